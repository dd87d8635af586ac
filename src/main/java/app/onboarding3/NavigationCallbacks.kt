/*
 * The screen's host implements these. Each method performs one navigation, and the registration
 * type tells the email screen which mode to open.
 */
package app.onboarding3

import authentication.RegistrationType

/**
 * Navigation the onboarding screen hands to its host: email sign-up or log-in, and the two
 * legal pages.
 */
interface NavigationCallbacks {
    fun navigateToEmailRegistration(registrationType: RegistrationType)

    /** Opens the privacy policy. */
    fun openPrivacyPolicy()

    /** Opens the terms of service. */
    fun openTermsOfService()
}
