/*
 * Lets ContactDetailFragment be injected: this module declares the fragment's subcomponent and
 * binds its Builder into the factory map keyed by ContactDetailFragment.class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.number.contacts.details.ContactDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeContactDetailFragment {
  private FragmentContributorModule_ContributeContactDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ContactDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactDetailFragmentSubcomponent.Builder builder);

  /**
   * The type argument here is the fragment the injector accepts, and it must match the ClassKey
   * above.
   */
  @Subcomponent
  public interface ContactDetailFragmentSubcomponent extends AndroidInjector<ContactDetailFragment> {
    /**
     * No methods are needed, as AndroidInjector.Builder already provides them.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactDetailFragment> {}
  }
}
