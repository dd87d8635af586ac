/*
 * Names the forgot-password screen for analytics; getScreenName returns the constant, never a
 * computed value.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name FORGOT_PASSWORD_V2 under the shared screen_view
 * event.
 */
object ForgotPasswordScreenView : ScreenViewEvent() {
    private const val screenName = "FORGOT_PASSWORD_V2"

    override fun getScreenName(): String = screenName
}
