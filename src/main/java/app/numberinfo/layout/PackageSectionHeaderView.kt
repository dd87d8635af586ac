/*
 * Lays out one package group header as a row. On the left is a fixed-size badge with the title
 * centered in it. On the right is a column with the subtitle above the detail line.
 */
package app.numberinfo.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import billing.packages.GroupHeader

@Composable
fun PackageSectionHeaderView(
    viewData: GroupHeader,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.sectionGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding is applied before size and background. The vertical gap is therefore added
        // outside the badge, and the background fills only the badge-sized area with the badge
        // shape.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimens.sectionGap)
                .size(AppDimens.badgeSize)
                .background(AppTheme.colors.background, AppShapes.badge)
        ) {
            // The title is centered inside the fixed badge square rather than sized to its text.
            Text(
                text = viewData.title,
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.body
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.lineGap),
        ) {
            Text(
                text = viewData.subtitle,
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.onSurface,
            )
            // The detail line uses the same style as the subtitle and differs only in its
            // onSurfaceVariant color.
            Text(
                text = viewData.detail,
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.onSurfaceVariant,
            )
        }
    }
}
