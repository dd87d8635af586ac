/*
 * Holds the sign-up screen's state for the UI and runs each sign-up attempt. The consent flags
 * (terms accepted, permission asked, marketing) are set by separate calls and copied into a
 * SignUpQueryParams at the moment an attempt starts. doSignUp records those params, validates
 * them, then publishes LOADING followed by the use case result on signUp. The UI is expected to
 * call signUpStateConsumed after handling a result, and repeatLastSignUpAttempt replays the stored
 * params with the current flags.
 */
package com.alleren.base.landing.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import authentication.AuthenticationType
import com.alleren.base.landing.usecases.SSOSignUpEnabled
import com.alleren.base.landing.usecases.SSOVisibilityUseCase
import com.alleren.base.landing.validateSignUpParams
import com.alleren.base.repository.account.SignUpResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val eventTracker: AnalyticsTracker,
    private val ssoVisibilityUseCase: SSOVisibilityUseCase,
    private val signUpUseCase: SignUpUseCase,
) : ViewModel() {

    /**
     * A StateFlow replays its latest value to every new collector, so a finished result stays
     * visible until signUpStateConsumed resets it to UNINITIALIZED.
     */
    private val _signUp: MutableStateFlow<SignUpResource> =
        MutableStateFlow(SignUpResource(SignUpResource.State.UNINITIALIZED))
    val signUp: StateFlow<SignUpResource> = _signUp

    private val _ssoSignUpEnabled: MutableStateFlow<SSOSignUpEnabled> =
        MutableStateFlow(SSOSignUpEnabled())
    val ssoSignUpEnabled: StateFlow<SSOSignUpEnabled> = _ssoSignUpEnabled

    /**
     * Stored before validation runs, so even an attempt that failed validation can be repeated.
     */
    private var lastSignUpQueryParams: SignUpQueryParams? = null

    private var acceptTOS: Boolean = false
    private var askedForPermissions: Boolean = false
    private var marketingEnabled: Boolean = false

    /**
     * A validation error is emitted on its own and ends the attempt, so LOADING never appears;
     * otherwise collectors see LOADING, then whatever resource the use case returns.
     */
    private fun doSignUp(queryParams: SignUpQueryParams) {
        viewModelScope.launch {
            lastSignUpQueryParams = queryParams
            val validationError = validateSignUpParams(queryParams)
            if (validationError != null) {
                _signUp.emit(SignUpResource(validationError))
                return@launch
            }

            _signUp.emit(SignUpResource(SignUpResource.State.LOADING))

            val signUpResource: SignUpResource = signUpUseCase.doSignUp(queryParams)
            _signUp.emit(signUpResource)
        }
    }

    fun getAcceptTOS() = acceptTOS

    fun doSocialSignUp(token: String, authenticationType: AuthenticationType.Social) {
        doSignUp(
            SignUpQueryParams(
                isTosAccepted = acceptTOS,
                isPermissionAsked = askedForPermissions,
                isMarketingEnabled = marketingEnabled,
                socialToken = token,
                authenticationType = authenticationType
            )
        )
    }

    fun repeatLastSignUpAttempt() {
        // Does nothing if no attempt has been made yet. The copy keeps the credentials or social
        // token and refreshes only the flags, so accepting the terms after a failed try carries
        // into the retry.
        lastSignUpQueryParams?.let {
            doSignUp(
                it.copy(
                    isTosAccepted = acceptTOS,
                    isPermissionAsked = askedForPermissions,
                    isMarketingEnabled = marketingEnabled,
                )
            )
        }
    }

    fun retrieveSSOSignUpEnabled() {
        // Reads the use case once and replaces the published value; it does not keep watching for
        // changes.
        _ssoSignUpEnabled.value = ssoVisibilityUseCase.isSSOSignUpEnabled()
    }

    /**
     * Always sets acceptTOS to true, and no method sets it back; the argument only updates
     * marketingEnabled.
     */
    fun setAcceptTOS(marketingEnabled: Boolean) {
        acceptTOS = true
        this.marketingEnabled = marketingEnabled
    }

    fun setAskedForPermission(askedForPermission: Boolean) {
        askedForPermissions = askedForPermission
    }

    fun signUp(username: String, password: String) {
        doSignUp(
            SignUpQueryParams(
                username = username,
                password = password,
                isTosAccepted = acceptTOS,
                isPermissionAsked = askedForPermissions,
                isMarketingEnabled = marketingEnabled,
            )
        )
    }

    /**
     * Returns the Job so a caller can wait until the reset to UNINITIALIZED has been emitted.
     */
    fun signUpStateConsumed(): Job = viewModelScope.launch {
        _signUp.emit(SignUpResource(SignUpResource.State.UNINITIALIZED))
    }

    fun trackAppleSignUpSelected() {
        eventTracker.trackAppleSignupSelect()
    }

    fun trackGoogleSignUpSelected() {
        eventTracker.trackGoogleSignupSelect()
    }

}
