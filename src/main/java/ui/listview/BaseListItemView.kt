/*
 * Draws a full-width tappable list row that wraps the caller's content in a shaped, filled,
 * bordered row with an optional trailing chevron. One interaction source is shared by the outer
 * clickable box and the inner row, so a tap anywhere in the outer area, including its vertical
 * spacing, presses and ripples the inner shaped row. The outer spacing is part of the tap target
 * but not of the visible card.
 */
package ui.listview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.modifiers.pressEffect
import app.resources.ResourceDrawables
import app.resources.ChevronRight
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import org.jetbrains.compose.resources.painterResource

/**
 * The same shape is used for clipping and for the border, so fill, ripple and outline follow one
 * outline; content runs in RowScope, so its children are spaced by AppDimens.spacing and centered
 * vertically.
 */
@Composable
fun BaseListItemView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    shape: Shape = AppShapes.listItem,
    showChevron: Boolean = true,
    borderColor: Color = AppTheme.colors.border,
    content: @Composable RowScope.() -> Unit
) {
    // Remembered so the same source survives recomposition; the clickable writes presses into it
    // while pressEffect and the ripple read them, and a fresh source each time would lose press
    // state.
    val interactionSource = remember { MutableInteractionSource() }
    // The click area draws no indication; the ripple is drawn on the inner row instead.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = AppDimens.spacing)
    ) {
        // Clip comes before background and indication so both are cut to the shape, and padding
        // comes last so it insets only the content while fill and border span the whole row.
        Row(
            modifier = Modifier
                .pressEffect(interactionSource)
                .fillMaxWidth()
                .clip(shape)
                .background(AppTheme.colors.itemBackground)
                .indication(interactionSource, rememberRipple(color = AppTheme.colors.ripple))
                .border(AppDimens.borderWidth, borderColor, shape)
                .padding(AppDimens.itemPadding),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Caller content is emitted first, so the chevron, when shown, is always the last
            // child at the trailing end.
            content()

            if (showChevron) {
                // The chevron is decorative, so a null contentDescription keeps accessibility
                // services from announcing it.
                Icon(
                    painter = painterResource(ResourceDrawables.ChevronRight),
                    contentDescription = null,
                    tint = AppTheme.colors.iconTint
                )
            }
        }
    }
}
