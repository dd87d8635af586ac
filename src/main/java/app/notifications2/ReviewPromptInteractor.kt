/*
 * Implements KeyValueStore for the rating prompt by combining a stored server flag with live
 * account and phone state. read checks all three on the IO dispatcher, and clear resets only the
 * stored flag.
 */
package app.notifications2

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.AccountManager
import com.alleren.base.telephony.AllerenCallController
import kotlinx.coroutines.withContext

/**
 * Decides whether to ask for a rating: the server turned the in-app review on, a user is signed in
 * and the phone is not registered for calls. Dismissing the prompt turns it off until the server asks again.
 */
class ReviewPromptInteractor(
    private val reviewPreferences: ReviewPreferences,
    private val accountManager: AccountManager,
    private val allerenPhone: AllerenCallController,
    private val dispatchersProvider: DispatchersProvider,
) : KeyValueStore {

    override suspend fun read(): Boolean = withContext(dispatchersProvider.io()) {
        // The && chain stops at the first false, so while the flag is off neither the account nor
        // the phone is asked.
        reviewPreferences.getUseNativeReview() && accountManager.isAuthorized && !allerenPhone.isRegistered()
    }

    override fun clear() {
        reviewPreferences.setUseNativeReview(false)
    }
}
