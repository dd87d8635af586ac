package app.analytics

/**
 * Stateless singleton; ONBOARDING_TOGGLE_BOTTOM_SHEET_V2 is the event name sent, with
 * type=ClickEvent as its only parameter.
 */
object OnboardingToggleBottomSheetClickEvent : ClickEvent() {
    private const val eventName = "ONBOARDING_TOGGLE_BOTTOM_SHEET_V2"

    override fun getName(): String = eventName
}
