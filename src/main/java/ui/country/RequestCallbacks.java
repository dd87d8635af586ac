/*
 * Action with three callbacks, one for each parameter type: number-group parameters, a country
 * code and number group, and region parameters.
 */
package ui.country;

import numbers.NumberSelectionData.CountryCodeAndNumberGroup;
import navigation.Action;
import pu.SelectNumberGroupParameters;
import registration2.SelectRegionParametersV2;

public interface RequestCallbacks extends Action {
    void onData(SelectNumberGroupParameters reprocessUserError);

    void onCallback(CountryCodeAndNumberGroup selectedRegion);

    void onEvent(SelectRegionParametersV2 autoProceedOption);
}
