/*
 * Names the full package list screen for analytics, with a constant that getScreenName hands back
 * unchanged.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name CHOOSE_ALL_PACKAGES_V2 under the shared screen_view
 * event.
 */
object ChooseAllPackagesScreenView : ScreenViewEvent() {
    private const val screenName = "CHOOSE_ALL_PACKAGES_V2"

    override fun getScreenName(): String = screenName
}
