/*
 * Draws a pill-shaped, clickable box with centered text whose colors follow the style and the
 * enabled and pressed state. The pressed state is read from the same interaction source the
 * clickable reports to. The colors therefore switch while a finger is down, alongside the ripple.
 * Unspecified style colors fall back to the theme background, or to no border.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.style.ButtonStyle
import app.buttons.style.PrimaryButtonStyle
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * The app's text button in one of the button styles: the fill, text and border take the style's
 * enabled, disabled or pressed color.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    style: ButtonStyle = PrimaryButtonStyle,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions; a new source each time would lose the
    // pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Disabled wins over pressed, and a disabled box gets no presses anyway because clickable is
    // disabled too.
    val background = when {
        !enabled -> style.backgroundDisabledColor()
        pressed -> style.backgroundPressedColor()
        else -> style.backgroundColor()
    }
    val content = when {
        !enabled -> style.contentDisabledColor()
        pressed -> style.contentPressedColor()
        else -> style.contentColor()
    }
    val border = when {
        !enabled -> style.borderDisabledColor()
        pressed -> style.borderPressedColor()
        else -> style.borderColor()
    }
    // 50 percent corners make both ends fully round, whatever height the box ends up with.
    val shape = RoundedCornerShape(50)
    var boxModifier = modifier
        .defaultMinSize(minHeight = 48.dp)
        .clip(shape)
        .background(if (background.isSpecified) background else AppTheme.colors.background)
    // No border is drawn when the style's border color is unspecified.
    if (border.isSpecified) {
        boxModifier = boxModifier.border(BorderStroke(AppDimens.borderWidth, border), shape)
    }
    // clickable comes after clip, so the ripple stays inside the rounded shape. It comes before
    // padding, so taps on the padding count.
    Box(
        modifier = boxModifier
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(color = AppTheme.colors.buttonRipple),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.spacingSmall),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = style.getTypography(), color = content, textAlign = TextAlign.Center)
    }
}
