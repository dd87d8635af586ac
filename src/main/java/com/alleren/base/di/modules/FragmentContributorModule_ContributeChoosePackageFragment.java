/*
 * Supplies the injector for ChoosePackageFragment. The nested subcomponent is listed in the module
 * annotation, and the binding below files its Builder under ChoosePackageFragment in the factory
 * map.
 */
package com.alleren.base.di.modules;

import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeChoosePackageFragment {
  private FragmentContributorModule_ContributeChoosePackageFragment() {}

  /**
   * Only one entry per class key may exist across a component's modules, so a second module keyed
   * on ChoosePackageFragment would fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ChoosePackageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChoosePackageFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChoosePackageFragmentSubcomponent extends AndroidInjector<ChoosePackageFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChoosePackageFragment> {}
  }
}
