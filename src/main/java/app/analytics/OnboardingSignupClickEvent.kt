/*
 * Tracks the onboarding sign-up tap; the base ClickEvent provides everything but the name.
 */
package app.analytics

/**
 * Stateless singleton; its event name ONBOARDING_SIGNUP_V2 is the name sent, with type=ClickEvent.
 */
object OnboardingSignupClickEvent : ClickEvent() {
    private const val eventName = "ONBOARDING_SIGNUP_V2"

    override fun getName(): String = eventName
}
