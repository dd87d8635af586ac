/*
 * Draws a 56 dp top bar, and a text button meant for its right side, both styled from the app
 * theme. The bar places its optional back arrow, optional title and right-hand content in one Box,
 * aligning each to the start, centre or end. The title is therefore centred on the full bar width,
 * whatever the sides hold.
 */
package app.widgets.topAppBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * A top bar with the title centred, a back arrow on the left when [showBackButton] is set, and
 * [rightContent] on the right.
 */
@Composable
fun CenteredTopAppBar(
    title: String?,
    showBackButton: Boolean,
    onBackClicked: () -> Unit,
    rightContent: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = AppDimens.horizontal),
    ) {
        // The arrow's touch area is only as large as the icon itself; the test tag lets UI tests
        // find it, and the content description names it for screen readers.
        if (showBackButton) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = onBackClicked)
                    .testTag("back button"),
                tint = AppTheme.colors.iconTint,
            )
        }
        // A null title leaves the centre empty; a long title stays on one line.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            rightContent()
        }
    }
}

/** A text button for the right side of the top bar, e.g. "Skip". */
@Composable
fun RightBarButton(text: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the touch area includes the small spacing around the
    // text. The test tag is the text followed by " button", so Skip gives "Skip button".
    Text(
        text = text,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(AppDimens.spacingSmall)
            .testTag("$text button"),
        style = AppTheme.typography.label,
        color = AppTheme.colors.link,
    )
}
