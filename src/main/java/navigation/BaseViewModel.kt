package navigation

import androidx.lifecycle.ViewModel
import app.analytics.EventListener
import app.analytics.ScreenViewEvent
import onboarding.OnboardingProgressionUseCase

/**
 * Base of the purchase-flow screen view models: sends the screen-view event when the screen
 * appears. The onboarding-progression use case is taken for the subclasses that keep it.
 */
abstract class BaseViewModel(
    protected val analyticsUseCase: EventListener,
    onboardingProgressionUseCase: OnboardingProgressionUseCase,
) : ViewModel() {
    abstract val screenViewEvent: ScreenViewEvent

    /** Sends the screen-view event; call it once the screen shows. */
    open fun onScreenAppeared() {
        analyticsUseCase.onEvent(screenViewEvent)
    }
}
