/*
 * Carries the identifiers and price state that a purchase of one package needs.
 */
package billing.packages

data class PurchaseParameters(
    val packageId: String,
    val storeId: String,
    val number: String,
    val isSubscription: Boolean,
    val packageName: String,
    val promotionId: String? = null,
    val price: PriceState,
    val priceCredits: Double? = null,
    val basePlanId: String? = null,
    val serverFreeTrialEligible: Boolean = false
) {
    /**
     * True only for the Free state; an Available price with zero micros still counts as not free.
     */
    val isFree: Boolean
        get() = price == PriceState.Free
}
