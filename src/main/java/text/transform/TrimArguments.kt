/*
 * Holds the parsed text, the character to strip, and which ends to trim.
 */
package text.transform

internal data class TrimArguments(
    val text: String, val char: Char, val mode: TrimMode
)
