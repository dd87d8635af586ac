/*
 * Performs Dagger member injection for SelectNumberFragment. create wraps a provider of
 * ViewModelProvider.Factory. Each injectMembers call then asks that provider for a factory and
 * assigns it to the fragment's viewModelFactory field through the static injectViewModelFactory.
 */
package com.alleren.base.purchases.numbers;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class SelectNumberFragment_MembersInjector implements MembersInjector<SelectNumberFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SelectNumberFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectNumberFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectNumberFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectNumberFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must stay non-private and within this
   * package's reach; the fragment's view-model lookups depend on injection having run first.
   */
  public static void injectViewModelFactory(SelectNumberFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
