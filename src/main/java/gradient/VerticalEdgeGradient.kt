/*
 * Draws a fixed-height, full-width Box filled with a two-stop vertical gradient. Only isTop
 * decides which end carries the solid color, and the other end is transparent.
 */
package gradient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * A full-width fade between [color] and transparent, [height] tall, laid over the top or bottom
 * edge of a scrolling list: at the top edge the solid color is at the top, at the bottom edge it
 * is at the bottom.
 */
@Composable
fun EdgeGradient(
    modifier: Modifier = Modifier,
    height: Dp = AppDimens.edgeGradientSize,
    color: Color = AppTheme.colors.background,
    isTop: Boolean,
) {
    // Brush.verticalGradient lays the list out from top to bottom, so the first entry is the top
    // color. With isTop true the box is solid at the top and fades downward.
    val colors = if (isTop) listOf(color, Color.Transparent) else listOf(Color.Transparent, color)
    // The caller's modifier comes first so it can position the box. fillMaxWidth and height then
    // size it before background paints, so the brush spans exactly that area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(Brush.verticalGradient(colors))
    )
}
