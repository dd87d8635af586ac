/*
 * Member-injection helper that writes the view model's assisted factory directly into a
 * SelectRegionFragmentV2's viewModelFactory field.
 */
package app.numbers.areacode;

import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;

import app.countrycodes.SelectRegionViewModelV2;

import dagger.MembersInjector;

public abstract class SelectRegionFragmentV2Injector implements MembersInjector {

    public static void injectViewModelFactory(SelectRegionFragmentV2 instance, SelectRegionViewModelV2.AssistedFactory presenter) {
        instance.viewModelFactory = presenter;
    }
}
