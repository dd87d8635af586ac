package app.purchases.capability

/**
 * Which services the numbers of a country (or one number) offer.
 */
data class CountryCapabilities(
    val sms: Boolean,
    val mms: Boolean,
    val voice: Boolean,
)
