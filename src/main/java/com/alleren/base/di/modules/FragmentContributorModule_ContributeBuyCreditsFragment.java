/*
 * Registers BuyCreditsFragment with dagger.android by declaring a subcomponent for it and binding
 * that subcomponent's Builder into the factory map under the fragment's class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.purchases.credits.BuyCreditsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeBuyCreditsFragment {
  private FragmentContributorModule_ContributeBuyCreditsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BuyCreditsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BuyCreditsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface BuyCreditsFragmentSubcomponent extends AndroidInjector<BuyCreditsFragment> {
    /**
     * create() seeds this builder with the fragment instance and then builds the injector.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BuyCreditsFragment> {}
  }
}
