/*
 * Names the onboarding screen for analytics; its single instance always reports the same constant.
 */
package app.analytics

/**
 * Stateless singleton; reports the screen name ONBOARDING_V2 under the shared screen_view event.
 */
object OnboardingScreenView : ScreenViewEvent() {
    private const val screenName = "ONBOARDING_V2"

    override fun getScreenName(): String = screenName
}
