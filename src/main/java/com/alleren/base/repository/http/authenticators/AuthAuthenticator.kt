/*
 * Supplies OkHttp with a retry of a rejected request that carries a new bearer token, or null to
 * stop retrying. authenticate blocks on a coroutine that picks one token source: the legacy
 * migration call when the user comes from the old version, otherwise a refresh-token exchange.
 * Both sources handle AccessTokenStatus alike: success gives the token, a generic error gives
 * null, and an unauthorized result records an analytics event and signs the user out.
 */
package com.alleren.base.repository.http.authenticators

import app.analytics4.AnalyticsTracker
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.token.AccessTokenStatus
import com.alleren.base.repository.token.LegacyTokenRepository
import com.alleren.base.repository.token.TokenRepository
import com.alleren.base.repository.token.logRefreshAccessTokenException
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

open class AuthAuthenticator(
    private val tokenRepository: TokenRepository,
    private val legacyTokenRepository: LegacyTokenRepository,
    private val eventTrackerKt: AnalyticsTracker
) : BaseAuthenticator() {

    /**
     * Serializes refreshes on this instance, so concurrent rejected requests refresh one after
     * another rather than at the same time.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        return when {
            // Only one token refresh attempt per request chain
            responseCount(response) > 1 -> null
            else -> runBlocking {
                when (val accessToken = getAccessToken()) {
                    // Null tells OkHttp to give up and hand the rejected response back to the
                    // caller.
                    null -> null
                    else -> response.request.newBuilder()
                        .header("Authorization", "Bearer $accessToken")
                        .build()
                }
            }
        }
    }

    private suspend fun getAccessToken(): String? {
        return when {
            // The migration check wins, so the stored refresh token is never read for these users.
            legacyTokenRepository.isUserComingFromOldVersion() -> fetchAccessTokenFromOldVersion()
            else -> {
                val refreshToken = tokenRepository.getRefreshToken()

                when (refreshToken) {
                    null -> {
                        logRefreshAccessTokenException("Refresh token is null")
                        null
                    }
                    else -> refreshAccessToken(refreshToken)
                }
            }
        }
    }

    private suspend fun refreshAccessToken(refreshToken: String): String? {
        return when (val result = tokenRepository.refreshAccessToken(refreshToken)) {
            // No sign-out here, so a later rejected request can try to refresh again.
            AccessTokenStatus.GenericError -> null
            is AccessTokenStatus.Success -> result.accessToken
            AccessTokenStatus.UnauthorizedError -> {
                eventTrackerKt.trackSignOutInvalidToken()
                unAuthorizeUser()
                null
            }
        }
    }

    private suspend fun fetchAccessTokenFromOldVersion(): String? {
        return when (val result = legacyTokenRepository.fetchAccessTokenFromOldVersion()) {
            AccessTokenStatus.GenericError -> null
            is AccessTokenStatus.Success -> result.accessToken
            AccessTokenStatus.UnauthorizedError -> {
                eventTrackerKt.trackSignOutTokenMigrationFail()
                unAuthorizeUser()
                null
            }
        }
    }

    private fun unAuthorizeUser() = AllerenApp.Companion.signOut()
}
