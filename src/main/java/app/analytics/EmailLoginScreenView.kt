/*
 * Names the email login screen for analytics; one shared instance returns the same constant each
 * time.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name EMAIL_LOGIN_V2 under the shared screen_view event.
 */
object EmailLoginScreenView : ScreenViewEvent() {
    private const val screenName = "EMAIL_LOGIN_V2"

    override fun getScreenName(): String = screenName
}
