/*
 * Names the email verification screen for analytics; getScreenName returns this constant on every
 * call.
 */
package app.analytics

/**
 * Stateless singleton; reports EMAIL_VERIFICATION, which unlike most screen names here carries no
 * _V2 suffix.
 */
object EmailVerificationScreenView : ScreenViewEvent() {
    private const val screenName = "EMAIL_VERIFICATION"

    override fun getScreenName(): String = screenName
}
