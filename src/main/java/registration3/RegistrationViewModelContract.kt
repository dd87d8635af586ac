/*
 * The screen reports form input and consent-sheet events through two separate entry points, then
 * starts authentication with the chosen registration type, login method and marketing consent.
 */
package registration3

import app.registration.terms.ConsentSheetEvent
import authentication.LoginMethod
import authentication.RegistrationType

/**
 * What the email sign-up / log-in screen asks of its view model: form input, the terms sheet, and
 * starting an authentication.
 */
interface RegistrationViewModelContract {
    fun onUiEvent(event: ViewEffect)

    fun onViewEvent(event: ConsentSheetEvent)

    fun startAuthentication(
        registrationType: RegistrationType,
        authenticationType: LoginMethod,
        isMarketingEnabled: Boolean,
    )
}
