/*
 * Draws an endlessly rotating ring whose color fades from nearly transparent to full spinnerColor
 * around the circle. An infinite transition drives the Canvas rotation angle. drawSpinner repaints
 * the same gradient ring every frame, scaled to the canvas size.
 */
package components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.theme.AppDimens
import app.theme.spinnerColor

@Composable
fun LegacyLoadingSpinner(
    modifier: Modifier = Modifier,
    size: Dp = AppDimens.loadingSpinnerSize,
) {
    val loadingSpinnerTransition = rememberInfiniteTransition(
        label = "legacyLoadingSpinner"
    )
    // Makes one full turn every 900 ms at constant speed, so the angle is 180 at 450 ms. Restart
    // jumps from 360 back to 0, which is the same orientation, so the motion looks continuous.
    val angle by loadingSpinnerTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 900,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "legacyLoadingSpinnerAngle"
    )

    // The sweep runs once around the center, so the faint and full ends meet at a single angle,
    // and rotating the canvas carries that seam around the ring.
    val gradient = Brush.sweepGradient(
        listOf(
            Color.spinnerColor.copy(alpha = 0.067f),
            Color.spinnerColor
        )
    )

    Canvas(modifier = modifier.size(size).rotate(angle)) {
        drawSpinner(
            brush = gradient
        )
    }
}

private fun DrawScope.drawSpinner(
    brush: Brush
) {
    // The stroke width is one eighth of the smaller side. Strokes are centered on their path, so
    // insetting by half the width keeps the ring inside the canvas. For a 48 px canvas this gives
    // a 6 px stroke, a 3 px inset and a 42 px arc box.
    val strokeWidth = size.minDimension / 8f
    val inset = strokeWidth / 2f

    drawArc(
        brush = brush,
        startAngle = 0f,
        sweepAngle = 360f,
        useCenter = false,
        topLeft = Offset(x = inset, y = inset),
        size = Size(
            width = size.width - strokeWidth,
            height = size.height - strokeWidth
        ),
        style = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round
        )
    )
}
