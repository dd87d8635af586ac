package subscription.view

import common.PasswordError

/**
 * Titled group of selling point rows shown together.
 */
data class SubscriptionSellingPointsViewData(
    val title: PasswordError,
    val items: List<SubscriptionSellingPointItemViewData>,
)
