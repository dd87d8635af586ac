/*
 * Drives the email verification screen through one StateFlow of EmailVerificationState. Screen
 * events enter through onScreenEvent, and submit and resend call VerifyEmailUseCase in
 * viewModelScope. A verified code is emitted as an action on a buffered shared flow. That flow's
 * collector, started in init, runs the follow-up use case, prepares the purchase flow, resolves
 * the start route and navigates. Failures at any step go through onError, which ends loading and
 * stores the error.
 */
package com.alleren.shared.registration.emailverification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EmailVerificationScreenView
import app.analytics.EventListener
import app.analytics.WeakHolder
import app.ui.common.BaseScreenViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.result.Result
import onboarding.PostAuthRouteUseCase

/** What the screen asks of the view model besides showing state: here, the work after a verified code. */
sealed class EmailVerificationViewControllingAction {
    data class DoAfterVerification(val flowType: EmailVerificationFlowType) : EmailVerificationViewControllingAction()
}

/**
 * The email verification screen: the user types the code mailed to [EmailVerificationParameters.email],
 * submits it, may ask for a new code (then waits [RESEND_COOLDOWN_SECONDS]) or contact support once the
 * resend limit is reached. A verified code runs the flow's follow-up work and goes on to the screen after
 * authentication.
 */
class EmailVerificationViewModel(
    private val parameters: EmailVerificationParameters,
    private val verifyEmailUseCase: VerifyEmailUseCase,
    private val postAuthRouteUseCase: PostAuthRouteUseCase,
    private val purchaseFlowPreparationUseCase: PurchaseFlowPreparationUseCase,
    analyticsUseCase: EventListener,
) : BaseScreenViewModel(analyticsUseCase) {

    override val screenViewEvent: AnalyticsEvent = EmailVerificationScreenView

    /**
     * Starts empty; every use goes through get()?., so with no delegate set, navigation and error
     * display are skipped.
     */
    var navigationDelegate: WeakHolder<EmailVerificationNavigationDelegate> = WeakHolder(null)

    /**
     * Seeded with the email so it shows before any request finishes; all later changes go through
     * update, which applies each copy atomically.
     */
    private val _screenState = MutableStateFlow(EmailVerificationState(email = parameters.email))
    val screenState: StateFlow<EmailVerificationState> = _screenState.asStateFlow()

    /**
     * extraBufferCapacity 1 lets the emit in submit hand over one pending action without waiting
     * for the collector.
     */
    private val actions = MutableSharedFlow<EmailVerificationViewControllingAction>(extraBufferCapacity = 1)
    /**
     * Kept so that a new cooldown cancels the old countdown instead of running two at once.
     */
    private var cooldownJob: Job? = null

    init {
        // Collects for the whole life of viewModelScope, so follow-up work runs in this one
        // coroutine, one action at a time.
        viewModelScope.launch {
            actions.collect { action ->
                when (action) {
                    is EmailVerificationViewControllingAction.DoAfterVerification -> doAfterVerification(action.flowType)
                }
            }
        }
        // The sign-up flow's code was already sent with the sign-up; the use case sends for the others.
        viewModelScope.launch {
            // A failed first send goes through onError like any other failure; success changes
            // nothing.
            when (val result = verifyEmailUseCase.sendVerificationEmail(parameters.email, parameters.flowType)) {
                is Result.Success -> Unit
                is Result.Failure -> onError(result.error)
            }
        }
    }

    fun onScreenEvent(event: EmailVerificationScreenEvent) {
        when (event) {
            is EmailVerificationScreenEvent.CodeChanged -> {
                // Keeps digits only and then at most OTP_LENGTH of them: "12-34" becomes "1234",
                // and digits past the limit are dropped.
                val code = event.code.filter { it.isDigit() }.take(OTP_LENGTH)
                _screenState.update {
                    // Editing the code clears only an InvalidCode error; other errors stay until
                    // the next submit or resend.
                    it.copy(code = code, error = if (it.error is EmailVerificationError.InvalidCode) null else it.error)
                }
            }
            EmailVerificationScreenEvent.SubmitClicked -> submit()
            EmailVerificationScreenEvent.ResendClicked -> resend()
            EmailVerificationScreenEvent.ContactSupportClicked -> navigationDelegate.get()?.openContactSupport()
        }
    }

    private fun submit() {
        val state = _screenState.value
        // A disabled submit is ignored; the code sent is the one in this snapshot, even if the
        // user edits while the request runs.
        if (!state.isSubmitEnabled) return
        // Loading stays on through the follow-up work and ends only with its success or in
        // onError.
        _screenState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = verifyEmailUseCase.verifyEmail(parameters.email, state.code, parameters.flowType)) {
                is Result.Success -> actions.emit(EmailVerificationViewControllingAction.DoAfterVerification(parameters.flowType))
                is Result.Failure -> onError(result.error)
            }
        }
    }

    private suspend fun doAfterVerification(flowType: EmailVerificationFlowType) {
        when (val result = verifyEmailUseCase.doAfterVerification(flowType)) {
            is Result.Success -> {
                // Runs before the route is resolved and before loading ends, so navigation waits
                // for it.
                purchaseFlowPreparationUseCase.prepare()
                val route = postAuthRouteUseCase.resolveStartScreen()
                _screenState.update { it.copy(isLoading = false) }
                navigationDelegate.get()?.navigatePostAuthentication(route)
            }
            is Result.Failure -> onError(result.error)
        }
    }

    private fun resend() {
        // The flag is turned off at once below, so a second tap cannot start another send.
        if (!_screenState.value.isResendEnabled) return
        _screenState.update { it.copy(isResendEnabled = false, error = null) }
        viewModelScope.launch {
            // No flow type: a code asked for again is always sent.
            when (val result = verifyEmailUseCase.sendVerificationEmail(parameters.email)) {
                is Result.Success -> startCooldown()
                is Result.Failure -> {
                    // A failed send re-enables resend at once, with no cooldown.
                    _screenState.update { it.copy(isResendEnabled = true) }
                    onError(result.error)
                }
            }
        }
    }

    private fun startCooldown() {
        // Cancelling first means a fresh countdown always starts from the full count.
        cooldownJob?.cancel()
        cooldownJob = viewModelScope.launch {
            // Shows 60, 59, … 1 for one second each, then sets 0 and re-enables resend.
            for (seconds in RESEND_COOLDOWN_SECONDS downTo 1) {
                _screenState.update { it.copy(resendCooldownSeconds = seconds) }
                delay(1_000)
            }
            _screenState.update { it.copy(resendCooldownSeconds = 0, isResendEnabled = true) }
        }
    }

    private fun onError(error: EmailVerificationError) {
        _screenState.update { it.copy(isLoading = false, error = error) }
        // Only network errors also go to the delegate's showError; other errors appear only in the
        // state.
        if (error is EmailVerificationError.Network) {
            navigationDelegate.get()?.showError(error.domainError)
        }
    }

    /** Builds the view model of one screen from its parameters. */
    class Factory @Inject constructor(
        private val verifyEmailUseCase: VerifyEmailUseCase,
        private val postAuthRouteUseCase: PostAuthRouteUseCase,
        private val purchaseFlowPreparationUseCase: PurchaseFlowPreparationUseCase,
        private val analyticsUseCase: EventListener,
    ) {
        fun create(parameters: EmailVerificationParameters) = EmailVerificationViewModel(
            parameters, verifyEmailUseCase, postAuthRouteUseCase, purchaseFlowPreparationUseCase, analyticsUseCase,
        )
    }

    companion object {
        const val RESEND_COOLDOWN_SECONDS = 60

        /**
         * modelClass is ignored, so this factory always returns an EmailVerificationViewModel for
         * the given parameters, whatever class is requested.
         */
        fun providesFactory(
            viewModelFactory: Factory,
            parameters: EmailVerificationParameters,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(parameters) as T
        }
    }
}
