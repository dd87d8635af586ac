/*
 * Draws the filled check-circle icon in the theme's primary colour at 24dp, with the caller's
 * modifier applied before the size.
 */
package app.idverification

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The check mark shown under a list item that is selected. */
@Composable
fun SelectedIndicator(modifier: Modifier = Modifier) {
    // A null contentDescription marks the icon as decorative for accessibility services.
    Icon(
        imageVector = Icons.Filled.CheckCircle,
        contentDescription = null,
        tint = AppTheme.colors.primary,
        modifier = modifier.size(24.dp),
    )
}
