/*
 * Fills ForgotPasswordFragment's injected viewModelFactory field. The provider is held from
 * construction, and each injectMembers call asks it for a factory and writes it straight into the
 * fragment's protected field. That direct write works because this class shares the fragment's
 * package.
 */
package com.alleren.base.components.landingPage.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ForgotPasswordFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // Calls get() on the provider for every injection; whether the same factory comes back depends
    // on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ForgotPasswordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // A plain field assignment that overwrites any value already there.
    instance.viewModelFactory = viewModelFactory;
  }
}
