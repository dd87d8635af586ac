/*
 * Drives a password-change screen by first resolving the assisted token into an email and then
 * running a change request for each newly submitted non-empty password. Each outcome becomes a
 * screen state, and failures also produce a one-off alert effect. screenState chains the token
 * lookup into a flow over the latest password, so a newer value cancels the running inner flow.
 * Navigation happens only while navigationDelegate holds a view.
 */
package com.alleren.base.registration.changePassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.EventListener
import app.analytics.WeakHolder
import app.billing2.toErrorMessage
import app.callbacks2.Formatter2
import app.changepassword.ChangePasswordView
import app.changepassword2.AccountVerificationStatus
import app.changepassword2.ChangePasswordScreenState
import app.changepassword2.ChangePasswordViewModel as BaseChangePasswordViewModel
import accountrecovery.ChangePasswordUseCase
import accountrecovery.PasswordResetTokenUseCase
import com.alleren.base.landing.login.LogInUseCase
import com.alleren.release.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import network.result.Result

class ChangePasswordViewModel @AssistedInject constructor(
    @Assisted private val token: String,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val passwordResetTokenUseCase: PasswordResetTokenUseCase,
    private val logInUseCase: LogInUseCase,
    private val stringProvider: Formatter2,
    analyticsUseCase: EventListener
) : BaseChangePasswordViewModel(analyticsUseCase){

    // region Assisted inject

    @dagger.assisted.AssistedFactory
    interface AssistedFactory{
        fun create(token: String):ChangePasswordViewModel
    }

    // endregion

    // region Screen state

    private val passwordState = MutableStateFlow("")
    /**
     * With no replay, alerts emitted while nothing collects screenEffect are lost.
     */
    private val events = MutableSharedFlow<ChangePasswordScreenEffect>()

    /**
     * Example: the token resolves to "a@b" and the password is still "", so the token state is
     * shown; submitPassword("x") switches to changeRequestFlow("a@b", "x"). A failed lookup leaves
     * the email empty, so later passwords start no request. Restarting after WhileSubscribed stops
     * calls the token use case again.
     */
    val screenState :StateFlow<ChangePasswordScreenState> = tokenFlow().transformLatest { tokenState ->
        emitAll(
            passwordState.transformLatest { password ->
                emitAll(if (tokenState.email.isNotEmpty() && password.isNotEmpty()) changeRequestFlow(tokenState.email, password) else flowOf(tokenState))
            }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), loadingState())

    val screenEffect: SharedFlow<ChangePasswordScreenEffect> = events

    // endregion

    // region Actions

    var navigationDelegate = WeakHolder<ChangePasswordView>(null)
    /**
     * MutableStateFlow drops a value equal to the current one, so submitting the same password
     * twice in a row does not repeat the request.
     */
    override fun submitPassword(password: String) {
        viewModelScope.launch {
            passwordState.emit(password)
        }
    }

    // endregion

    // region Private implementation

    private fun tokenFlow() :Flow<ChangePasswordScreenState> = flow {

        // Runs once per collection of this flow, not once per view model.
        val result = passwordResetTokenUseCase.execute(token)

        when(result){
            is Result.Success -> emit(ChangePasswordScreenState(result.data))

            is Result.Failure -> {
                // The empty email keeps screenState from starting any change request for submitted
                // passwords.
                emit(ChangePasswordScreenState(""))
                emitError(stringProvider.format(R.string.error), result.error.toErrorMessage(stringProvider))
                navigationDelegate.get()?.navigateBack()
            }
        }
    }


    private fun changeRequestFlow(email: String, password: String) = flow {
        // The loading state keeps the email so the screen can still show it during the request.
        emit(loadingState(email))

        val result = changePasswordUseCase.execute(token, email, password)
        when(result) {
            is Result.Success -> {
                when(result.data){
                    // No further state is emitted on this branch, so the screen stays in the
                    // loading state.
                    AccountVerificationStatus.EmailVerificationRequired -> navigationDelegate.get()?.navigateToEmailVerification(email)
                    AccountVerificationStatus.Success -> {
                        // Runs before the final state is emitted, so the non-loading state appears
                        // only after this call returns.
                        logInUseCase.doAfterLoginPreauthSuccess()
                        emit(ChangePasswordScreenState(email))
                    }
                }
            }
            is Result.Failure -> {
                // Clears loading but keeps the email, so a different password can start a new
                // request.
                emit(ChangePasswordScreenState(email))
                emitError(stringProvider.format(R.string.error), result.error.toErrorMessage(stringProvider))
            }
        }
    }

    /**
     * The default empty email serves as the initial state before the token is resolved.
     */
    private fun loadingState(email: String = "") = ChangePasswordScreenState(email = email, actionState = ChangePasswordScreenState.LoadingState.Active(stringProvider.format(R.string.loading)))
    // endregion

    companion object{
        fun providesFactory(
            assistedFactory: AssistedFactory,
            token: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Returns the assisted-created instance whatever modelClass asks for, so the
                    // factory suits only this view model.
                    return assistedFactory.create(token) as T
                }
            }
        }

    }

    private fun emitError(title: String, message: String) {
        // Launched separately so a suspended alert emission does not hold up the state flow that
        // reports the error.
        viewModelScope.launch {
            events.emit(ChangePasswordScreenEffect.ShowAlert(title, message))
        }
    }
}
