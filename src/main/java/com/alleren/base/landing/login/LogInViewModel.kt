/*
 * Runs the log-in screen's state. Each log-in path builds a LogInQueryParam and funnels it through
 * doLogin, which stores it for retries, validates it, and then posts LOADING followed by the use
 * case result to logIn. The preauth follow-up posts PERMISSION_NOT_GRANTED until
 * askedForPermissions is set. SSO visibility is exposed as a StateFlow that is refreshed on
 * demand, and two methods forward sign-in selections to analytics.
 */
package com.alleren.base.landing.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import authentication.AuthenticationType
import com.alleren.base.landing.usecases.SSOLogInEnabled
import com.alleren.base.landing.usecases.SSOVisibilityUseCase
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.landing.validateLogInParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class LogInViewModel(
  private val eventTracker: AnalyticsTracker,
  private val ssoVisibilityUseCase: SSOVisibilityUseCase,
  private val logInUseCase: LogInUseCase
) : ViewModel() {

  private var lastLogInQueryParam: LogInQueryParam? = null

  open var askedForPermissions: Boolean = false

  private val _logIn: MutableLiveData<LogInResource?> = MutableLiveData()
  open val logIn: LiveData<LogInResource?> = _logIn

  private val _ssoLogInEnabled: MutableStateFlow<SSOLogInEnabled> =
    MutableStateFlow(SSOLogInEnabled())
  open val ssoLogInEnabled: StateFlow<SSOLogInEnabled> = _ssoLogInEnabled

  private fun doLogin(logInQueryParam: LogInQueryParam) {
    viewModelScope.launch {
      // The param is stored before validation, so repeatLastSignInAttempt also replays an attempt
      // that failed validation.
      this@LogInViewModel.lastLogInQueryParam = logInQueryParam

      val error = validateLogInParams(logInQueryParam)
      if (error != null) {
        _logIn.postValue(LogInResource(error))
        return@launch
      }

      // postValue only keeps the latest pending value, so if the use case returns before the main
      // thread dispatches, observers may see the final result without ever seeing LOADING.
      _logIn.postValue(LogInResource(LogInResource.State.LOADING))

      val logInResponse = logInUseCase.doLogIn(logInQueryParam)
      _logIn.postValue(logInResponse)
    }
  }

  open fun doAfterLoginPreauthSuccess() {
    viewModelScope.launch {
      if (!askedForPermissions) {
        _logIn.postValue(LogInResource(LogInResource.State.PERMISSION_NOT_GRANTED))
        return@launch
      }

      _logIn.postValue(LogInResource(LogInResource.State.LOADING))

      val logInResponse = logInUseCase.doAfterLoginPreauthSuccess()
      _logIn.postValue(logInResponse)
    }
  }

  fun doSocialSignIn(token: String, authenticationType: AuthenticationType.Social) {
    doLogin(
      LogInQueryParam(
        permissionAsked = askedForPermissions,
        socialToken = token,
        authenticationType = authenticationType
      )
    )
  }

  /**
   * logIn is backed by _logIn, so the cast succeeds and setValue clears it synchronously; because
   * it uses setValue, this must run on the main thread.
   */
  open fun errorAcknowledged() {
    (logIn as? MutableLiveData<LogInResource?>)?.value = null
  }

  open fun logIn(username: String, password: String) {
    doLogin(
      LogInQueryParam(
        username = username,
        password = password,
        permissionAsked = askedForPermissions
      )
    )
  }

  fun repeatLastSignInAttempt() {
    val lastAttempt = lastLogInQueryParam
    // The copy refreshes permissionAsked with the current flag. If no attempt has been made yet,
    // this does nothing.
    lastAttempt?.copy(permissionAsked = askedForPermissions)?.let { queryParam ->
      doLogin(queryParam)
    }
  }

  fun retrieveSSOLogInEnabled() {
    _ssoLogInEnabled.value = ssoVisibilityUseCase.isSSOLogInEnabled()
  }

  open fun setAskedForPermission(askedForPermission: Boolean) {
    askedForPermissions = askedForPermission
  }

  fun trackAppleSignInSelected() {
    eventTracker.trackAppleLoginSelect()
  }

  fun trackGoogleSignInSelected() {
    eventTracker.trackGoogleLoginSelect()
  }
}
