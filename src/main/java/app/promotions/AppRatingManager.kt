package app.promotions

import android.content.SharedPreferences
import androidx.core.content.edit
import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder
import app.analytics4.AnalyticsLogger
import app.analytics4.BrazeManager

/**
 * App-rating logic. Owns prefs suppression state, analytics,
 * and Braze feedback.
 */
class AppRatingManager(
  private val sharedPreferences: SharedPreferences,
  private val brazeHelper: BrazeManager
) {

  /** Records the numeric rating to analytics and marks the review as complete. */
  fun submitRating(rating: Int) {
    // Writing this flag makes isSuppressed true, which stops recordLaunch counting from now on.
    sharedPreferences.edit { putBoolean(PREF_DID_REVIEW, true) }

    val event = GenericEventBuilder()
      .setIntFieldName("App Rating")
      .setIntField(rating)
      .createGenericEvent()
    AnalyticsLogger.logEvent("APP_RATE", event)

    // Ratings of 4 or more log a review event; anything lower, including zero or negative values,
    // logs feedback.
    AnalyticsLogger.trackEvent(
      if (rating >= 4) "LEAVE_REVIEW" else "LEAVE_FEEDBACK",
      null
    )
  }

  /** Suppresses future displays and notifies Braze. */
  fun neverShowAgain() {
    sharedPreferences.edit { putBoolean(PREF_DONT_SHOW_AGAIN, true) }
    brazeHelper.ignoreRateApp()
  }

  /**
   * Either flag alone suppresses the dialog; neither is ever cleared here.
   */
  fun isSuppressed(): Boolean =
    sharedPreferences.getBoolean(PREF_DONT_SHOW_AGAIN, false) ||
      sharedPreferences.getBoolean(PREF_DID_REVIEW, false)

  /**
   * Increments the launch count if the dialog has not been suppressed.
   */
  fun recordLaunch() {
    if (!isSuppressed()) {
      sharedPreferences.edit {
        // The read and the write are separate, so two concurrent calls can lose an increment; a
        // missing count starts at 0.
        putLong(KEY_LAUNCH_COUNT, sharedPreferences.getLong(KEY_LAUNCH_COUNT, 0L) + 1L)
      }
    }
  }

  /**
   * Marks the first dialog as shown and clears the launch counter.
   */
  fun markFirstDialogShown() {
    // Both changes go in one edit, so the flag and the counter reset are applied together.
    sharedPreferences.edit {
      putBoolean(KEY_FIRST_DIALOG, true)
      remove(KEY_LAUNCH_COUNT)
    }
  }

  /** Whether a rating prompt, in-app or Play's native review, has been shown before. */
  fun wasRatingShown(): Boolean = sharedPreferences.getBoolean(KEY_FIRST_DIALOG, false)

  /**
   * A push asked for Play's native review (the home screen launches it once it reads the review
   * preference); it counts as the rating shown, as the in-app dialog does.
   */
  fun showNativeReview() {
    markFirstDialogShown()
  }

  companion object {
    private const val PREF_DID_REVIEW = "appraterdidreview"
    private const val PREF_DONT_SHOW_AGAIN = "dontshowagain"
    private const val KEY_LAUNCH_COUNT = "launch_count"
    private const val KEY_FIRST_DIALOG = "apprater_first_dialog"
  }
}
