/*
 * Marks onboarding eligibility for analytics; only getName is overridden, so the parameters come
 * from CustomEvent.
 */
package app.analytics

/**
 * Stateless singleton; ONBOARDING_ELIGIBLE_V2 is the event name sent, with type=CustomEvent as its
 * only parameter.
 */
object OnboardingEligibleCustomEvent : CustomEvent() {
    private const val eventName = "ONBOARDING_ELIGIBLE_V2"

    override fun getName(): String = eventName
}
