// A stand-in for the reCAPTCHA SDK's RecaptchaClient (see Recaptcha.kt).
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

internal class StandInRecaptchaClient(private val siteKey: String) : RecaptchaClient {
    /**
     * Ignores timeout; the SDK gets its tokens from Google.
     */
    override suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("$siteKey.${recaptchaAction.action}.${java.util.UUID.randomUUID()}")
}
