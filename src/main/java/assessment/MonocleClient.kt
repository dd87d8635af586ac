/*
 * Configures the Monocle service when constructed, using the device's Android ID, then answers
 * assess calls through the TrafficIdentifier contract. A failed result is logged, reported to
 * ErrorLogger and turned into null, while a successful one is mapped to an AssessmentResponse.
 */
package assessment

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.analytics4.ErrorLogger
import app.location.MonocleConfig
import app.location.MonocleService

class MonocleClient(private val context: Context) : TrafficIdentifier {
    init {
        // Because setup runs at construction, it always comes before any assess call on this
        // instance.
        setupMonocle()
    }

    private fun setupMonocle() {
        Log.d("Monocle", "Setting up monocle")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val request = MonocleConfig("YOUR_MONOCLE_API_KEY", androidId)
        MonocleService.setup(request, context)
    }

    override suspend fun assess(): AssessmentResponse? {
        val result = MonocleService.getInstance().assess()

        result.exceptionOrNull()?.let {
            Log.d("Monocle", "Assessment failed: ${it.message}")
            ErrorLogger.logError(AssessmentException(it.message))
            return null
        }

        // This cannot throw, since the failure case has already returned.
        val assessment = result.getOrThrow()

        Log.d("Monocle", "Assessment successful: ${assessment.data}")

        return AssessmentResponse(assessment.data, assessment.status)
    }

    class AssessmentException(message: String?) : Exception(message)

    companion object
}
