package app.ui.common

import androidx.compose.runtime.Composable
import app.ui.extensions.stringResource
import org.jetbrains.compose.resources.StringResource

/**
 * Represents a UI text that can be either a string literal or a string resource.
 */
sealed interface UiText {
    data class Literal(val value: String) : UiText
    /**
     * Not a data class, so two instances with equal content are not equal by value.
     */
    class Resource(val resource: StringResource, vararg val args: Any) : UiText

    @Composable
    fun asString(): String {
        // Resource arguments are spread into the formatter in the order they were passed.
        return when (this) {
            is Literal -> value
            is Resource -> stringResource(resource, *args)
        }
    }

}
