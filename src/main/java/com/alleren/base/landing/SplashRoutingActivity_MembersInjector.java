/*
 * Dagger members injector that fills the viewModelFactory field of a SplashRoutingActivity,
 * fetching one factory from the stored provider on each injectMembers call.
 */
package com.alleren.base.landing;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class SplashRoutingActivity_MembersInjector implements MembersInjector<SplashRoutingActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SplashRoutingActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashRoutingActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SplashRoutingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashRoutingActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a factory already in hand can be assigned directly; the field must be
   * package-visible.
   */
  public static void injectViewModelFactory(SplashRoutingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
