/*
 * Each call hands one destination, with its data, to the screen's host.
 */
package registration3

import authentication.RegistrationType
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType

/**
 * Navigation the email sign-up / log-in screen hands to its host.
 */
interface NavigationDelegate {
    fun navigateBack()

    fun navigateToForgotPassword(email: String)

    /**
     * Opens the email form for the given registration type and carries the address across.
     */
    fun navigateToEmailRegistration(registrationType: RegistrationType, email: String)

    /** Opens the privacy policy. */
    fun openPrivacyPolicy()

    /**
     * Passes the address and the flow type on to email verification.
     */
    fun navigateToEmailVerification(email: String, flowType: EmailVerificationFlowType)

    /** Opens the terms of service. */
    fun openTermsOfService()
}
