/*
 * Moves an account that still stores a hashed password onto token authentication. It signs in with
 * a Basic credential built from the username and hash. On success it clears the password from the
 * account, saves both tokens through TokenLocalDataSource and returns Success. Every failure is
 * logged as a LegacyTokenRefreshException and mapped to UnauthorizedError (HTTP 401) or
 * GenericError, so no exception reaches the caller. isUserComingFromOldVersion lets callers check
 * for a stored hash before attempting this.
 */
package com.alleren.base.repository.token

import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.account.AllerenAuthResponse
import com.alleren.base.repository.database.AccountsDBTransaction
import com.alleren.base.repository.http.apis.AuthenticationService
import app.analytics4.ErrorLogger
import okhttp3.Credentials
import retrofit2.Response
import app.ui.text.StringUtils
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.Locale
import kotlin.text.Charsets

class LegacyTokenRepository(
    private val accountManager: AccountManager,
    private val accountsDBTransaction: AccountsDBTransaction,
    private val authenticationService: AuthenticationService,
    private val tokenLocalDataSource: TokenLocalDataSource,
) {

    /**
     * The code is embedded as text, so a failure logged without a code reads "error code: null".
     */
    class LegacyTokenRefreshException(errorCode: String, cause: Throwable? = null) : Exception("Fail to sign in, error code: $errorCode", cause)

    suspend fun fetchAccessTokenFromOldVersion(): AccessTokenStatus {
        /**
         * A missing username falls back to an empty string; only a missing hash stops the sign-in.
         */
        val username = accountManager.account?.username ?: ""
        val hashPassword = accountManager.account?.hashPassword
        /**
         * No network call and no log entry in this case.
         */
        if (hashPassword.isNullOrEmpty()) {
            return AccessTokenStatus.GenericError
        }

        /**
         * The username is lowercased before building the Basic credential, UTF-8 encoded.
         */
        val basicCredential = Credentials.basic(username.lowercase(Locale.ROOT), hashPassword, Charsets.UTF_8)

        /**
         * Exceptions thrown by the call itself, such as connection errors, end here and return
         * early, so response is always set below.
         */
        val response = try {
            authenticationService.signIn(basicCredential)
        } catch (e: Exception) {
            e.printStackTrace()
            logLegacyTokenRefreshException(cause = e)
            return AccessTokenStatus.GenericError
        }

        /**
         * A second guard covers the response handlers, including the account database update and
         * the token writes.
         */
        return try {
            if (response.isSuccessful) {
                onSuccessfulSignIn(response)
            } else {
                onFailedSignIn(response)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logLegacyTokenRefreshException(cause = e)
            AccessTokenStatus.GenericError
        }
    }

    private fun onSuccessfulSignIn(signInResponse: Response<AllerenAuthResponse>): AccessTokenStatus {
        // A 2xx response with no body still fails; it is logged with its HTTP code, for example
        // 200.
        val body = signInResponse.body()
            ?: return AccessTokenStatus.GenericError.also {
                logLegacyTokenRefreshException(errorCode = signInResponse.code())
            }
        val accessToken = body.accessToken
        val refreshToken = body.refreshToken

        // Both tokens must be present and non-blank; a blank refresh token alone rejects the whole
        // response.
        return if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
            logLegacyTokenRefreshException(cause = Throwable("Access or Refresh token empty"))
            AccessTokenStatus.GenericError
        } else {
            // The password is cleared before the tokens are stored, and Success is returned only
            // after both steps complete without throwing.
            deleteUserPassword()
            saveTokenLocally(accessToken, refreshToken)
            AccessTokenStatus.Success(accessToken)
        }
    }

    private fun onFailedSignIn(signInResponse: Response<AllerenAuthResponse>): AccessTokenStatus {
        // Only 401 becomes UnauthorizedError; 403, 500 or any other non-2xx code becomes
        // GenericError.
        val status = when (signInResponse.code()) {
            HTTP_UNAUTHORIZED -> AccessTokenStatus.UnauthorizedError
            else -> AccessTokenStatus.GenericError
        }
        logLegacyTokenRefreshException(errorCode = signInResponse.code())
        return status
    }

    private fun deleteUserPassword() {
        // Without a current account, nothing is cleared or written.
        accountManager.account?.apply {
            clearPassword()
            // The label is needed because inside apply, this refers to the account.
            this@LegacyTokenRepository.accountsDBTransaction.update(this, false, true)
        }
    }

    private fun saveTokenLocally(accessToken: String, refreshToken: String) {
        tokenLocalDataSource.saveAccessToken(accessToken)
        tokenLocalDataSource.saveRefreshToken(refreshToken)
    }

    /**
     * Checks the same stored hash that fetchAccessTokenFromOldVersion needs before it will attempt
     * a sign-in.
     */
    fun isUserComingFromOldVersion(): Boolean {
        val account = accountManager.account
        return StringUtils.isNotEmpty(account?.hashPassword)
    }

    private fun logLegacyTokenRefreshException(errorCode: Int? = null, cause: Throwable? = null) {
        // A null code becomes the string "null", which happens whenever only a cause is passed.
        ErrorLogger.logException(LegacyTokenRefreshException(errorCode = errorCode.toString(), cause = cause))
    }
}
