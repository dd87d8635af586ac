/*
 * Each destination takes the parameters its screen needs; the number route carries the country
 * code and number group together, and onContinueClicked takes none.
 */
package countryselection

import app.numbers.NumberSelectionData
import app.numbers.SelectRegionParametersV2
import numbergroup.SelectNumberGroupParameters

/**
 * Where the country screen goes next: to the number-group choice, to the region choice, straight
 * to the numbers of a country's only group, or out of the purchase flow.
 */
interface SelectCountryNavigator {
    fun navigateToNumberGroup(parameters: SelectNumberGroupParameters)

    fun navigateToRegionV2(parameters: SelectRegionParametersV2)

    fun navigateToNumberV2(parameters: NumberSelectionData.CountryCodeAndNumberGroup)

    fun onContinueClicked()
}
