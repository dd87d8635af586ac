package billing.packages

/**
 * Groups the package rows shown under one header, keeping the given item order.
 */
data class PackageSectionViewData(
    val header: GroupHeader,
    val items: List<PackageItemViewData>
)
