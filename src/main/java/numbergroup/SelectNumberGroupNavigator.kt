/*
 * The three exits the number-group screen can take; the implementer carries out the navigation.
 */
package numbergroup

import app.numbers.NumberSelectionData
import app.numbers.SelectRegionParametersV2

/**
 * Where the number-group screen goes next: to the numbers of a group, to the region choice, or out
 * of the purchase flow.
 */
interface SelectNumberGroupNavigator {
    /**
     * Goes straight to the numbers for a finished selection.
     */
    fun onSuccess(selection: NumberSelectionData)

    fun onSelectPhoneRegion(parameters: SelectRegionParametersV2)

    fun onContinueClicked()
}
