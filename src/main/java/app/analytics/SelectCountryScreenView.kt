package app.analytics

/**
 * Stateless singleton; reports the screen name SELECT_COUNTRY_V2 under the shared screen_view
 * event.
 */
object SelectCountryScreenView : ScreenViewEvent() {
    private const val screenName = "SELECT_COUNTRY_V2"

    override fun getScreenName(): String = screenName
}
