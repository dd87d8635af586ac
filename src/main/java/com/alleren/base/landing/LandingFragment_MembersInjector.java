/*
 * Dagger members injector that fills the viewModelFactory field of a LandingFragment. create
 * stores a provider, and each injectMembers call fetches one factory from it and hands it to the
 * static setter.
 */
package com.alleren.base.landing;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LandingFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LandingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LandingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LandingFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a provider; the
   * field must be visible within this package for the assignment to compile.
   */
  public static void injectViewModelFactory(LandingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
