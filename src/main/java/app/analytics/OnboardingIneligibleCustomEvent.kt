/*
 * Marks onboarding ineligibility for analytics; the parent CustomEvent supplies everything except
 * the name.
 */
package app.analytics

/**
 * Stateless singleton; ONBOARDING_INELIGIBLE_V2 is the event name sent, with type=CustomEvent as
 * its only parameter.
 */
object OnboardingIneligibleCustomEvent : CustomEvent() {
    private const val eventName = "ONBOARDING_INELIGIBLE_V2"

    override fun getName(): String = eventName
}
