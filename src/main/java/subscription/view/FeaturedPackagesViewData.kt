package subscription.view

import packages.view.NumberInformationScreenData
import packages.view.PackageFooter
import common.PasswordError

/**
 * Screen model for featured packages; text fields use PasswordError as their text type.
 */
data class FeaturedPackagesViewData(
    val header: NumberInformationScreenData,
    val subscriptionSellingPoints: SubscriptionSellingPointsViewData,
    val subscriptionItems: List<SubscriptionSellingPointItemViewData>,
    val viewOtherPlansButtonText: PasswordError,
    val footer: PackageFooter,
)
