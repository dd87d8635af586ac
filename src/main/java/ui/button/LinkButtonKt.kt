/*
 * Renders a text link as a centered, clickable box with a ripple, and tints the text while it is
 * pressed. It keeps its own MutableInteractionSource, passes it to shapedClickable, and listens to
 * that same source so press events switch the text to loadingColor.
 */
package ui.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import at.shapedClickable
import app.theme.AppDimens
import app.theme.AppTheme

@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    text: String,
    loadingColor: Color = AppTheme.colors.linkActive,
    color: Color = AppTheme.colors.link,
    textStyle: TextStyle = AppTheme.typography.linkText,
    showLoading: Boolean = true,
    onClick: () -> Unit,
) {
    // Records whether the last interaction was a press. It changes only the text color, not what
    // onClick does.
    var loading by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the remembered source, so one collector runs for the life of the composable. Each
    // interaction overwrites the flag, so a release, a cancel or any non-press interaction turns
    // it off again.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            loading = interaction is PressInteraction.Press
        }
    }

    // The same shape goes to shapedClickable and to clip, so the ripple and the content share the
    // 8 dp corners.
    val shape = RoundedCornerShape(8.dp)

    Box(
        modifier = modifier
            .shapedClickable(
                interactionSource = interactionSource,
                shape = shape,
                indication = rememberRipple(color = AppTheme.colors.ripple),
                onClick = onClick,
            )
            .clip(shape = shape)
            .defaultMinSize(minHeight = 24.dp),
        contentAlignment = Alignment.Center
    ) {

        // With showLoading false the text keeps color even while pressed. With it true and a press
        // in progress, the text uses loadingColor.
        Text(
            modifier = Modifier.padding(horizontal = AppDimens.paddingHorizontal),
            text = text,
            style = textStyle,
            textAlign = TextAlign.Center,
            color = if (showLoading && loading) loadingColor else color
        )
    }
}
