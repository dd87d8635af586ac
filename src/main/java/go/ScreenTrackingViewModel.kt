package go

import androidx.lifecycle.ViewModel
import analytics.EventTracker

/**
 * Thin wrapper so screens report views through a lifecycle-scoped ViewModel.
 */
class ScreenTrackingViewModel(
    private val eventTrackerKt: EventTracker,
) : ViewModel() {
    fun trackScreen(screenName: String) {
        eventTrackerKt.trackScreenView(screenName)
    }
}
