/*
 * Builds the authorization URL that starts Sign In with Apple. The fixed endpoint gets query
 * parameters that ask for an authorization code with the email scope, posted back as a form to the
 * redirect address, plus a random state value. One instance keeps one state, so every URL it
 * builds carries the same value.
 */
package com.alleren.base.landing.apple

import android.net.Uri
import java.util.UUID

/**
 * Builder for the initial Apple Sign In Request.
 */
class AppleRequestBuilder {
    /**
     * A random UUID is made once per builder instance and sent unchanged as the state parameter.
     */
    val state: String = UUID.randomUUID().toString()

    /**
     * Use this method to build the Apple Sign In URL.
     *
     * @return the Apple Sign In URL.
     */
    fun buildUrl() : String {
        return Uri.parse(APPLE_ID_URL).buildUpon().apply {
            appendQueryParameter(RESPONSE_KEY, RESPONSE_TYPE)
            appendQueryParameter(CLIENT_KEY, "YOUR_APPLE_SERVICE_ID")
            appendQueryParameter(REDIRECT_KEY, "https://auth.example/oauth/apple/android")
            appendQueryParameter(SCOPE_KEY, SCOPE)
            appendQueryParameter(STATE_KEY, state)
            appendQueryParameter(RESPONSE_MODE_KEY, RESPONSE_MODE)
        }.build().toString()
    }

    companion object {
        //Apple
        private const val APPLE_ID_URL = "https://appleid.apple.com/auth/authorize"
        private const val RESPONSE_KEY = "response_type"
        private const val RESPONSE_TYPE = "code"
        private const val CLIENT_KEY = "client_id"
        private const val REDIRECT_KEY = "redirect_uri"
        private const val SCOPE_KEY = "scope"
        private const val SCOPE = "email"
        private const val STATE_KEY = "state"
        private const val RESPONSE_MODE_KEY = "response_mode"
        private const val RESPONSE_MODE = "form_post"
    }
}
