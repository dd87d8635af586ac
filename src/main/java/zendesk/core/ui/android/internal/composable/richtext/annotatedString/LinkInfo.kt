package zendesk.core.ui.android.internal.composable.richtext.annotatedString

/**
 * Data class to hold the extracted link information.
 */
internal data class LinkInfo(val url: String, val start: Int, val end: Int)
