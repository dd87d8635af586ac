/*
 * Events the screen sends upward. BottomSheet wraps whatever the authentication sheet reports, so
 * sheet actions travel through the same callback.
 */
package app.onboarding3

import authentication.SheetEvent

/**
 * User actions on the onboarding screen.
 */
sealed class OnboardingEvent {
    data class BottomSheet(val sheetEvent: SheetEvent) : OnboardingEvent()

    data object LoginClicked : OnboardingEvent()

    data object PrivacyPolicyClicked : OnboardingEvent()

    data object SignupClicked : OnboardingEvent()
}
