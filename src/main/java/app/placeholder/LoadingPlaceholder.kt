/*
 * Gives screens a skeleton block to show while data loads. The caller's modifier must set its
 * size, because an empty Box with no size measures to nothing.
 */
package app.placeholder

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import app.theme.AppShapes
import app.theme.AppTheme

/** A rounded grey block that pulses where content will appear once it has loaded. */
@Composable
fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "LoadingPlaceholder")
    // Alpha runs from 0.4 to 1 over 800 ms and back the same way, so one full pulse takes 1.6 s
    // and the block never fully vanishes.
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "LoadingPlaceholderAlpha",
    )
    // The caller's modifier comes first, so any size or padding it sets applies before the tag,
    // the fade and the background.
    Box(
        modifier = modifier
            .testTag("loading placeholder")
            .alpha(alpha)
            .background(AppTheme.colors.surface, AppShapes.medium),
    )
}
