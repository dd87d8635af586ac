/*
 * A single Text carries its own pill background and padding, with no wrapping Box.
 */
package pills

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme

/** A short label on a pill of the given fill [colors], written in [labelColor]. */
@Composable
fun Pill(
    modifier: Modifier = Modifier,
    text: String,
    colors: Color,
    labelColor: Color,
) {
    // The background comes before the padding, so the fill covers the padded area; in the other
    // order the padding would stay unfilled. Unlike BrownishPillLabel, the text alignment is left
    // at its default.
    Text(
        modifier = modifier
            .background(colors, AppShapes.pill)
            .padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.pillPadding),
        text = text,
        style = AppTheme.typography.labelMedium,
        color = labelColor,
    )
}
