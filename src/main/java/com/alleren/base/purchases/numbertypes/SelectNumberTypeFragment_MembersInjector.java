/*
 * Fills the viewModelFactory field of a SelectNumberTypeFragment. injectMembers asks the provider
 * stored at creation for a factory each time it injects a fragment. The static
 * injectViewModelFactory instead assigns a factory the caller already has, without using the
 * provider.
 */
package com.alleren.base.purchases.numbertypes;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class SelectNumberTypeFragment_MembersInjector implements MembersInjector<SelectNumberTypeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SelectNumberTypeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectNumberTypeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectNumberTypeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectNumberTypeFragment instance) {
    // This direct assignment compiles only because the field is not private.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static void injectViewModelFactory(SelectNumberTypeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
