/*
 * Screen model bundling a number-information header, the package sections and a footer.
 */
package packages

import packages.view.NumberInformationScreenData
import packages.view.PackageFooter

data class AllPackagesViewData(
    val header: NumberInformationScreenData,
    val packageSections: List<AllPackagesSectionViewData>,
    val footer: PackageFooter
)
