/*
 * Holds one billing option as loaded from pricing, including its cycle, price and whether it is
 * current.
 */
package pricing

import packages.BillingPeriod

public data class CyclePlanOption(
    val cycle: BillingPeriod,
    val formattedPrice: String,
    val amountMicros: Long,
    val storeId: String,
    val basePlanId: String?,
    val packageId: String,
    val isCurrent: Boolean,
    val replacementMode: String?
)
