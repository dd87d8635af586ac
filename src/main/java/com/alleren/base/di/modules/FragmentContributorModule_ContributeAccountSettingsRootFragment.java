/*
 * Registers an injector for AccountSettingsRootFragment by binding its subcomponent builder into
 * the map of AndroidInjector factories keyed by class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.fragments.accountSettings.AccountSettingsRootFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeAccountSettingsRootFragment {
  /**
   * Private constructor: the class is only read for its abstract bindings.
   */
  private FragmentContributorModule_ContributeAccountSettingsRootFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AccountSettingsRootFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSettingsRootFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AccountSettingsRootFragmentSubcomponent extends AndroidInjector<AccountSettingsRootFragment> {
    /**
     * Extending AndroidInjector.Builder supplies the seed and build steps, so nothing needs to be
     * declared here.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AccountSettingsRootFragment> {}
  }
}
