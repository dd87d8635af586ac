/*
 * Reads the expiry, issued-at and not-before claims from a JWT string with the auth0 parser, and
 * returns each as epoch milliseconds. Each getter returns null when the token fails to parse or
 * lacks that claim.
 */
package com.alleren.base.repository.token

import com.auth0.android.jwt.JWT

class TokenInfoProvider {

    fun getExpiresAtFromToken(token: String): Long? {
        try {
            val jwt = JWT(token)
            // The library turns the claim's seconds into a Date, and time yields milliseconds, so
            // 1,000 s becomes 1,000,000 ms.
            return jwt.expiresAt?.time
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    fun getIssuedAtFromToken(token: String): Long? {
        try {
            val jwt = JWT(token)
            return jwt.issuedAt?.time
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    fun getNotBeforeFromToken(token: String): Long? {
        try {
            val jwt = JWT(token)
            return jwt.notBefore?.time
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }
}
