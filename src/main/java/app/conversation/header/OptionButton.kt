/*
 * Draws the header's options button as a bordered frame around a tappable more-options icon, with
 * padding and an accessibility label taken from resources unless the caller passes them. One
 * interaction source links the frame and the inner click handler, and the same color tints both
 * the border and the icon.
 */
package app.conversation.header

import androidx.compose.ui.platform.testTag
import app.chat.res.DimensionResources
import app.chat.res.DrawableResources
import app.chat.res.StringResources2
import k80.BorderedButton
import l3.Modifier
import p1.clickable
import p4.dimensionResource
import p4.stringResource
import p4.vectorResource
import t1.MutableInteractionSource
import t2.Icon
import t2.IconButton
import v1.PaddingValues
import w2.Composable
import w2.remember
import x3.ImageVector

@Composable
internal fun OptionButton(
    color: Long,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(
        start = dimensionResource(DimensionResources.zuia_conversation_header_option_button_padding_start),
        top = dimensionResource(DimensionResources.zuia_conversation_header_option_button_padding_top),
        bottom = dimensionResource(DimensionResources.zuia_conversation_header_option_button_padding_bottom),
        end = dimensionResource(DimensionResources.zuia_conversation_header_option_button_padding_end)
    ),
    contentDescription: String = stringResource(StringResources2.zuia_options_button_accessibility_label),
) {
    // Shared by the bordered button and the clickable icon button
    val interactionSource = remember { MutableInteractionSource() }
    BorderedButton(
        color = color,
        borderWidth = dimensionResource(DimensionResources.zuia_conversation_header_border_width),
        size = dimensionResource(DimensionResources.zuia_conversation_header_option_button_size),
        interactionSource = interactionSource,
        modifier = modifier.testTag("OptionButtonTestTag"),
        padding = padding
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = DrawableResources.zuia_more_options
                ),
                contentDescription = contentDescription,
                tint = color,
            )
        }
    }
}
