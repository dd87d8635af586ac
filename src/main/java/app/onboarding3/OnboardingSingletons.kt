/*
 * Shared composable that draws an onboarding title as centred, themed text. It fills the width and
 * is at least 88dp tall, and it is cut off with an ellipsis after three lines.
 */
package app.onboarding3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme

object OnboardingSingletons {
    /**
     * The title text is also used as the test tag, so tests find the title by its displayed
     * string. Longer text can grow past the 88dp minimum up to three lines.
     */
    val titleComposable: @Composable (String) -> Unit = { title ->
        Text(
            text = title,
            modifier = Modifier
                .testTag(title)
                .fillMaxWidth()
                .padding(horizontal = AppDimens.horizontalPadding)
                .heightIn(min = 88.dp),
            style = AppTheme.typography.title,
            color = AppTheme.colors.titleText,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}
