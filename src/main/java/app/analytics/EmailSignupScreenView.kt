/*
 * Names the email sign-up screen for analytics, returning its constant from getScreenName on every
 * call.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name EMAIL_SIGNUP_V2 under the shared screen_view event.
 */
object EmailSignupScreenView : ScreenViewEvent() {
    private const val screenName = "EMAIL_SIGNUP_V2"

    override fun getScreenName(): String = screenName
}
