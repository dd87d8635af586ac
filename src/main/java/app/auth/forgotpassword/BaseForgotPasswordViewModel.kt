/*
 * Keeps the email typed on the forgot-password screen, updates it from screen events and checks it
 * on submit before a subclass sends the request. onEvent sends edits to updateEmail and submits to
 * submit. Each replaces userInputState with a new copy, so Compose readers recompose. Subclasses
 * supply requestPasswordReset, which submit calls only for a valid email.
 */
package app.auth.forgotpassword

import androidx.compose.runtime.mutableStateOf
import app.resources.Res
import app.resources.validateEmail
import app.analytics.EventListener
import app.analytics.ForgotPasswordScreenView
import app.ui.common.BaseScreenViewModel

abstract class BaseForgotPasswordViewModel(
    email: String,
    analyticsUseCase: EventListener,
) : BaseScreenViewModel(analyticsUseCase = analyticsUseCase),
    ForgotPasswordEventHandler {

    override val screenViewEvent = ForgotPasswordScreenView

    val userInputState = mutableStateOf(ForgotPasswordUserInput(emailText = email))

    private fun updateEmail(email: String) {
        // Each edit clears the error, so a message from a failed submit goes away once the user
        // types again.
        userInputState.value = userInputState.value.copy(
            emailError = null,
            emailText = email
        )
    }

    private fun submit() {
        val state = userInputState.value
        val valid = state.isEmailValid
        // The request goes out before the error is written back; for an invalid address it is
        // never made.
        if (valid) {
            requestPasswordReset(state.emailText)
        }
        userInputState.value = state.copy(
            emailError =
            if (valid) null
            else Res.string.validateEmail,
        )
    }

    override fun onEvent(event: ForgotPasswordEvent) {
        when (event) {
            is ForgotPasswordEvent.EmailChanged -> updateEmail(event.email)
            is ForgotPasswordEvent.Submit -> submit()
        }
    }

    abstract fun requestPasswordReset(email: String)
}
