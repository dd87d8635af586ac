/*
 * Renders the given text as small secondary-coloured text; the caller supplies it already
 * formatted.
 */
package app.purchases.capability

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/** The detail line of a number-group row: the group's number type. */
@Composable
fun NumberGroupDetails(detail: String) {
    Text(text = detail, style = AppTheme.typography.bodySmall, color = AppTheme.colors.textSecondary)
}
