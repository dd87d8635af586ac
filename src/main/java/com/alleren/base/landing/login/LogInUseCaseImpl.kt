/*
 * Sends a log-in request to the account repository, attaching an optional traffic assessment and
 * an optional captcha token, each enabled by its own settings flag. doLogIn evaluates the
 * assessment first and then the captcha, in argument order, before handing both to the repository
 * with the query params. The preauth follow-up goes straight to the repository.
 */
package com.alleren.base.landing.login

import app.auth.AuthFlow
import app.auth.AuthMode
import assessment.TrafficIdentifier
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.LogInResource

class LogInUseCaseImpl(
  private val accountRegistrationRepository: AccountRegistrationRepository,
  private val allerenSettings: AllerenSettings,
  private val trafficIdentifier: TrafficIdentifier,
  private val captcha: AuthFlow
) : LogInUseCase {

  private suspend fun runTrafficIdentifierAssessment() = if (allerenSettings.isMonocleLogInEnabled()) {
    trafficIdentifier.assess()
  } else {
    null
  }

  private suspend fun verifyRecaptcha(): String? {
    return if (!allerenSettings.isGoogleRecaptchaLogInEnabled()) {
      null
    } else {
      // getOrNull turns a failed authentication into null, so the log-in still goes ahead without
      // a token.
      captcha.authenticate(AuthMode.LOG_IN).getOrNull()
    }
  }

  override suspend fun doAfterLoginPreauthSuccess(): LogInResource {
    return accountRegistrationRepository.doAfterLoginPreauthSuccess()
  }

  override suspend fun doLogIn(queryParams: LogInQueryParam): LogInResource {
    return accountRegistrationRepository.doLogin(
      queryParams,
      runTrafficIdentifierAssessment(),
      verifyRecaptcha()
    )
  }
}
