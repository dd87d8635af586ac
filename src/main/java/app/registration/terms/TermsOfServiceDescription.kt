/*
 * Renders a two-paragraph terms disclaimer with tappable links. TermsDisclaimer wraps the content
 * in AppTheme, and renderDescription reads AppTheme.typography inside that scope.
 * renderDescription stacks two LinkText blocks in a centered, full-width column with a medium
 * spacer between them.
 */
package app.registration.terms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.TextUnit
import app.theme.AppDimens
import app.theme.AppTheme
import ui.linktext.LinkText
import ui.linktext.TextLinkData

@Composable
internal fun TermsDisclaimer(
    modifier: Modifier = Modifier,
    firstPart: String,
    secondPart: String,
    linkDataList: List<TextLinkData>
) {
    AppTheme {
        renderDescription(
            modifier = modifier,
            firstPart = firstPart,
            linkDataList = linkDataList,
            secondPart = secondPart
        )
    }
}

@Composable
private fun renderDescription(
    modifier: Modifier,
    firstPart: String,
    linkDataList: List<TextLinkData>,
    secondPart: String
) {
    // The caller's modifier applies only to this Column, and each text gets a fresh Modifier.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LinkText(
            modifier = Modifier.testTag(firstPart),
            fullText = firstPart,
            linkDataList = linkDataList,
            textStyle = AppTheme.typography.subhead2.copy(
                lineHeight = TextUnit.Unspecified
            )
        )
        Spacer(modifier = Modifier.height(AppDimens.M))
        LinkText(
            modifier = Modifier.testTag(secondPart),
            fullText = secondPart,
            linkDataList = linkDataList,
            textStyle = AppTheme.typography.subhead2.copy(
                lineHeight = TextUnit.Unspecified
            )
        )
    }
}
