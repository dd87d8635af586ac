/*
 * Sets the view-model factory on a SelectCountryFragment from a dependency injection Provider.
 * create wraps the provider. Each injectMembers call asks the provider for a factory and passes it
 * to injectViewModelFactory, which writes the fragment's viewModelFactory field directly.
 */
package com.alleren.base.purchases.countries;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCountryFragment_MembersInjector implements MembersInjector<SelectCountryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SelectCountryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectCountryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectCountryFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Static, so a caller that already holds a factory can set it without a Provider.
   */
  public static void injectViewModelFactory(SelectCountryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(SelectCountryFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
