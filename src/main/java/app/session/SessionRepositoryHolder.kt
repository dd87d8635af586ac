/*
 * Keeps one shared SessionRepository, fetched on first use, and sends pending session data only
 * while a session is active.
 */
package app.session

import app.uuid.SessionRepository

object SessionRepositoryHolder {
    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun sendPendingSession() {
        try {
            // The initialization check comes first because reading an unset lateinit property
            // throws.
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SessionRepository.get()
            }

            if (sharedSessionRepository.isSessionActive) {
                sharedSessionRepository.sendPending()
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
