/*
 * Signs up an account by gathering a traffic assessment and a captcha token, each gated by a
 * settings flag, then forwarding both with the parameters to the repository.
 */
package com.alleren.base.landing.signup

import app.auth.AuthFlow
import app.auth.AuthMode
import assessment.AssessmentResponse
import assessment.TrafficIdentifier
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.SignUpResource

internal class SignUpUseCaseImpl constructor(
    private val accountRegistrationRepository: AccountRegistrationRepository,
    private val allerenSettings: AllerenSettings,
    private val trafficIdentifier: TrafficIdentifier,
    private val captcha: AuthFlow
) : SignUpUseCase {

    /**
     * Returns null without calling trafficIdentifier when the setting is off, so the repository
     * receives a null assessment.
     */
    private suspend fun runTrafficIdentifierAssessment(): AssessmentResponse? {
        var response: AssessmentResponse? = null

        if (allerenSettings.isMonocleSignUpEnabled()) {
            response = trafficIdentifier.assess()
        }

        return response
    }

    private suspend fun verifyRecaptcha(): String? {
        if (!allerenSettings.isGoogleRecaptchaSignUpEnabled()) return null

        // getOrNull turns a failed authenticate result into null, so a captcha failure throws
        // nothing here and passes a null token.
        return captcha.authenticate(mode = AuthMode.SIGN_UP).getOrNull()
    }

    override suspend fun doSignUp(queryParams: SignUpQueryParams): SignUpResource {
        // request a trafficIdentifier assessment
        val assessment = runTrafficIdentifierAssessment()
        // Runs only after the assessment completes, because both calls suspend one after the
        // other.
        val token = verifyRecaptcha()

        return accountRegistrationRepository.doSignup(queryParams, assessment, token)
    }
}
