/*
 * A sealed set of three inputs, so an exhaustive when over them needs no else.
 */
package app.changepassword2

/**
 * Input from the change-password form.
 */
sealed class ViewEffect {
    data class PasswordChanged(val password: String) : ViewEffect()

    data object ToggleVisibility : ViewEffect()

    data object Submit : ViewEffect()
}
