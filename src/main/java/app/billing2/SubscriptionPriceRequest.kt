/*
 * Holds a store id and an optional plan id; as a data class, equality compares both.
 */
package app.billing2

data class SubscriptionPriceRequest(
        val storeId: String,
        val planId: String?
)
