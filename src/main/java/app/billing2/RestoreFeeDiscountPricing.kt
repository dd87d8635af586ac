/*
 * Holds the micro-unit prices for a package, with the compare-at price and restore fee left null
 * when absent.
 */
package app.billing2

data class RestoreFeeDiscountPricing(
    val compareAtPriceMicros: Long?,
    val displayedPriceMicros: Long,
    val restoreFeeAmountMicros: Long?,
)
