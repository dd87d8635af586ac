/*
 * Renders text in which every occurrence of each link's text is styled and tappable.
 * findLinkRanges finds the occurrences, the annotated string applies linkSpanStyle over them, and
 * onTextLayout stores the latest layout. The tap handler uses that layout to turn a tap position
 * into a character offset and runs the action of the first range containing it. Taps before the
 * first layout do nothing because the stored layout is still null.
 */
package ui.linktext

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkDataList: List<TextLinkData>,
    linkSpanStyle: SpanStyle = SpanStyle(
        color = AppTheme.colors.link,
        fontSize = AppTheme.typography.body.fontSize,
        fontWeight = AppTheme.typography.body.fontWeight,
        fontFamily = AppTheme.typography.body.fontFamily
    ),
    textStyle: TextStyle = AppTheme.typography.body,
    color: Color = AppTheme.colors.textPrimary
) {
    // Recomputed on every recomposition; it is also the pointerInput key, so a change in the
    // ranges restarts the tap detector.
    val linkRanges = findLinkRanges(fullText, linkDataList)

    // Create a modified AnnotatedString with link styling on specific ranges
    val annotatedText = buildAnnotatedString {
        append(fullText)
        // Overlapping ranges from different links each get the style, layered in list order.
        linkRanges.forEach {(start, end) ->
            addStyle(
                start = start,
                end = end,
                style = linkSpanStyle
            )

        }
    }

    // remember keeps the holder across recompositions; onTextLayout writes it and the tap handler
    // reads it.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = annotatedText,
        style = textStyle.copy(
            textAlign = TextAlign.Justify
        ),
        color = color,
        modifier = modifier.pointerInput(linkRanges) {
            detectTapGestures { offset ->
                textLayoutResultState.value?.getOffsetForPosition(offset)?.let { charOffset ->
                    val linkRange = linkRanges.find { charOffset >= it.start && charOffset < it.end }
                    linkRange?.item?.linkAction?.invoke()
                }
            }
        },
        onTextLayout = { updateState(textLayoutResultState, it) }
    )
}

private fun updateState(textLayoutResultState: MutableState<TextLayoutResult?>, it: TextLayoutResult) {
    textLayoutResultState.value = it
}

fun getLayoutResult(textLayoutResultState: MutableState<TextLayoutResult?>) : TextLayoutResult? {
    return textLayoutResultState.value
}

/**
 * Example: in "a b a", linkText "a" gives (0,1) and (4,5); the search resumes at end, so "aaa"
 * with "aa" yields only (0,2).
 */
private fun findLinkRanges(text: String, linkDataList: List<TextLinkData>): List<LinkRange> {
    val linkRanges = mutableListOf<LinkRange>()

    linkDataList.forEach { linkData ->
        var index = 0
        while (index < text.length) {
            val start = text.indexOf(linkData.linkText, index)
            if (start != -1) {
                val end = start + linkData.linkText.length
                linkRanges.add(LinkRange(start, end, linkData))
                index = end // Move index to continue searching after this link
            } else {
                break // No more instances of this link text
            }
        }
    }
    return linkRanges
}
