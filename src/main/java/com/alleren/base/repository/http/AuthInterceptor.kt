/*
 * Adds a bearer Authorization header to a request when the stored access token is non-empty and
 * passes the validator, then asks the repository to refresh it if needed; otherwise the request
 * goes out unchanged.
 */
package com.alleren.base.repository.http

import com.alleren.base.repository.token.TokenRepository
import com.alleren.base.repository.token.TokenValidator
import okhttp3.Interceptor
import okhttp3.Response

open class AuthInterceptor(
    private val tokenRepository: TokenRepository,
    private val tokenValidator: TokenValidator,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val accessToken = tokenRepository.accessToken
        // Null or empty tokens are rejected before validation, so the validator only sees real
        // strings.
        if (!accessToken.isNullOrEmpty() && tokenValidator.isTokenValid(accessToken)) {
            requestBuilder.header("Authorization", "Bearer $accessToken")
            tokenRepository.refreshAccessTokenIfNeeded(accessToken)
        }
        return chain.proceed(requestBuilder.build())
    }
}
