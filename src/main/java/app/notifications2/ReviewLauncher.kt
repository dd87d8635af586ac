/*
 * Wraps Play's review manager in two steps: request a review flow, then launch it over the given
 * activity only if that request succeeded.
 */
package app.notifications2

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Starts Google Play's in-app review flow. Play decides whether the review card is shown.
 */
class ReviewLauncher(context: Context) {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(context)

    fun launch(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // A failed request ends here: nothing is launched and nothing is reported to the
                // caller.
                reviewManager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
