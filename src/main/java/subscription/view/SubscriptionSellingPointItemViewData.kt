/*
 * Pairs a drawable icon with a string-resource title for one selling point.
 */
package subscription.view

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

data class SubscriptionSellingPointItemViewData(
    val icon: DrawableResource,
    val title: StringResource,
)
