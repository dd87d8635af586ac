/*
 * Keeps one boolean flag in the given SharedPreferences; a missing key reads as false, so the
 * review stays off until something sets it.
 */
package app.notifications2

import android.content.SharedPreferences

/** Whether the app asks for a rating through Play's in-app review (set by a push of the server). */
class ReviewPreferences(private val preferences: SharedPreferences) {

    fun setUseNativeReview(useNativeReview: Boolean) {
        // apply() updates memory at once and writes the file in the background.
        preferences.edit().putBoolean(KEY_USE_NATIVE_REVIEW, useNativeReview).apply()
    }

    fun getUseNativeReview(): Boolean = preferences.getBoolean(KEY_USE_NATIVE_REVIEW, false)

    companion object {
        private const val KEY_USE_NATIVE_REVIEW = "use_native_review"
    }
}
