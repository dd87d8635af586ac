/*
 * Holds the tokens from an auth call; both tokens may be absent.
 */
package com.alleren.base.repository.account

data class AllerenAuthResponse(
    val refreshToken: String? = null,
    val accessToken: String? = null,
    val emailVerificationRequired: Boolean = false
)
