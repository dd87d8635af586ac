package app.analytics

/**
 * Stateless singleton; reports the screen name SELECT_NUMBER_GROUP_V2 under the shared screen_view
 * event name.
 */
object SelectNumberGroupScreenView : ScreenViewEvent() {
    private const val screenName = "SELECT_NUMBER_GROUP_V2"

    override fun getScreenName(): String = screenName
}
