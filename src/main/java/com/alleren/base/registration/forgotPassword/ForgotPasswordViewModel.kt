/*
 * Drives the forgot-password screen: requestPasswordReset puts state into Loading with a
 * please-wait text, then calls the use case inside viewModelScope. On success it sets state back
 * to Idle and asks the weakly held navigation delegate to open the reset-password step. On failure
 * it maps the failure to a one-off event on events, also setting state back to Idle first. The
 * email comes in per instance through the assisted factory, and providesFactory wraps that factory
 * so a ViewModelProvider can build this model.
 */
package com.alleren.base.registration.forgotPassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R
import app.analytics.EventListener
import app.analytics.WeakHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import forgotpassword.ForgotPasswordUseCase
import network.result.Result
import app.callbacks2.Formatter2
import app.auth.forgotpassword.BaseForgotPasswordViewModel
import app.ui.common.ScreenState

class ForgotPasswordViewModel @AssistedInject constructor(
    @Assisted email: String,
    private val stringProvider: Formatter2,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    analyticsUseCase: EventListener,
) : BaseForgotPasswordViewModel(email, analyticsUseCase) {

    /**
     * Lets callers supply the email at runtime while the other constructor arguments come from
     * injection.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(email: String): ForgotPasswordViewModel
    }

    /**
     * UI will listen to this for any events they need
     * to handle, like showing an error or a success message.
     */
    val events = MutableSharedFlow<ForgotPasswordEvent>()

    /**
     * The ForgotPasswordViewModel is responsible for the
     * forgot password UI state. This will hold that state.
     */
    val state = MutableStateFlow<ScreenState>(ScreenState.Idle)

    override fun requestPasswordReset(email: String) {
        // Loading is set synchronously before the coroutine starts, so the UI shows the wait
        // message even while the request is suspended.
        showLoading()

        viewModelScope.launch {
            return@launch when (val result = forgotPasswordUseCase.sendResetEmail(email)) {
                is Result.Success -> navigateToCheckEmail(email)
                is Result.Failure -> handleFailure(result.error)
            }
        }
    }

    private fun handleFailure(failure: ForgotPasswordFailure) {
        when (failure) {
            is ForgotPasswordFailure.ForgotPasswordError -> {
                val title = stringProvider.format(R.string.error)
                val message = ErrorResponse.getLocalizedErrorMessage(failure.error)
                    .let {
                        // An empty localized message counts as missing, so the generic
                        // errorMessage text is used instead.
                        if (it.isNotEmpty()) it else null
                    } ?: stringProvider.format(R.string.errorMessage)

                emitEvent(ForgotPasswordEvent.ShowError(title = title, message = message))
            }
            ForgotPasswordFailure.InvalidEmail -> {
                emitEvent(ForgotPasswordEvent.ShowError(
                    title = stringProvider.format(R.string.error),
                    message = stringProvider.format(R.string.validateEmail)
                ))
            }
            ForgotPasswordFailure.VersionDeprecated -> {
                emitEvent(ForgotPasswordEvent.ShowSuccess)
            }
        }
    }

    /**
     * ForgotPasswordNavigation is responsible for
     * navigation away from this screen
     */
    var navigationDelegate: WeakHolder<ForgotPasswordNavigation> = WeakHolder(null)

    private fun navigateToCheckEmail(email: String) {
        state.update { ScreenState.Idle }
        // If the delegate was never set or has already been released, navigation is skipped, but
        // state still returns to Idle.
        navigationDelegate.get()?.navigateToResetPassword(email)
    }

    /**
     * Resets the state to idle and emits [event] on [events]
     * for the UI to handle.
     */
    private fun emitEvent(event: ForgotPasswordEvent) {
        // Loading is cleared before the event is sent, so an error dialog never appears over the
        // spinner.
        state.update { ScreenState.Idle }

        viewModelScope.launch {
            // This shared flow has no replay, so an event emitted while nothing is collecting is
            // dropped rather than delivered later.
            events.emit(event)
        }
    }

    /**
     * Updates the state to show a please-wait loading message.
     */
    private fun showLoading() {
        state.update {
            ScreenState.Loading(stringProvider.format(R.string.pleaseWait))
        }
    }

    companion object {
        fun providesFactory(
            assistedFactory: AssistedFactory,
            email: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The requested modelClass is ignored, so this factory must only be asked for
                    // ForgotPasswordViewModel or the unchecked cast fails at the call site.
                    return assistedFactory.create(email) as T
                }
            }
        }
    }
}
