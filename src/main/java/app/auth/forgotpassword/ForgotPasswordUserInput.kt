/*
 * Holds the forgot-password email text and its error message, and re-checks validity against
 * emailText on every read.
 */
package app.auth.forgotpassword

import com.alleren.base.core.util.EmailValidator
import org.jetbrains.compose.resources.StringResource

data class ForgotPasswordUserInput(
    var emailError: StringResource? = null,
    var emailText: String = "",
) {
    val isEmailValid: Boolean
        get() = EmailValidator.isValid(emailText)
}
