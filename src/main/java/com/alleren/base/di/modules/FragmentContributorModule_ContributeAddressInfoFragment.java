/*
 * Makes AddressInfoFragment injectable: @Binds, @IntoMap and @ClassKey together place this
 * subcomponent's Builder into the class-keyed factory map under AddressInfoFragment.
 */
package com.alleren.base.di.modules;

import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeAddressInfoFragment {
  private FragmentContributorModule_ContributeAddressInfoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddressInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressInfoFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent adds no modules of its own, so it sees only bindings from its parent
   * component.
   */
  @Subcomponent
  public interface AddressInfoFragmentSubcomponent extends AndroidInjector<AddressInfoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressInfoFragment> {}
  }
}
