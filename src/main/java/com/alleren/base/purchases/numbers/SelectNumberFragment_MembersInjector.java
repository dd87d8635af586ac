package com.alleren.base.purchases.numbers;

import androidx.lifecycle.ViewModelProvider;

import pz.b_2;

import sz.i_2;

/**
 * Injects dependencies into SelectNumberFragment. The factory is fetched from the provider on each
 * injectMembers call.
 */
public final class SelectNumberFragment_MembersInjector implements b_2<SelectNumberFragment> {
  private final i_2<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SelectNumberFragment_MembersInjector(
      i_2<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static b_2<SelectNumberFragment> create(
      i_2<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectNumberFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectNumberFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SelectNumberFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
