/*
 * Gives AccountSettingsMyAccountFragment its own injector. The nested subcomponent is declared
 * through the subcomponents attribute, and its Builder is bound as the AndroidInjector.Factory
 * stored under that fragment's class key.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeAccountSettingsMyAccountFragment {
  private FragmentContributorModule_ContributeAccountSettingsMyAccountFragment() {}

  /**
   * The ClassKey and the subcomponent's type argument must name the same fragment class. Change
   * both together, since lookups go by the key while injection uses the type argument.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountSettingsMyAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSettingsMyAccountFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AccountSettingsMyAccountFragmentSubcomponent extends AndroidInjector<AccountSettingsMyAccountFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AccountSettingsMyAccountFragment> {}
  }
}
