// A stand-in for the traffic-assessment SDK's MonocleService (the SDK can't be had; the app names
// its classes in app.location). It makes no assessment: assess() fails, so the app signs up and
// logs in without one, as it does when the assessment is turned off or fails.
package app.location

import android.content.Context

class MonocleService private constructor(val config: MonocleConfig) {

    suspend fun assess(): Result<AssessmentResponse> =
        Result.failure(IllegalStateException("traffic assessment is not available"))

    companion object {
        @Volatile
        private var instance: MonocleService? = null

        @JvmStatic
        fun setup(config: MonocleConfig, context: Context) {
            instance = MonocleService(config)
        }

        /** The service set up last; setup must run first. */
        @JvmStatic
        fun getInstance(): MonocleService =
            instance ?: throw IllegalStateException("MonocleService.setup was not called")
    }
}
