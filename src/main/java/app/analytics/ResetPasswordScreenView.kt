package app.analytics

/**
 * Stateless singleton; reports the screen name RESET_PASSWORD_V2 under the shared screen_view
 * event.
 */
object ResetPasswordScreenView : ScreenViewEvent() {
    private const val screenName = "RESET_PASSWORD_V2"

    override fun getScreenName(): String = screenName
}
