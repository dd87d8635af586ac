/*
 * Holds reusable composable lambdas for the featured packages screen: a spacer for lazy lists, two
 * dividers that differ only in height, a section title and a selling point row. Because they are
 * vals of an object, the same lambda instance is passed on every use.
 */
package app.purchases.featured

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.HorizontalDivider
import app.ui.extensions.stringResource
import app.theme.AppDimens
import app.theme.AppTheme
import subscription.view.SubscriptionSellingPointItemViewData
import subscription.view.SubscriptionSellingPointsViewData

/** Composable lambdas shared by the featured packages screen. */
object FeaturedPackagesSingletons {
    /**
     * Its receiver is LazyItemScope, so it can be passed straight in as lazy list item content; it
     * adds only vertical space.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppDimens.spaceL))
    }

    val thickDivider: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .width(AppDimens.spaceXS)
                .height(AppDimens.borderThick),
        )
    }

    /**
     * Styled like the item titles in SubscriptionSellingPointItemView, with the text unescaped by
     * the app's stringResource.
     */
    val sellingPointsText: @Composable (SubscriptionSellingPointsViewData) -> Unit = { viewData ->
        Text(
            text = stringResource(viewData.title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.action.colorPrimary,
            style = AppTheme.typography.bodyLarge,
        )
    }

    /**
     * The Int parameter is ignored; only the item data reaches the row.
     */
    val sellingPointItem: @Composable (Int, SubscriptionSellingPointItemViewData) -> Unit = { _, item ->
        SubscriptionSellingPointItemView(item)
    }

    val divider: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .width(AppDimens.spaceXS)
                .height(AppDimens.dividerHeight),
        )
    }
}
