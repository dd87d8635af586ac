/*
 * Immutable snapshot of the email form, with the checks the view model runs on submit.
 */
package registration3

import com.alleren.base.core.util.EmailValidator
import org.jetbrains.compose.resources.StringResource

data class EmailRegistrationUserInput(
    val emailError: StringResource? = null,
    val passwordError: StringResource? = null,
    private val isPasswordVisible: Boolean = false,
    val emailText: String = "",
    val passwordText: String = "",
) {
    fun isEmailValid() = EmailValidator.isValid(emailText)

    /**
     * Four spaces fail as blank; "abcd" passes and "abc" fails.
     */
    fun isPasswordValid() = passwordText.isNotBlank() &&
        passwordText.length >= 4

    fun isPasswordVisibleState() = isPasswordVisible
}
