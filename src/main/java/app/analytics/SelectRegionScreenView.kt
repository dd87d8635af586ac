package app.analytics

/**
 * Stateless singleton; reports the screen name SELECT_REGION_V2 under the shared screen_view
 * event.
 */
object SelectRegionScreenView : ScreenViewEvent() {
    private const val screenName = "SELECT_REGION_V2"

    override fun getScreenName(): String = screenName
}
