/*
 * Renders an agreement sentence in which the first occurrence of each of the terms-of-service and
 * privacy-policy phrases is styled as a link, and sends taps on those phrases to their callbacks.
 * The character ranges are found once and used both to style the text and to test where a tap
 * landed. Hit testing depends on the layout that onTextLayout stores.
 */
package components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.theme.AppTheme

@Composable
fun AgreementText(
    agreementText: String,
    termsOfServiceText: String,
    privacyPolicyText: String,
    modifier: Modifier = Modifier,
    linkStyle: SpanStyle = SpanStyle(
        color = AppTheme.colors.primary,
        fontSize = AppTheme.typography.body.fontSize,
        fontWeight = AppTheme.typography.body.fontWeight,
        fontFamily = AppTheme.typography.body.fontFamily
    ),
    textStyle: TextStyle = AppTheme.typography.body,
    color: Color = AppTheme.colors.tertiary,
    onTermsOfServiceClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit
) {
    val termsOfServiceIndex = agreementText.indexOf(termsOfServiceText)
    val termsOfServiceEndIndex = if (termsOfServiceIndex >= 0) {
        termsOfServiceIndex + termsOfServiceText.length
    } else {
        -1
    }
    // If a phrase is missing, both of its bounds stay at -1, so no tap offset can pass the range
    // check below and its callback never fires.
    val privacyPolicyIndex = agreementText.indexOf(privacyPolicyText)
    val privacyPolicyEndIndex = if (privacyPolicyIndex >= 0) {
        privacyPolicyIndex + privacyPolicyText.length
    } else {
        -1
    }

    val annotatedAgreementString = buildAnnotatedString {
        append(agreementText)

        if (termsOfServiceIndex >= 0) {
            addStyle(
                style = linkStyle,
                start = termsOfServiceIndex,
                end = termsOfServiceEndIndex
            )
        }

        if (privacyPolicyIndex >= 0) {
            addStyle(
                style = linkStyle,
                start = privacyPolicyIndex,
                end = privacyPolicyEndIndex
            )
        }
    }

    // Holds the latest layout from onTextLayout. It is null until the first layout pass, and taps
    // before that are ignored.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    Text(
        text = annotatedAgreementString,
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures { position ->
                val layout = layoutResult.value ?: return@detectTapGestures
                // Maps the tap point to the nearest character offset in the laid-out text.
                val clickPosition = layout.getOffsetForPosition(position)

                when {
                    // This branch is checked first, so a tap where the two phrases overlap calls
                    // only onTermsOfServiceClicked. Taps outside both ranges do nothing.
                    termsOfServiceIndex <= clickPosition && clickPosition < termsOfServiceEndIndex -> {
                        onTermsOfServiceClicked()
                    }

                    privacyPolicyIndex <= clickPosition && clickPosition < privacyPolicyEndIndex -> {
                        onPrivacyPolicyClicked()
                    }

                }
            }
        },
        color = color,
        style = textStyle,
        onTextLayout = { result ->
            layoutResult.value = result
        }
    )
}
