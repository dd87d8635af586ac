/*
 * The button event carries which authentication type was tapped; the toggle and dismiss events
 * carry no data.
 */
package authentication

/**
 * Events from the onboarding authentication sheet.
 */
sealed class SheetEvent {
    /** Switches the sheet between sign-up and login. */
    data object ToggleSheet : SheetEvent()

    data class AuthenticationButtonClicked(val authenticationType: AuthenticationType) : SheetEvent()

    data object Dismiss : SheetEvent()
}
