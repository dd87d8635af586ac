/*
 * An abstract view model over BaseScreenViewModel. Subclasses must supply screenViewEvent and may
 * override onSkipPurchase to navigate. The skip flow runs through skipPurchaseState:
 * onSkipButtonClicked fills it with sheet data, and onSkipPurchaseBottomSheetEvent resets it to
 * the empty state before acting. Compose reads the MutableState, so each assignment recomposes the
 * sheet.
 */
package navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.analytics.EventListener
import app.analytics.ScreenViewEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetViewData
import app.purchases.skippurchase.SkipPurchaseState
import app.ui.common.BaseScreenViewModel
import onboarding.OnboardingProgressionUseCase

/**
 * Base of the purchase-flow screen view models: sends the screen-view event when the screen
 * appears, and runs the skip-purchase sheet that the skip button of the top bar opens.
 */
abstract class BaseViewModel(
    analyticsUseCase: EventListener,
    private val onboardingProgressionUseCase: OnboardingProgressionUseCase,
) : BaseScreenViewModel(analyticsUseCase) {
    /**
     * Redeclared abstract, so each screen must name its own event.
     */
    abstract override val screenViewEvent: ScreenViewEvent

    /** The skip-purchase sheet of the screen: shown while its bottomSheet is set. */
    val skipPurchaseState: MutableState<SkipPurchaseState> = mutableStateOf(SkipPurchaseState())

    /** The skip button of the top bar: asks whether to leave the purchase flow. */
    fun onSkipButtonClicked() {
        // A new SkipPurchaseState object is assigned rather than mutated, so the MutableState sees
        // the change and the sheet appears with default view data.
        skipPurchaseState.value = SkipPurchaseState(bottomSheet = SkipPurchaseBottomSheetViewData())
    }

    /**
     * Closes the sheet; a confirmed skip ends the onboarding purchase flow and leaves it through
     * [onSkipPurchase].
     */
    fun onSkipPurchaseBottomSheetEvent(event: SkipPurchaseBottomSheetEvent) {
        // The reset runs for every event. Any event other than SkipClicked therefore only closes
        // the sheet.
        skipPurchaseState.value = SkipPurchaseState()
        if (event == SkipPurchaseBottomSheetEvent.SkipClicked) {
            // The onboarding flag is cleared before onSkipPurchase runs, so whatever navigation a
            // subclass does there happens after it.
            onboardingProgressionUseCase.setIsOnboardingInProgress(false)
            // The default is a no-op, so a screen that doesn't override it only clears the flag
            // and closes the sheet.
            onSkipPurchase()
        }
    }

    /** Leaves the purchase flow after a confirmed skip; the screens hand this to their navigator. */
    protected open fun onSkipPurchase() {}
}
