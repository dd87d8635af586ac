/*
 * Picks social or password sign-up from the fields of SignUpQueryParams and returns the
 * SignUpResource from the chosen repository call.
 */
package com.alleren.base.repository.account

import assessment.AssessmentResponse
import com.alleren.base.landing.signup.SignUpQueryParams
import kotlinx.coroutines.CoroutineScope

internal class AccountRegistrationRepositoryDoSignupBlock(
    private val signUpQueryParams: SignUpQueryParams,
    private val repository: AccountRegistrationRepository,
    private val assessmentResponse: AssessmentResponse?,
    private val captchaToken: String?
) : suspend (CoroutineScope) -> SignUpResource {

    /**
     * Here the social pair is checked first, the reverse of login order, so a request carrying
     * both credentials and a social token signs up socially.
     */
    override suspend fun invoke(scope: CoroutineScope): SignUpResource =
        if (signUpQueryParams.socialToken != null && signUpQueryParams.authenticationType != null) {
            // The whole params object is passed along with the token and type, so the social call
            // receives every other sign-up field as well.
            repository.socialRegistrationRepository.doSocialSignUp(
                signUpQueryParams.socialToken,
                signUpQueryParams,
                signUpQueryParams.authenticationType,
                assessmentResponse
            )
        } else if (signUpQueryParams.username != null && signUpQueryParams.password != null) {
            // The captcha token goes only to the password path; social sign-up receives the
            // assessment alone.
            repository.signUp(signUpQueryParams, assessmentResponse, captchaToken)
        } else {
            // Reached when neither pair is complete, for example a social token without an
            // authenticationType and no username or password; no request is made.
            repository.getSignUpErrorResponse()
        }
}
