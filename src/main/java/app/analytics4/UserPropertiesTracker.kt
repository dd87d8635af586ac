package app.analytics4

import com.google.firebase.analytics.FirebaseAnalytics

class UserPropertiesTracker(
    private val analytics: FirebaseAnalytics,
) {
    companion object {
        /**
         * The limit is only declared here; this class does not check it.
         */
        const val maxUserProperties = 8
    }

    private fun setUserProperty(name: String, value: String) {
        analytics.setUserProperty(name, value)
    }

    fun setLockscreenEnabled(enabled: Boolean) {
        // Firebase user properties are strings, so the flag is stored as "true" or "false".
        setUserProperty("lockscreen_enabled", enabled.toString())
    }

    fun setMarketingPreference(enabled: Boolean) {
        // Stored as "true" or "false" under the same name as the account's marketing flag.
        setUserProperty("marketing_enabled", enabled.toString())
    }

    /**
     * Passing null clears the user id in Firebase.
     */
    fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }
}
