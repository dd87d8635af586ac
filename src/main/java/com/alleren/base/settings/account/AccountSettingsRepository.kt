/*
 * Checks account changes from the settings screens and sends them to the server. changePassword
 * and changeUsername each return a LiveData whose block starts when it is first observed. If a
 * local check fails, it emits a failure at once; otherwise it emits a loading state and then
 * success or failure from send. send runs the request on the IO dispatcher and turns the HTTP
 * result into null or an AccountUpdateError, and only on null is the stored account changed and
 * saved through AccountManager. updateMarketing instead returns a Flow built by
 * MarketingPreferenceCollector, which is handed this repository.
 */
package com.alleren.base.settings.account

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.account.PasswordChangeWithUsernameRequest
import app.account.UsernameChangeRequest
import app.analytics3.DispatchersProvider
import app.analytics4.UserPropertiesTracker
import app.promotions.FetchResultState
import com.alleren.base.core.util.CredentialUtils
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.http.apis.AccountRegistrationService
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Changes to the signed-in account from the account settings: e-mail (the username), password and
 * the marketing opt-in. Each change is checked locally first, then sent to the server, and the
 * local account is updated only once the server accepts it.
 */
class AccountSettingsRepository(
    internal val notificationApi: BaseApiService,
    private val registrationService: AccountRegistrationService,
    internal val accountManager: AccountManager,
    internal val analytics: UserPropertiesTracker,
    internal val dispatchers: DispatchersProvider,
) {

    /**
     * The collector is given this repository itself, and the internal properties are what it can
     * reach through it.
     */
    fun updateMarketing(optIn: Boolean): Flow<FetchResultState> =
        flow(MarketingPreferenceCollector(optIn, this))

    fun changePassword(
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
        context: CoroutineContext,
    ): LiveData<AccountUpdateResource> = liveData(context) {
        // The checks run in order and the first match wins, so a 3-character new password reports
        // INCORRECT_PASSWORD_LENGTH even if the confirmation differs too.
        val error = when {
            newPassword.length < MIN_PASSWORD_LENGTH -> AccountUpdateResource.AccountUpdateError.INCORRECT_PASSWORD_LENGTH
            newPassword != confirmNewPassword -> AccountUpdateResource.AccountUpdateError.PASSWORD_MISMATCH
            else -> null
        }
        // A local failure is emitted without a loading state first, and no request is sent.
        if (error != null) {
            emit(AccountUpdateResource().failWith(ErrorResponse(), error))
            return@liveData
        }
        emit(AccountUpdateResource().markLoading())
        // With no signed-in account there is no username to hash with, so the change fails as
        // UPDATE_FAILED after loading was already shown.
        val account = accountManager.getAccount()
        if (account == null) {
            emit(AccountUpdateResource().failWith(ErrorResponse(), AccountUpdateResource.AccountUpdateError.UPDATE_FAILED))
            return@liveData
        }
        // Both the new and the current password are hashed with the current username, and the
        // request also carries that username.
        val result = send {
            registrationService.changePassword(
                PasswordChangeWithUsernameRequest(account.username, CredentialUtils.hashPassword(account.username, newPassword),
                    CredentialUtils.hashPassword(account.username, currentPassword))
            )
        }
        // Null from send means the server accepted the change; only then is the new password put
        // on the account, and the account is saved on the IO dispatcher before success is emitted.
        if (result == null) {
            account.password = newPassword
            withContext(dispatchers.io()) { accountManager.updateAccount(account, true, false) }
            emit(AccountUpdateResource().markSuccess())
        } else {
            // The error is whatever send mapped the response to, either INVALID_PASSWORD or
            // UPDATE_FAILED.
            emit(AccountUpdateResource().failWith(ErrorResponse(), result))
        }
    }

    fun changeUsername(
        username: String,
        confirmUsername: String,
        currentPassword: String,
        context: CoroutineContext,
    ): LiveData<AccountUpdateResource> = liveData(context) {
        // Read before the checks because the same-address check compares against it.
        val account = accountManager.getAccount()
        // The first match wins, so an address that equals the current one apart from letter case
        // gives EMAIL_ENTERED_MATCHES_CURRENT_EMAIL before the confirmation is looked at. With no
        // account, equals against null is false, so the later checks still run and account == null
        // ends as UPDATE_FAILED.
        val error = when {
            !Patterns.EMAIL_ADDRESS.matcher(username).matches() -> AccountUpdateResource.AccountUpdateError.INVALID_EMAIL
            username.equals(account?.username, ignoreCase = true) ->
                AccountUpdateResource.AccountUpdateError.EMAIL_ENTERED_MATCHES_CURRENT_EMAIL
            username != confirmUsername -> AccountUpdateResource.AccountUpdateError.EMAIL_MISMATCH
            currentPassword.length < MIN_PASSWORD_LENGTH -> AccountUpdateResource.AccountUpdateError.INCORRECT_PASSWORD_LENGTH
            account == null -> AccountUpdateResource.AccountUpdateError.UPDATE_FAILED
            else -> null
        }
        // Repeating the account test lets the compiler treat account as non-null below.
        if (error != null || account == null) {
            emit(AccountUpdateResource().failWith(ErrorResponse(), error ?: AccountUpdateResource.AccountUpdateError.UPDATE_FAILED))
            return@liveData
        }
        emit(AccountUpdateResource().markLoading())
        // The current password is hashed twice, once with the new address and once with the old
        // one, and both forms go to the server alongside the new address.
        val result = send {
            registrationService.changeUsername(UsernameChangeRequest(username, CredentialUtils.hashPassword(username, currentPassword),
                CredentialUtils.hashPassword(account.username, currentPassword)))
        }
        // The new address replaces the username only after the server accepts it, and then the
        // account is saved on the IO dispatcher.
        if (result == null) {
            account.username = username
            withContext(dispatchers.io()) { accountManager.updateAccount(account, true, false) }
            emit(AccountUpdateResource().markSuccess())
        } else {
            emit(AccountUpdateResource().failWith(ErrorResponse(), result))
        }
    }

    /** Null when the server accepted the change; else why it did not. */
    private suspend fun send(call: suspend () -> Response<*>): AccountUpdateResource.AccountUpdateError? =
        try {
            // The call runs on the IO dispatcher. A thrown exception, such as a network failure,
            // lands in the catch and counts as UPDATE_FAILED.
            val response = withContext(dispatchers.io()) { call() }
            when {
                response.isSuccessful -> null
                // Any 2xx response is success and 401 or 403 are reported as INVALID_PASSWORD, so
                // a 403 gives INVALID_PASSWORD and a 500 gives UPDATE_FAILED.
                response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN -> AccountUpdateResource.AccountUpdateError.INVALID_PASSWORD
                else -> AccountUpdateResource.AccountUpdateError.UPDATE_FAILED
            }
        } catch (e: Exception) {
            AccountUpdateResource.AccountUpdateError.UPDATE_FAILED
        }

    /**
     * MIN_PASSWORD_LENGTH applies to the new password in changePassword and to the current
     * password in changeUsername. Length counts chars, so four characters pass and three fail.
     */
    private companion object {
        /** The same minimum as at sign-up. */
        const val MIN_PASSWORD_LENGTH = 4
    }
}
