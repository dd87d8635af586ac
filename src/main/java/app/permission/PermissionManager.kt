/*
 * Forwards a non-null screen label to the analytics tracker as a screen view.
 */
package app.permission

import androidx.lifecycle.ViewModel
import app.analytics4.AnalyticsTracker

class PermissionManager(
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {
    fun trackAction(label: String?) {
        label?.let { analyticsTracker.trackScreenView(it) }
    }
}
