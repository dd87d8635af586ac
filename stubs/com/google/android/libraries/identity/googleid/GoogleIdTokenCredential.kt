// A stand-in for the Google ID library's GoogleIdTokenCredential (the library is not served): it reads the ID
// token out of the data of a custom credential that Credential Manager returned.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CustomCredential

/**
 * Reads only id and idToken; the library's credential also offers display, given and family names,
 * phone number and profile picture.
 */
class GoogleIdTokenCredential private constructor(
    val id: String,
    val idToken: String,
    data: Bundle,
) : CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        const val TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
        private const val KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
        private const val KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

        @JvmStatic
        fun createFrom(data: Bundle): GoogleIdTokenCredential {
            val id = data.getString(KEY_ID)
            val idToken = data.getString(KEY_ID_TOKEN)
            if (id == null || idToken == null) {
                throw GoogleIdTokenParsingException(IllegalArgumentException("The credential data holds no Google ID token"))
            }
            return GoogleIdTokenCredential(id, idToken, data)
        }
    }
}
