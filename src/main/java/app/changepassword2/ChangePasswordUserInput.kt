package app.changepassword2

import org.jetbrains.compose.resources.StringResource

/**
 * The new-password field: its text, whether it is shown in clear, and its validation error.
 */
data class ChangePasswordUserInput(
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val passwordError: StringResource? = null,
) {
    /** The same minimum length as registration asks for. */
    fun isPasswordValid(): Boolean = password.length >= 4
}
