/*
 * Renders one capability label as a fixed-height chip whose look flips with the selected flag:
 * selected means an accent fill with onPrimary text, and unselected means a transparent fill with
 * an accent outline and primary text.
 */
package app.purchases.capability

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.AllerenTheme
import app.theme.AppTheme
import app.theme.Spacing
import androidx.compose.ui.graphics.Color

@Composable
fun CapabilityChip(label: String, selected: Boolean) {
    val palette = AppTheme.colors
    val textColor = if (selected) palette.onPrimary else palette.textPrimary
    val backgroundColor = if (selected) palette.accent else Color.Transparent
    val borderColor = if (selected) Color.Transparent else palette.accent
    Box(
        modifier = Modifier.Companion
            .background(backgroundColor, Spacing.spacing16)
            .border(width = AppDimens.borderWidth, color = borderColor, shape = Spacing.spacing16)
            .padding(horizontal = AppDimens.horizontalPadding)
            .height(AppDimens.chipHeight),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label.uppercase(),
            color = textColor,
            style = AllerenTheme.typography.extraSmallSemiBold
        )
    }
}
