/*
 * Two variants, each wrapping the ready-to-show view data of one kind of list.
 */
package packages

import subscription.view.FeaturedPackagesViewData

/**
 * What the package screen shows: the featured subscriptions or every package, in sections.
 */
sealed class PackageListData {
    data class FeaturedPackages(val viewData: FeaturedPackagesViewData) : PackageListData()
    data class AllPackages(val viewData: AllPackagesViewData) : PackageListData()
}
