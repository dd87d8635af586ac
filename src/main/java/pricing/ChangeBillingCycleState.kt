package pricing

import app.ui.common.ScreenState
import packages.BillingPeriod

/**
 * The change-billing-cycle sheet: its plans, the current and the selected cycle, whether it is
 * loading, whether an error is shown, and whether the change succeeded (the sheet then closes).
 */
data class ChangeBillingCycleState(
    val plans: List<BillingPlan> = emptyList(),
    val currentCycle: BillingPeriod? = null,
    val selectedCycle: BillingPeriod? = null,
    val screenState: ScreenState = ScreenState.Idle,
    val showError: Boolean = false,
    val dismissRequested: Boolean = false,
) {
    /** A change can be sent once another cycle than the current one is selected and nothing loads. */
    val isSubmitEnabled: Boolean
        get() = selectedCycle != null && selectedCycle != currentCycle && screenState !is ScreenState.Loading
}
