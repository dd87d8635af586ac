/*
 * Holds a refresh token and an access token, both declared as non-null strings.
 */
package com.alleren.base.repository.account

data class VerifyEmailResponse(
    val refreshToken: String,
    val accessToken: String
)
