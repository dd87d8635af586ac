/*
 * Draws one selectable package card from PackageItemViewData for a list of purchase options. The
 * whole card is the click target. Each optional part of the data (promotion, comparison price,
 * fine print) adds its row when present and leaves no trace when null.
 */
package app.numberinfo.layout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import billing.packages.PackageItemViewData

/**
 * One package row: promotion label, title and subtitle on the left, price (and the crossed-out
 * comparison price) on the right, fine print below. The selected row gets the accent border.
 */
@Composable
fun PackageItemView(
    item: PackageItemViewData,
    onClick: () -> Unit,
) {
    // Surface with onClick makes the whole card one clickable area. Selection changes only the
    // border: 2dp in the primary colour when selected, 1dp in the outline colour otherwise.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppTheme.colors.surface,
        border = BorderStroke(
            if (item.isSelected) 2.dp else 1.dp,
            if (item.isSelected) AppTheme.colors.primary else AppTheme.colors.outline,
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // With no promotion there is no label and no 4dp gap, so the card starts straight with
            // the title.
            item.promotion?.let {
                Text(text = it.title, color = AppTheme.colors.primary, style = AppTheme.typography.labelMedium)
                Spacer(modifier = Modifier.height(4.dp))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title column all the width the price column leaves, so
                // prices stay at the right edge however long the title is.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = item.title, color = AppTheme.colors.textHigh, style = AppTheme.typography.titleSm)
                    Text(text = item.subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.bodySmall)
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The price text comes from getPriceDisplay() and is turned into a String here
                    // by asString().
                    Text(text = item.getPriceDisplay().asString(), color = AppTheme.colors.onSurface, style = AppTheme.typography.bodyMedium)
                    item.comparisonPrice?.let {
                        // A discount shows as plain primary-coloured text. Any other comparison
                        // price is grey and struck through, so an old price appears crossed out
                        // beside the current one.
                        Text(
                            text = it.text,
                            color = if (it.isDiscount) AppTheme.colors.primary else AppTheme.colors.textSecondary,
                            style = AppTheme.typography.bodySmall,
                            textDecoration = if (it.isDiscount) null else TextDecoration.LineThrough,
                        )
                    }
                }
            }
            // The 8dp spacer sits inside the let, so a card without fine print has no trailing
            // gap.
            item.finePrint?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = it, color = AppTheme.colors.textSecondary, style = AppTheme.typography.bodySmall)
            }
        }
    }
}
