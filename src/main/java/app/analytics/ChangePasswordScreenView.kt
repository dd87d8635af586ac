/*
 * Names the password-change screen for analytics; the constant is returned unchanged, so every
 * report carries the same name.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name CHANGE_PASSWORD_V2 under the shared screen_view
 * event.
 */
object ChangePasswordScreenView : ScreenViewEvent() {
    private const val screenName = "CHANGE_PASSWORD_V2"

    override fun getScreenName(): String = screenName
}
