package at

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/**
 * A click target whose indication (ripple) is drawn inside [shape]: the shape clips the clickable
 * area and its indication.
 */
fun Modifier.shapedClickable(
    interactionSource: MutableInteractionSource,
    shape: Shape,
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = this
    .clip(shape)
    .clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = onClick,
    )
