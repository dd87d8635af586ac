package app.ui.common

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.analytics.EventListener

abstract class BaseScreenViewModel(
    val analyticsUseCase: EventListener,
) : ViewModel() {

    /**
     * Sends the screen-view analytics event. Call this once the screen is on screen.
     */
    open fun onScreenAppeared() {
        // Each call sends another event, so calling this more than once logs duplicate screen
        // views.
        analyticsUseCase.onEvent(screenViewEvent)
    }

    abstract val screenViewEvent: AnalyticsEvent

}
