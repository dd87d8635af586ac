package pricing

/**
 * What the change-billing-cycle screen is opened with: the subscription whose cycle may change.
 */
data class ChangeBillingCycleParams(
    val subscriptionId: String,
)
