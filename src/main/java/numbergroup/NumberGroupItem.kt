package numbergroup

/**
 * One number group of a country as its row shows it (name as title, number type as detail), with
 * what the next step needs: a group without areas goes straight to its numbers.
 */
data class NumberGroupItem(
    val id: String,
    val title: String,
    val detail: String,
    val selected: Boolean,
    val hasAreas: Boolean,
    val hasLocationSearch: Boolean,
    val isIdVerificationRequired: Boolean,
)
