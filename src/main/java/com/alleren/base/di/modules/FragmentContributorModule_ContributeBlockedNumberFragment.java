/*
 * Adds an injector factory for BlockedNumbersFragment to the class-keyed map, backed by the nested
 * subcomponent this module declares. The class name follows the contributeBlockedNumberFragment
 * method rather than the fragment's own name.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeBlockedNumberFragment {
  private FragmentContributorModule_ContributeBlockedNumberFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BlockedNumbersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BlockedNumbersFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface BlockedNumbersFragmentSubcomponent extends AndroidInjector<BlockedNumbersFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BlockedNumbersFragment> {}
  }
}
