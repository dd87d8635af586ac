/*
 * Holds the identifiers for a subscription plan change, with an optional base plan and replacement
 * mode.
 */
package app.billing.plan

data class BasePlanChangeParameters(
    val storeId: String,
    val packageId: String,
    val subscriptionId: String,
    val basePlanId: String?,
    val replacementMode: String?
)
