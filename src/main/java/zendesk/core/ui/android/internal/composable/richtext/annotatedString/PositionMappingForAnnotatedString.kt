package zendesk.core.ui.android.internal.composable.richtext.annotatedString

/**
 * Tracks how to adjust position indices after inserting text into a string.
 */
data class PositionMappingForAnnotatedString(
    val originalPosition: Int,
    val offsetChange: Int,
)
