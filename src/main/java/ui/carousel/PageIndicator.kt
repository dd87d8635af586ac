/*
 * Draws a carousel page indicator: PageIndicator lays out one PageIndicatorView per page in a
 * vertically centred row, spaced by spacing. Each view animates its own color and width toward the
 * selected or unselected target whenever selectedIndex changes.
 */
package ui.carousel

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.inactiveIndicator
import androidx.compose.foundation.layout.size

/**
 * Row of page indicator dots; the selected dot is drawn wider.
 */
@Composable
fun PageIndicator(
    pageCount: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    selectedColor: Color = Color.White,
    unselectedColor: Color = Color.inactiveIndicator,
    dotSize: Dp = 6.dp,
    selectedDotSize: Dp = 16.dp,
    spacing: Dp = 4.dp,
    animationDuration: Int = 300
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pageCount of zero or less draws no dots, and a selectedIndex outside 0 until pageCount
        // leaves every dot unselected. The row's width follows the dots: three pages with the
        // defaults take 16 + 6 + 6 + 2 × 4 = 36dp.
        repeat(pageCount) { index ->
            PageIndicatorView(
                isSelected = index == selectedIndex,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                dotSize = dotSize,
                selectedDotSize = selectedDotSize,
                animationDuration = animationDuration
            )
        }
    }
}

/**
 * Single dot whose color and width animate when the selection changes.
 */
@Composable
fun PageIndicatorView(
    isSelected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    dotSize: Dp,
    selectedDotSize: Dp,
    animationDuration: Int,
    modifier: Modifier = Modifier
) {
    // Both animations head toward the new target on recomposition with the same tween length in
    // milliseconds, so color and width change in step.
    val color by animateColorAsState(
        targetValue = if (isSelected) selectedColor else unselectedColor,
        animationSpec = tween(durationMillis = animationDuration)
    )

    val size by animateDpAsState(
        targetValue = if (isSelected) selectedDotSize else dotSize,
        animationSpec = tween(durationMillis = animationDuration)
    )

    // Only the width animates while the height stays dotSize, so with the defaults a selected dot
    // grows from 6 by 6dp to 16 by 6dp.
    Canvas(
        modifier = modifier.size(size, dotSize)
    ) {
        // A corner radius of dotSize on both axes, at least half the height, fully rounds the ends
        // of both the small dot and the wider selected bar.
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(size.toPx(), dotSize.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}
