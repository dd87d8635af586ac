/*
 * Names the featured-packages screen for analytics; as an object, one shared instance serves every
 * report of it.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name CHOOSE_FEATURED_PACKAGES_V2 under the shared
 * screen_view event name.
 */
object ChooseFeaturedPackagesScreenView : ScreenViewEvent() {
    private const val screenName = "CHOOSE_FEATURED_PACKAGES_V2"

    override fun getScreenName(): String = screenName
}
