/*
 * Groups the selling-point items under a string-resource title.
 */
package subscription.view

import org.jetbrains.compose.resources.StringResource

data class SubscriptionSellingPointsViewData(
    val title: StringResource,
    val items: List<SubscriptionSellingPointItemViewData>,
)
