/*
 * Builds a Compose AnnotatedString for a message, preferring its HTML rich text over plain text.
 * Non-empty rich text becomes a Spanned via toHtmlFormatted. toAnnotatedString then rewrites list
 * spans, copies each SpanCopier span kind onto the rewritten text at mapped offsets, and links
 * leftover URLs, emails and phones. Otherwise formatTextAsAnnotatedString handles the plain text.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.Spanned
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import zendesk.core.ui.android.internal.InternalZendeskUIApi
import zendesk.core.ui.android.internal.xml.toHtmlFormatted

@InternalZendeskUIApi
public fun generateAnnotatedString(
    text: String,
    richText: String,
    textColor: Color,
    linkTextColor: Color,
    codeBlockTextColor: Int? = null,
    codeBlockBackgroundColor: Int? = null,
): AnnotatedString {
    // Check if richText is a non-empty string, and if so, convert the HTML to
    // a formatted Annotated String. If the conversion yields nothing,
    // the message will be shown without formatting
    val richTextProcessed = richText.takeIf { it.isNotEmpty() }
    val spanned = richTextProcessed?.toHtmlFormatted(
        codeBlockTextColor = codeBlockTextColor,
        codeBlockBackground = codeBlockBackgroundColor,
    )
    val annotatedString = spanned?.toAnnotatedString(
        textColor = textColor,
        linkTextColor = linkTextColor,
    )
    // toAnnotatedString returns a value for any Spanned, so the fallback runs only when richText
    // is empty or no Spanned came back.
    return when {
        annotatedString != null -> annotatedString
        else -> formatTextAsAnnotatedString(text, textColor, linkTextColor)
    }
}

private fun Spanned.toAnnotatedString(
    textColor: Color,
    linkTextColor: Color,
): AnnotatedString {
    // Spanned offsets are translated through mapPosition into processed.text, which is the text
    // the builder holds.
    val processed = processListSpansForAnnotatedString(this, toString())
    return buildAnnotatedString {
        append(processed.text)
        // Here length is the builder's, so the base color covers all of processed.text beneath the
        // copied spans.
        addStyle(SpanStyle(color = textColor), 0, length)
        val copierContext = CopierContext(textColor, linkTextColor)
        SpanCopier.entries.forEach { copier ->
            val spans = getSpans(0, this@toAnnotatedString.length, copier.spanClass)
            spans.forEach { span ->
                val start = getSpanStart(span).coerceAtLeast(0)
                val end = getSpanEnd(span).coerceAtMost(this@toAnnotatedString.length)
                if (start < end) {
                    val adjustedStart = processed.mapPosition(start)
                    val adjustedEnd = processed.mapPosition(end)
                    // Drops spans whose mapped range is empty, inverted or runs past the end of
                    // processed.text.
                    if (adjustedStart < adjustedEnd && adjustedEnd <= processed.text.length) {
                        @Suppress("UNCHECKED_CAST")
                        copier.copySpan(span, adjustedStart, adjustedEnd, this, copierContext)
                    }
                }
            }
        }
        detectAndAnnotateRemainingUrls(processed.text, linkTextColor)
    }
}
