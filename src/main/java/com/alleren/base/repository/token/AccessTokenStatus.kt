/*
 * Result of fetching an access token: rejected as unauthorized, failed for any other reason, or
 * succeeded with the token string.
 */
package com.alleren.base.repository.token

sealed class AccessTokenStatus {
    data object UnauthorizedError: AccessTokenStatus()
    data object GenericError: AccessTokenStatus()
    data class Success(val accessToken: String): AccessTokenStatus()
}
