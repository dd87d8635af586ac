package app.numbers

/**
 * The country a number is bought in: its ISO code and its display name.
 */
data class CountryInfo(
    val countryCode: String,
    val countryName: String,
)
