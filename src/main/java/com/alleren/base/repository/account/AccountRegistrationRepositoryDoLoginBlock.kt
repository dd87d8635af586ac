/*
 * Chooses how to sign in from the fields of a LogInQueryParam, runs that request through
 * AccountRegistrationRepository and returns its LogInResource.
 */
package com.alleren.base.repository.account

import assessment.AssessmentResponse
import com.alleren.base.landing.login.LogInQueryParam
import kotlinx.coroutines.CoroutineScope

internal class AccountRegistrationRepositoryDoLoginBlock(
    private val logInQueryParams: LogInQueryParam,
    private val repository: AccountRegistrationRepository,
    private val assessmentResponse: AssessmentResponse?,
    private val captchaToken: String?
) : suspend (CoroutineScope) -> LogInResource {

    /**
     * Username and password together take priority over a social token. If neither pair is
     * complete, the sign-in error response is returned without any request.
     */
    override suspend fun invoke(scope: CoroutineScope): LogInResource =
        if (logInQueryParams.username != null && logInQueryParams.password != null) {
            // captchaToken is passed only on this password path; social sign-in receives the
            // assessment alone.
            repository.doLogin(logInQueryParams.username, logInQueryParams.password, assessmentResponse, captchaToken)
        } else if (logInQueryParams.socialToken != null && logInQueryParams.authenticationType != null) {
            repository.socialRegistrationRepository.doSocialSignIn(logInQueryParams.socialToken, logInQueryParams.authenticationType, assessmentResponse)
        } else {
            // Also reached when only half of a pair is set, for example a username without a
            // password and no social token.
            repository.getSignInErrorResponse()
        }
}
