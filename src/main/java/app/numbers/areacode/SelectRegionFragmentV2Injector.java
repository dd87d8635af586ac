package app.numbers.areacode;

import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;

import app.countrycodes.SelectRegionViewModel2;

import pz.b_2;

/**
 * Member injector that assigns the assisted factory to the fragment's viewModelFactory field.
 */
public abstract class SelectRegionFragmentV2Injector implements b_2 {

    public static void injectPresenter(SelectRegionFragmentV2 instance, SelectRegionViewModel2.AssistedFactory presenter) {
        instance.viewModelFactory = presenter;
    }
}
