/*
 * Tracks the onboarding privacy-policy tap; getName is the sole override, so the parameters come
 * from ClickEvent.
 */
package app.analytics

/**
 * Stateless singleton; its event name ONBOARDING_PRIVACY_POLICY_V2 is the name sent, with
 * type=ClickEvent as parameter.
 */
object OnboardingPrivacyPolicyClickEvent : ClickEvent() {
    private const val eventName = "ONBOARDING_PRIVACY_POLICY_V2"

    override fun getName(): String = eventName
}
