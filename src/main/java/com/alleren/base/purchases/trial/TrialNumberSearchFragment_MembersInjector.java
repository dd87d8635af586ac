/*
 * Injects a TrialNumberSearchFragment's single dependency. injectMembers asks the provider for a
 * ViewModelProvider.Factory, and the static injectViewModelFactory writes it into the fragment's
 * field. Instances come only from create, because the constructor is private.
 */
package com.alleren.base.purchases.trial;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TrialNumberSearchFragment_MembersInjector implements MembersInjector<TrialNumberSearchFragment> {
  private final  Provider viewModelFactoryProvider;

  private TrialNumberSearchFragment_MembersInjector( Provider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TrialNumberSearchFragment> create(
       Provider viewModelFactoryProvider) {
    return new TrialNumberSearchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrialNumberSearchFragment instance) {
    // Takes a fresh value on each call; the cast fails if the provider yields another type.
    injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TrialNumberSearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
