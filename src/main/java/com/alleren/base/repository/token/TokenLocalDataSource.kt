/*
 * Stores the access and refresh tokens as strings in the injected SharedPreferences under two
 * fixed keys. Each save writes one key, and clearTokens removes both in a single edit.
 */
package com.alleren.base.repository.token

import android.content.SharedPreferences

open class TokenLocalDataSource(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val REFRESH_TOKEN = "refresh_token"
        private const val ACCESS_TOKEN = "access_token"
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so the
     * getters return null immediately afterwards.
     */
    fun clearTokens() {
        sharedPreferences.edit()
            .remove(ACCESS_TOKEN)
            .remove(REFRESH_TOKEN)
            .apply()
    }

    /**
     * Returns null if the token was never saved or has been cleared.
     */
    fun getAccessToken(): String? = sharedPreferences.getString(ACCESS_TOKEN, null)

    fun getRefreshToken(): String? = sharedPreferences.getString(REFRESH_TOKEN, null)

    fun saveAccessToken(token: String) {
        sharedPreferences.edit().putString(ACCESS_TOKEN, token).apply()
    }

    fun saveRefreshToken(token: String) {
        sharedPreferences.edit().putString(REFRESH_TOKEN, token).apply()
    }
}
