package app.billing4

/**
 * The currency and country of the user's Play billing account; USD and US until Play has answered.
 */
data class BillingLocale(
    val currency: String = "USD",
    val country: String = "US",
)
