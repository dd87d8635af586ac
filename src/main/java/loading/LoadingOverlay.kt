/*
 * A composable that stacks a spinner and an optional title, centred, on a translucent black layer
 * that fills the screen. LoadingData carries only that title. A null or empty title leaves just
 * the spinner. The overlay keeps no state beyond its remembered interaction source, so callers
 * show or hide it by composing it or leaving it out.
 */
package loading

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppDimens
import app.theme.AppTheme

/** What the loading overlay shows: an optional title under the spinner. */
data class LoadingData(val title: String? = null)

/**
 * Covers the screen with a dimmed layer and a spinner while work runs; it takes every tap, so the
 * screen below can't be used until the overlay goes away.
 */
@Composable
fun LoadingOverlay(data: LoadingData, modifier: Modifier = Modifier) {
    /**
     * The order matters: the size is set first, then the dim background, then a clickable with an
     * empty handler and no indication. Together these absorb taps without drawing a ripple. The
     * interaction source is remembered so it survives recomposition. The test tag lets UI tests
     * find the overlay.
     */
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
            .testTag("loading"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner is always drawn, whatever the title, in the theme's primary color.
        CircularProgressIndicator(color = AppTheme.colors.primary)
        // isNullOrEmpty covers both null and "", so neither adds a spacer or blank text. Inside
        // the branch title is smart-cast to non-null.
        if (!data.title.isNullOrEmpty()) {
            // The spacer only separates spinner and text, so it is added only when there is text.
            Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
            Text(
                text = data.title,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}
