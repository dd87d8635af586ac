package model

/**
 * One area code of a country: its place name and its dialling prefix.
 */
data class CountryAreaCode(
    val name: String,
    val prefix: String,
)

/**
 * A country's area codes, with the sorted initials of their names for the alphabet index (empty for
 * short lists).
 */
data class CountryAreaCodes(
    val areaCodes: List<CountryAreaCode>,
    val initials: List<Char>,
)
