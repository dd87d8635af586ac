/*
 * Immutable header appearance in which every color defaults to transparent, the back button is
 * hidden and there is no title until one is set through copy.
 */
package zendesk.ui.android.conversation.conversationextension.conversationextensionheader

import android.graphics.Color

data class ConversationExtensionHeaderState(
    val backgroundColor: Int = Color.TRANSPARENT,
    val buttonBackgroundColor: Int = Color.TRANSPARENT,
    val iconColor: Int = Color.TRANSPARENT,
    val focusedBorderColor: Int = Color.TRANSPARENT,
    val showBackButton: Boolean = false,
    val title: String? = null,
    val titleColor: Int = Color.TRANSPARENT
) {

    /**
     * The values passed to the rendering's menu-click callback.
     */
    enum class HeaderAction {
        BACK,
        CLOSE
    }
}
