/*
 * A Modifier extension that wraps clickable with no indication, so taps work without a ripple or
 * other visual feedback.
 */
package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** A click target without a ripple, for icons inside other controls. */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // composed is needed because remember may only run inside a composition. Each use site keeps
    // its own interaction source.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}
