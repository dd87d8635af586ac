package subscription.view

import packages.view.NumberInformationScreenData
import packages.view.PackageFooter
import billing.packages.PackageItemViewData
import org.jetbrains.compose.resources.StringResource

/**
 * Screen model for featured packages; text fields are string resources.
 */
data class FeaturedPackagesViewData(
    val header: NumberInformationScreenData,
    val subscriptionSellingPoints: SubscriptionSellingPointsViewData,
    val subscriptionItems: List<PackageItemViewData>,
    val viewOtherPlansButtonText: StringResource,
    val footer: PackageFooter,
)
