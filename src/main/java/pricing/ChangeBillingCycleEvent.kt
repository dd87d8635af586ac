package pricing

import packages.BillingPeriod

/**
 * What the user does on the change-billing-cycle sheet.
 */
sealed interface ChangeBillingCycleEvent {
    /** A cycle row was tapped. */
    data class SelectCycle(val cycle: BillingPeriod) : ChangeBillingCycleEvent

    /** The change button: switch to the selected cycle. */
    data object Confirm : ChangeBillingCycleEvent

    /** Try again after an error. */
    data object Retry : ChangeBillingCycleEvent

    /** Close the sheet. */
    data object Dismiss : ChangeBillingCycleEvent
}
