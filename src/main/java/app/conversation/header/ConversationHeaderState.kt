/*
 * Describes what the conversation header shows: its texts, an optional image URL, whether the
 * download-transcript menu option appears, and optional colors, where null leaves a color unset.
 */
package app.conversation.header

data class ConversationHeaderState(
    val title: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val accessibilityTitle: String = "",
    val isDownloadTranscriptOptionMenuVisible: Boolean = false,
    val backgroundColor: Int? = null,
    val statusBarColor: Int? = null,
    val titleColor: Int? = null,
    val backButtonColor: Int? = null,
    val optionButtonColor: Int? = null,
    val optionMenuBackgroundColor: Int? = null,
    val optionMenuItemColor: Int? = null,
    val optionMenuTitleColor: Int? = null
)
