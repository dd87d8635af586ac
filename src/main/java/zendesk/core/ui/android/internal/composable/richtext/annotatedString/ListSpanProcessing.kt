/*
 * Rewrites the plain text so that each list item marked by a TextLeadingMarginSpan begins with an
 * indented marker, and records how far each edit shifts later text. Spans are handled in ascending
 * start order, and a running offset turns their original positions into positions in the growing
 * builder. At each item's paragraph start, a leading "*", "-" or "•" is replaced by the formatted
 * marker; otherwise the marker is inserted. The recorded mappings let
 * ProcessedTextForAnnotatedString.mapPosition move other span ranges into the rewritten text.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.Spanned
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import zendesk.core.ui.android.internal.xml.richtext.lists.TextLeadingMarginSpan

private const val INDENT_UNIT = "    "
private val simpleMarkerRegex = Regex("^[\\*\\-•]\\s*")
private val numberedMarkerRegex = Regex("\\d+[.)]?")

private fun buildFormattedMarker(
    marker: String,
    indentation: Int,
): String {
    val indent = INDENT_UNIT.repeat(indentation)
    // Numbered markers get one trailing space and others get three, so marker "2." at indentation
    // 1 gives "    2. " and "•" at indentation 0 gives "•   ".
    val trailing = if (marker.trim().matches(numberedMarkerRegex)) " " else "   "
    return "$indent$marker$trailing"
}

private fun findParagraphStart(
    text: CharSequence,
    start: Int,
): Int {
    if (start <= 0) return 0
    // The search runs backward from the character before start, and the paragraph begins just
    // after the newline it finds. For "a\nb" with start 2, the newline is at 1, so the result is
    // 2; with no newline the result is 0.
    return text.lastIndexOf('\n', (start - 1).coerceAtLeast(0)).takeIf { it != -1 }?.plus(1) ?: 0
}

private fun replaceSimpleMarker(
    text: StringBuilder,
    paragraphStart: Int,
    match: MatchResult,
    replacement: String,
): Int {
    val actualStart = paragraphStart + match.range.first
    val actualEnd = paragraphStart + match.range.last + 1

    text.replace(actualStart, actualEnd, replacement)
    // Returns the net length change, which can be negative: replacing "- " (2 chars) with "•   "
    // (4 chars) gives +2.
    return replacement.length - (actualEnd - actualStart)
}

private fun insertNewMarker(
    text: StringBuilder,
    position: Int,
    marker: String,
): Int {
    text.insert(position, marker)
    return marker.length
}

internal fun processListSpansForAnnotatedString(
    spanned: Spanned,
    originalText: String,
): ProcessedTextForAnnotatedString {
    val listSpans =
        spanned
            .getSpans(0, spanned.length, TextLeadingMarginSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }

    if (listSpans.isEmpty()) {
        return ProcessedTextForAnnotatedString(originalText, persistentListOf())
    }

    val processedText = StringBuilder(originalText)
    val mappings = mutableListOf<PositionMappingForAnnotatedString>()
    var cumulativeOffset = 0

    listSpans.forEach { span ->
        val originalPosition = spanned.getSpanStart(span)

        // Spans with an empty marker string are skipped, and they add no mapping.
        if (span.string.isEmpty()) return@forEach

        // The position is only valid in the builder because earlier spans, which start no later
        // than this one, already added their edits to the offset.
        val actualPosition = originalPosition + cumulativeOffset
        val paragraphStart = findParagraphStart(processedText, actualPosition)
        val textFromParagraph = processedText.substring(paragraphStart)
        // Without a multiline flag, "^" anchors at the start of the substring, so only a marker at
        // the very beginning of the paragraph matches.
        val markerMatch = simpleMarkerRegex.find(textFromParagraph)
        val formattedMarker = buildFormattedMarker(span.string, span.indentation)
        val offsetChange =
            markerMatch?.let {
                replaceSimpleMarker(processedText, paragraphStart, it, formattedMarker)
            } ?: insertNewMarker(processedText, paragraphStart, formattedMarker)

        cumulativeOffset += offsetChange
        mappings.add(
            PositionMappingForAnnotatedString(
                originalPosition = originalPosition,
                offsetChange = offsetChange,
            ),
        )
    }

    return ProcessedTextForAnnotatedString(
        text = processedText.toString(),
        positionMappings = mappings.toImmutableList(),
    )
}
