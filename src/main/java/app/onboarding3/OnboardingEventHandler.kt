/*
 * Receives consent-sheet events and social authentication requests. authenticate carries the
 * registration mode, the social provider and whether the terms were accepted.
 */
package app.onboarding3

import app.registration.terms.ConsentSheetEvent
import authentication.AuthenticationType
import authentication.RegistrationType

/**
 * Handles the terms-consent sheet and starts a social sign-up or log-in.
 */
interface OnboardingEventHandler {
    fun handleConsentEvent(event: ConsentSheetEvent)

    fun authenticate(
        registrationType: RegistrationType,
        authenticationType: AuthenticationType.Social,
        isAccepted: Boolean,
    )
}
