// A stand-in for the Google ID library's GetSignInWithGoogleOption (the library is not served). It only builds
// the credential request option; the sign-in itself is whatever Credential Manager answers, never signed in here.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.GetCustomCredentialOption

class GetSignInWithGoogleOption private constructor(
    val serverClientId: String,
    val nonce: String?,
) : GetCustomCredentialOption(
    GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL,
    toBundle(serverClientId, nonce),
    toBundle(serverClientId, nonce),
    true,
) {
    class Builder(private val serverClientId: String) {
        private var nonce: String? = null

        fun setNonce(nonce: String?): Builder = apply { this.nonce = nonce }

        fun build(): GetSignInWithGoogleOption = GetSignInWithGoogleOption(serverClientId, nonce)
    }

    private companion object {
        fun toBundle(serverClientId: String, nonce: String?) = Bundle().apply {
            putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
            putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", nonce)
        }
    }
}
