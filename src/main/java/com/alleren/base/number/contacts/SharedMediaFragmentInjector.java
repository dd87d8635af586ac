package com.alleren.base.number.contacts;

import androidx.lifecycle.ViewModelProvider;

import inject.MembersInjector;

/**
 * Assigns SharedMediaFragment dependencies straight into its fields.
 */
public abstract class SharedMediaFragmentInjector implements MembersInjector<SharedMediaFragment> {
  public SharedMediaFragmentInjector() {
  }

  /**
   * Has to run before SharedMediaFragment.onCreate, which uses the factory.
   */
  public static void injectViewModelFactory(SharedMediaFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
