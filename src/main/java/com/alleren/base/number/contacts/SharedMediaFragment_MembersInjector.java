/*
 * Writes SharedMediaFragment's view model factory directly into its field; nothing else is
 * injected, and the abstract class keeps no state.
 */
package com.alleren.base.number.contacts;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Assigns SharedMediaFragment dependencies straight into its fields.
 */
public abstract class SharedMediaFragment_MembersInjector implements MembersInjector<SharedMediaFragment> {
  public SharedMediaFragment_MembersInjector() {
  }

  /**
   * Has to run before SharedMediaFragment.onCreate, which uses the factory.
   */
  public static void injectViewModelFactory(SharedMediaFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
