/*
 * Holds a comparison price's display text and whether it marks a discount.
 */
package billing.packages

data class ComparisonPrice(
    val text: String,
    val isDiscount: Boolean = false
)
