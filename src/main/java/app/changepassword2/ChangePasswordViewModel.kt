/*
 * Holds the change-password screen's input in a single Compose state and updates it in response to
 * ViewEffect events received by onEvent. Submission checks validity, calls the subclass's
 * submitPassword only for a valid password, and then records or clears the error.
 */
package app.changepassword2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.analytics.ChangePasswordScreenView
import app.analytics.EventListener
import app.resources.Res
import app.resources.validatePasswordLength
import app.ui.common.BaseScreenViewModel

abstract class ChangePasswordViewModel(analyticsUseCase: EventListener) :
    BaseScreenViewModel(analyticsUseCase), ChangePasswordEventHandler {

    // Screen View Event
    override val screenViewEvent: ChangePasswordScreenView = ChangePasswordScreenView

    /**
     * Every update replaces the whole value with a copy, so composables reading it recompose.
     */
    val state: MutableState<ChangePasswordUserInput> = mutableStateOf(ChangePasswordUserInput())

    private fun togglePasswordVisibility() {
        state.value = state.value.copy(
            isPasswordVisible = !state.value.isPasswordVisible
        )
    }

    private fun updatePassword(password: String) {
        // Editing clears any earlier error, so the message disappears once the user starts typing
        // again.
        state.value = state.value.copy(
            passwordError = null,
            password = password
        )
    }

    /**
     * The state is read once, submitPassword runs before the state is rewritten, and an invalid
     * password stores validatePasswordLength.
     */
    private fun onSubmit() {
        val value = state.value
        val passwordValid = value.isPasswordValid()
        if (passwordValid) {
            submitPassword(value.password)
        }
        state.value = value.copy(passwordError = if (passwordValid) null else Res.string.validatePasswordLength)
    }

    override fun onEvent(event: ViewEffect) {
        when(event) {
            is ViewEffect.PasswordChanged -> updatePassword(event.password)
            ViewEffect.ToggleVisibility -> togglePasswordVisibility()
            is ViewEffect.Submit -> onSubmit()
        }
    }

    abstract fun submitPassword(password: String)
}
