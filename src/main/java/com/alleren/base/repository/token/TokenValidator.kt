/*
 * Checks a token's not-before and expiry times against System.currentTimeMillis to decide whether
 * the token is usable now or due for renewal.
 */
package com.alleren.base.repository.token

class TokenValidator(private val tokenInfoProvider: TokenInfoProvider) {

    fun isTokenValid(token: String): Boolean {
        val currentTimeInMillis = System.currentTimeMillis()
        val notBefore = tokenInfoProvider.getNotBeforeFromToken(token) ?: 0
        val expiresAt = tokenInfoProvider.getExpiresAtFromToken(token) ?: 0
        if (currentTimeInMillis < notBefore) {
            return false
        }
        return currentTimeInMillis < expiresAt
    }

    fun isTokenSoonToExpire(token: String): Boolean {
        val currentTimeInMillis = System.currentTimeMillis()
        val remainingTimeBeforeExpiration = (tokenInfoProvider.getExpiresAtFromToken(token) ?: 0) - currentTimeInMillis

        // True only when 0 to 299999 ms are left. For example, 120000 ms left gives true. An
        // expired token or a missing expiry gives a negative value and false.
        return remainingTimeBeforeExpiration in 0 until EXPIRATION_LIMIT
    }

    companion object {
        private const val EXPIRATION_LIMIT = (1L * 5 * 60 * 1000).toInt()
    }
}
