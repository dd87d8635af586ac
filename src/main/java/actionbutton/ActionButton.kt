package actionbutton

import zendesk.core.ui.android.internal.model.MessageActionSize
import zendesk.core.ui.android.internal.model.MessageSourceType

/**
 * Represents an action button.
 *
 * @param text actionButtons display text
 * @param uri actionButton associated uri
 * @param fallback fallback text of the action button
 * @param isSupported boolean flag which indicates if that button is supported
 * @param urlSource url source of the action button
 * @param actionId identify action button
 * @param isLoading whether this action button is loading
 * @param size [MessageActionSize]
 * @param sourceType [MessageSourceType]
 */
public data class ActionButton(
    val text: String,
    val uri: String? = null,
    val fallback: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: MessageActionSize = MessageActionSize.FULL,
    val sourceType: MessageSourceType = MessageSourceType.BOT,
)
