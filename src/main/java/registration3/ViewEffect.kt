/*
 * Each effect reaches the view model through RegistrationViewModelContract.onUiEvent; the
 * text-field effects carry the field's value, and the data objects carry nothing.
 */
package registration3

import authentication.AuthenticationType

/**
 * Input from the email sign-up / log-in form.
 */
sealed class ViewEffect {
    data class EmailChanged(val value: String) : ViewEffect()

    data class PasswordChanged(val value: String) : ViewEffect()

    /** The primary button (or Done on the keyboard): submit the form. */
    data object Submit : ViewEffect()

    /** The forgot-password link, with the email typed so far. */
    data class ForgotPasswordClicked(val email: String) : ViewEffect()

    /** The footer link: switch between sign-up and log-in. */
    data object SwitchRegistrationType : ViewEffect()

    data object PasswordToggle : ViewEffect()

    /**
     * Only the Social subtype of AuthenticationType is accepted here.
     */
    data class SocialSignIn(val providerType: AuthenticationType.Social) : ViewEffect()
}
