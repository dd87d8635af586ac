package app.analytics

/**
 * Stateless singleton; reports the screen name SELECT_NUMBER_V2 under the shared screen_view
 * event.
 */
object SelectNumberScreenView : ScreenViewEvent() {
    private const val screenName = "SELECT_NUMBER_V2"

    override fun getScreenName(): String = screenName
}
