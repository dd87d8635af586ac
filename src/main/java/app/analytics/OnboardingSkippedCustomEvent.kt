/*
 * Marks a skipped onboarding for analytics; getName is the only override, and the rest comes from
 * CustomEvent.
 */
package app.analytics

/**
 * Stateless singleton; ONBOARDING_SKIPPED_V2 is the event name sent, with type=CustomEvent as its
 * only parameter.
 */
object OnboardingSkippedCustomEvent : CustomEvent() {
    private const val eventName = "ONBOARDING_SKIPPED_V2"

    override fun getName(): String = eventName
}
