/*
 * Dagger members injector that fills TOSBottomSheet's viewModelFactory field. create wraps a
 * provider, and injectMembers takes one factory from that provider on each call and passes it to
 * the static injectViewModelFactory, which can also be called directly with an already resolved
 * factory.
 */
package com.alleren.base.landing.signup.tos;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class TOSBottomSheet_MembersInjector implements MembersInjector<TOSBottomSheet> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private TOSBottomSheet_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TOSBottomSheet> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TOSBottomSheet_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TOSBottomSheet instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      TOSBottomSheet instance, ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so the field has to be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
