// A stand-in for Google's reCAPTCHA Enterprise SDK (not served). fetchClient gives a client whose tokens name the
// site key and action; it proves nothing by itself: the server decides what it accepts.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    @JvmStatic
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        if (siteKey.isBlank()) throw RecaptchaException("Invalid site key")
        // Makes no network call, unlike the SDK's fetchClient.
        return StandInRecaptchaClient(siteKey)
    }
}
