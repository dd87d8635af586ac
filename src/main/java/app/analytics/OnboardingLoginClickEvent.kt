/*
 * Tracks the onboarding login tap; only its name differs from the base ClickEvent.
 */
package app.analytics

/**
 * Stateless singleton; its event name ONBOARDING_LOGIN_V2 is the name sent, with type=ClickEvent.
 */
object OnboardingLoginClickEvent : ClickEvent() {
    private const val eventName = "ONBOARDING_LOGIN_V2"

    override fun getName(): String = eventName
}
