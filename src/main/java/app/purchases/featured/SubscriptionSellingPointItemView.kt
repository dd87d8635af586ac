/*
 * Renders one selling point as a row with a decorative icon followed by its title, vertically
 * centred and spaced by spaceM.
 */
package app.purchases.featured

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.extensions.stringResource
import org.jetbrains.compose.resources.painterResource
import app.theme.AppDimens
import app.theme.AppTheme
import subscription.view.SubscriptionSellingPointItemViewData

@Composable
fun SubscriptionSellingPointItemView(
    viewData: SubscriptionSellingPointItemViewData,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services announce only the title text.
        Image(
            painter = painterResource(viewData.icon),
            contentDescription = null,
            modifier = Modifier.size(AppDimens.spaceXL),
        )
        // As the last child of the Row, fillMaxWidth takes the width left after the icon and
        // spacing; the title passes through stringResource, which strips the backslashes before
        // quotes and @.
        Text(
            text = stringResource(viewData.title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.action.colorPrimary,
            style = AppTheme.typography.bodyLarge,
        )
    }
}
