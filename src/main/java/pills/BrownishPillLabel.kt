/*
 * Draws one centred text on a rounded pill background, sized by its content and padding unless the
 * caller's modifier sizes it.
 */
package pills

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme

/** A short text on a brownish pill, e.g. a free-trial note above a list. */
@Composable
fun BrownishPillLabel(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = AppTheme.colors.iconBackground,
) {
    // The caller's modifier comes first and the background is applied after it, so a size set by
    // the caller widens the pill and the Box keeps the text centred in it.
    Box(
        modifier = modifier.background(backgroundColor, AppShapes.pill),
        contentAlignment = Alignment.Center,
    ) {
        // The padding sits on the text inside the Box, so it falls within the coloured area. The
        // label colour is always textPrimary, whatever backgroundColor is passed.
        Text(
            modifier = Modifier.padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.pillPadding),
            text = text,
            style = AppTheme.typography.labelMedium,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
        )
    }
}
