/*
 * Renders a centered error or empty-state screen from an ErrorViewData. A tinted icon sits in a
 * clipped, colored box, followed by a title, a description and a full-width primary button,
 * stacked vertically with fixed spacing. Each piece of text is resolved from a string resource
 * during composition. The same resolved strings are reused as test tags, so UI tests find the
 * title, description and button by their displayed text. Clicking the button invokes the action
 * carried in the view data.
 */
package app.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.buttons.style.PrimaryButtonStyle
import app.ui.button.Button
import app.ui.extensions.testTagButton
import app.ui.extensions.stringResource as resolveString
import org.jetbrains.compose.resources.painterResource as drawablePainter
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.errorIconTint

@Composable
internal fun ErrorView(
    modifier: Modifier = Modifier,
    viewData: ErrorViewData
) {
    Column(modifier = modifier) {
        // The clip is applied before the background so the background color is painted only inside
        // the icon container shape.
        Box(
            modifier = Modifier
                .size(AppDimens.iconContainerSize)
                .align(Alignment.CenterHorizontally)
                .clip(AppShapes.iconContainerShape)
                .background(AppTheme.colors.iconBackground),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription leaves the image without an accessibility label, and the
            // tint replaces the drawable's own colors with the error tint.
            Image(
                painter = drawablePainter(viewData.drawableResource),
                contentDescription = null,
                modifier = Modifier
                    .size(AppDimens.iconSize)
                    .testTag("ic_error_view"),
                colorFilter = ColorFilter.tint(Color.errorIconTint)
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
        // The test tag equals the shown title text, so a test locating it must use the same
        // resolved string.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(resolveString(viewData.title)),
            text = resolveString(viewData.title),
            style = AppTheme.typography.title,
            color = AppTheme.colors.textColor,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(AppDimens.textSpacing))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(resolveString(viewData.description)),
            text = resolveString(viewData.description),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textColor,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
        // The lambda reads viewData.button.action at click time, so the action from the most
        // recently composed viewData is the one that runs.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTagButton(resolveString(viewData.button.title)),
            style = PrimaryButtonStyle,
            text = resolveString(viewData.button.title),
            onClick = { viewData.button.action() }
        )
    }
}
