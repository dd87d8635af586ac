package com.alleren.base.repository.account

/** The account a password-reset token belongs to (users/resetToken/{token}). */
data class TokenLookupSuccessResponse(
    val username: String,
    val token: String? = null,
)
