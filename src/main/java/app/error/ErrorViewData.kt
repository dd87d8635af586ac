/*
 * Holds what an ErrorView needs: an icon drawable, title and description resources, and a button
 * with its label and click action.
 */
package app.error

import org.jetbrains.compose.resources.DrawableResource as IconValue
import org.jetbrains.compose.resources.StringResource as PasswordError

data class ErrorViewData(
    val drawableResource: IconValue,
    val title: PasswordError,
    val description: PasswordError,
    val button: Button
) {
    data class Button(
        val title: PasswordError,
        val action: () -> Unit
    )
}
