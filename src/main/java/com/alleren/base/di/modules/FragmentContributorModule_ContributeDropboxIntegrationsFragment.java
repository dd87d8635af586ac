/*
 * Provides DropboxIntegrationsFragment's injector. The module names its nested subcomponent, and
 * the @Binds method files that subcomponent's Builder under DropboxIntegrationsFragment.class in
 * the map of AndroidInjector factories.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeDropboxIntegrationsFragment {
  private FragmentContributorModule_ContributeDropboxIntegrationsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DropboxIntegrationsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DropboxIntegrationsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DropboxIntegrationsFragmentSubcomponent extends AndroidInjector<DropboxIntegrationsFragment> {
    /**
     * Abstract and empty: AndroidInjector.Builder already holds the create, seed and build logic
     * the injector needs.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DropboxIntegrationsFragment> {}
  }
}
