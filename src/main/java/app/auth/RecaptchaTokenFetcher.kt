/*
 * Obtains a reCAPTCHA token for sign-up or log-in. prepare starts a background fetch of the client
 * on the IO dispatcher and stores it in a shared field. authenticate reads that field and fails at
 * once if it is still null, so the fetch started by prepare must finish first.
 */
package app.auth

import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import com.alleren.base.core.AllerenApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecaptchaTokenFetcher(
    private val application: AllerenApp,
    private val siteKey: String,
    private val dispatchers: DispatchersProvider
) : AuthFlow {

    /**
     * Stays null until the fetch in prepare succeeds, and stays null if fetching throws
     * RecaptchaException.
     */
    private var client: RecaptchaClient? = null

    override suspend fun authenticate(mode: AuthMode): Result<String> {
        val currentClient = client ?: return Result.failure(Exception("recaptchaClient not initialized"))
        val recaptchaAction = toRecaptchaAction(mode)
        // The Result from execute is returned unchanged; a failure is also logged.
        return currentClient
            .execute(recaptchaAction)
            .also { it.exceptionOrNull()?.let(ErrorLogger::logException) }
    }

    // Fetches the reCAPTCHA client in the background; authenticate fails until it is set.
    override fun prepare() {
        // A new scope is created on each call and is not tied to any lifecycle, so a second call
        // starts another fetch.
        CoroutineScope(dispatchers.io()).launch {
            try {
                client = Recaptcha.fetchClient(application, siteKey)
            } catch (e: RecaptchaException) {
                ErrorLogger.logException(e)
            }
        }
    }

    /**
     * This when has no else branch, so adding a value to AuthMode requires adding a mapping here.
     */
    private fun toRecaptchaAction(mode: AuthMode): RecaptchaAction = when (mode) {
        AuthMode.SIGN_UP -> RecaptchaAction.SIGNUP
        AuthMode.LOG_IN -> RecaptchaAction.LOGIN
    }
}
