/*
 * Contract for a per-feature session controller that reports whether it is enabled and starts
 * sessions by id.
 */
package app.session

interface SessionController {

    val feature: Feature

    val isEnabled: Boolean

    fun startSession(sessionDetails: SessionDetails)

    enum class Feature {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }

    data class SessionDetails(
        val sessionId: String,
    )
}
