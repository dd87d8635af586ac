/*
 * ViewModel that sends each screen name to the analytics tracker as a screen view.
 */
package go

import androidx.lifecycle.ViewModel
import app.analytics4.AnalyticsTracker

class ScreenTrackingViewModel(
    private val eventTrackerKt: AnalyticsTracker,
) : ViewModel() {
    fun trackScreen(screenName: String) {
        eventTrackerKt.trackScreenView(screenName)
    }
}
