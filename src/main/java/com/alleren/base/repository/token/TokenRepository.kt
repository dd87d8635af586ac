/*
 * Stores access and refresh tokens locally and renews them through the authentication service.
 * refreshAccessToken makes up to five attempts. On success it saves the new pair and checks the
 * new token for clock drift; on a 401 it clears the tokens. refreshAccessTokenIfNeeded runs the
 * renewal in the background, but only near expiry and only one job at a time.
 */
package com.alleren.base.repository.token

import com.alleren.base.repository.http.apis.AuthenticationService
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

open class TokenRepository(
    private val tokenLocalDataSource: TokenLocalDataSource,
    private val authenticationService: AuthenticationService,
    private val tokenValidator: TokenValidator,
    private val clockDriftValidator: ClockDriftValidator,
    private val tokenInfoProvider: TokenInfoProvider,
    private val dispatchers: DispatchersProvider
) {
    /**
     * Holds the last background refresh. An active job blocks a new start, and a finished one is
     * replaced.
     */
    private var refreshJob: Job? = null

    private fun checkClockDrift(accessToken: String) {
        // A token without an issue time skips the drift check.
        val issuedAt = tokenInfoProvider.getIssuedAtFromToken(accessToken) ?: return
        clockDriftValidator.checkClockDrift(issuedAt)
    }

    val accessToken: String? get() = tokenLocalDataSource.getAccessToken()

    fun getRefreshToken(): String? = tokenLocalDataSource.getRefreshToken()

    fun clearTokens() {
        tokenLocalDataSource.clearTokens()
    }

    suspend fun refreshAccessToken(
        refreshToken: String,
        backoffDelay: Int = BACKOFF_DELAY
    ): AccessTokenStatus {
        // Waits double after each failed attempt but the last: 1500, 3000, 6000, then 12000 ms with
        // the default, about 22.5 s of waiting over the five attempts.
        var delay = backoffDelay

        // A success with a null body, a non-401 error code or a thrown exception each count as a
        // failed attempt. Only after all five attempts does GenericError come back.
        repeat(MAX_RETRIES) { retryTimes ->
            try {
                val response =
                    authenticationService.refreshToken("Bearer $refreshToken")
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The pair is stored first, so accessToken already reads the new value
                        // when Success is returned.
                        saveTokens(body.accessToken, body.refreshToken)
                        checkClockDrift(body.accessToken)
                        return AccessTokenStatus.Success(accessToken = body.accessToken)
                    }
                } else if (response.code() == HTTP_UNAUTHORIZED) {
                    // A 401 ends the attempts at once and drops both stored tokens.
                    clearTokens()
                    return AccessTokenStatus.UnauthorizedError
                }
            } catch (localException: Exception) {
                localException.printStackTrace()
                logRefreshAccessTokenException("Retry times $retryTimes", localException)
            }

            // Wait before the next attempt, doubling the wait each time
            if (retryTimes < MAX_RETRIES - 1) {
                kotlinx.coroutines.delay(delay.toLong())
                delay *= 2
            }
        }

        return AccessTokenStatus.GenericError
    }

    fun refreshAccessTokenIfNeeded(accessToken: String) {
        // A token that has already expired, or that has five minutes or more left, starts no
        // refresh.
        if (tokenValidator.isTokenSoonToExpire(accessToken).not()) {
            return
        }
        if (refreshJob != null) {
            // Returns while the earlier job is still active. A completed or cancelled job lets a
            // new one start.
            if (refreshJob == null || refreshJob?.isActive != false) {
                return
            }
        }

        // Launched on the IO dispatcher in its own scope. The returned status is dropped, so the
        // only effect is the saved tokens.
        refreshJob = CoroutineScope(dispatchers.io()).launch {
            val refreshToken = getRefreshToken()
            if (refreshToken != null) {
                refreshAccessToken(refreshToken)
            } else {
                logRefreshAccessTokenException("Refresh token is null")
            }
        }
    }

    fun saveTokens(accessToken: String, refreshToken: String) {
        tokenLocalDataSource.saveAccessToken(accessToken)
        tokenLocalDataSource.saveRefreshToken(refreshToken)
    }

    companion object {
        private const val MAX_RETRIES = 5
        private const val BACKOFF_DELAY: Int = 1500
    }
}
