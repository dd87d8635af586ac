package app.error

import resourcetypes.IconValue
import resourcetypes.PasswordError

internal data class ErrorViewData(
    val drawableResource: IconValue,
    val title: PasswordError,
    val description: PasswordError,
    val button: Button
) {
    /**
     * The action is a lambda, so equality between two Buttons depends on lambda identity.
     */
    data class Button(
        val title: PasswordError,
        val action: () -> Unit
    )
}
