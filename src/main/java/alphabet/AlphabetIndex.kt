/*
 * Abstract base pairing a public item list with a private letters list.
 */
package alphabet

abstract class AlphabetIndex<T, L>(
    val items: List<T>,
    private val alphabetItemsLetters: List<L>
)
