/*
 * Adds press feedback to any element by watching an InteractionSource; the caller must pass the
 * same source its clickable uses, or no presses are seen.
 */
package app.modifiers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale

/** Shrinks the element slightly while [interactionSource] reports a press. */
fun Modifier.pressEffect(interactionSource: InteractionSource): Modifier = composed {
    val pressed by interactionSource.collectIsPressedAsState()
    // The scale animates rather than jumps: 0.97 shrinks by 3%, so a 100dp button draws at 97dp
    // while pressed, then eases back.
    val scale by animateFloatAsState(targetValue = if (pressed) 0.97f else 1f, label = "pressEffect")
    this.scale(scale)
}
