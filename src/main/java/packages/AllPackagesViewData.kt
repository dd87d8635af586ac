package packages

import packagelayout.NumberInformationScreenData
import packagelayout.PackageFooter

/**
 * Groups the header, the package sections and the footer shown on one screen.
 */
data class AllPackagesViewData(
    val header: NumberInformationScreenData,
    val packageSections: List<AllPackagesSectionViewData>,
    val footer: PackageFooter
)
