package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import kotlinx.collections.immutable.ImmutableList

/**
 * Handles position mapping and text transformation tracking
 */
internal data class ProcessedTextForAnnotatedString(
    val text: String,
    val positionMappings: ImmutableList<PositionMappingForAnnotatedString>,
) {
    /**
     * Maps a position from the original text to the processed text,
     * accounting for all modifications that have been made.
     */
    fun mapPosition(originalPosition: Int): Int {
        var cumulativeOffset = 0

        for (mapping in positionMappings) {
            // Mappings are in ascending originalPosition, so the loop stops at the first one after
            // the position; a mapping at exactly the position still counts, putting that index
            // after the inserted marker.
            if (originalPosition < mapping.originalPosition) break
            cumulativeOffset += mapping.offsetChange
        }

        // Example: mappings (0, +4) and (10, +6) map position 10 to 20 and position 5 to 9.
        return originalPosition + cumulativeOffset
    }
}
