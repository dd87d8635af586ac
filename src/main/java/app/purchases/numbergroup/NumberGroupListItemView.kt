/*
 * Draws one number group row as a column inside a clickable list item whose click is passed
 * straight through. The column holds the title, then the details, and a selection indicator only
 * when the item is selected.
 */
package app.purchases.numbergroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.AppTheme
import app.purchases.capability.NumberGroupDetails
import app.idverification.SelectedIndicator
import numbergroup.NumberGroupItem
import ui.listview.BaseListItemView

/**
 * List item showing a number group, with an indicator when it is selected.
 */
@Composable
fun NumberGroupListItemView(
    viewData: NumberGroupItem,
    onClick: () -> Unit,
) {
    BaseListItemView(
        onClick = onClick,
    ) {
        // Modifier.weight exists only in a row or column scope, so BaseListItemView runs this
        // content lambda in one. The column takes the space left over by any other children.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = viewData.title,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textHigh,
            )
            Spacer(Modifier.height(AppDimens.verticalSpacing))
            NumberGroupDetails(viewData.detail)
            // Unselected rows emit neither the indicator nor its spacer, so they end at the
            // details with no trailing gap.
            if (viewData.selected) {
                Spacer(Modifier.height(AppDimens.verticalSpacing))
                SelectedIndicator()
            }
        }
    }
}
