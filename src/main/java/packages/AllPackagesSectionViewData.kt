package packages

import billing.packages.PackageItemViewData

/**
 * One titled section of the all-packages list and its package rows, in the order given.
 */
data class AllPackagesSectionViewData(
    val sectionTitle: String,
    val packageItems: List<PackageItemViewData>,
)
