package com.alleren.base.repository.account

/**
 * Unlike AllerenAuthResponse, both tokens are non-null and have no defaults.
 */
data class RefreshTokenResponse(
    val refreshToken: String,
    val accessToken: String
)
