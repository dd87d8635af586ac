package subscription.view

import common.IconValue
import common.PasswordError

/**
 * One selling point row pairing an icon with its title text.
 */
data class SubscriptionSellingPointItemViewData(
    val icon: IconValue,
    val title: PasswordError,
)
