/*
 * Registers DeleteAccountFragment for dagger.android. A nested subcomponent is declared through
 * the module annotation, and its Builder is bound as that fragment's entry in the class-keyed
 * injector-factory map.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.account.delete.DeleteAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeDeleteAccountFragment {
  private FragmentContributorModule_ContributeDeleteAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeleteAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeleteAccountFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DeleteAccountFragmentSubcomponent extends AndroidInjector<DeleteAccountFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DeleteAccountFragment> {}
  }
}
