package actionbutton

import androidx.annotation.ColorInt
import zendesk.core.ui.android.internal.model.MessageActionSize
import zendesk.core.ui.android.internal.model.MessageSourceType

/**
 * ActionButton view state.
 *
 * @param text                 action button text
 * @param uri                  the uri the button points to
 * @param isSupported          boolean flag indicating the button's supported status
 * @param backgroundColor      action button background color
 * @param isLoading            flag with the button's loading status
 * @param size                 action button size
 * @param textColor            action button text color
 * @param urlSource            url source of the action button
 * @param actionId             identify action button
 * @param loadingColor         color of the loading indicator
 * @param sourceType           source type of the action button
 */
public data class ActionButtonState(
    val text: String = "",
    val uri: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: MessageActionSize = MessageActionSize.FULL,
    @ColorInt val loadingColor: Int? = null,
    val sourceType: MessageSourceType = MessageSourceType.BOT,
)
