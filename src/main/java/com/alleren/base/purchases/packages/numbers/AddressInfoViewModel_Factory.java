/*
 * Builds AddressInfoViewModel for Dagger: get takes one AddressInfoRepository from the provider
 * and passes it to newInstance, which calls the view model constructor, so each call creates a new
 * view model.
 */
package com.alleren.base.purchases.packages.numbers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressInfoViewModel_Factory implements Factory<AddressInfoViewModel> {
  private final Provider<AddressInfoRepository> repositoryProvider;

  public AddressInfoViewModel_Factory(Provider<AddressInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddressInfoViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddressInfoViewModel_Factory create(
      Provider<AddressInfoRepository> repositoryProvider) {
    return new AddressInfoViewModel_Factory(repositoryProvider);
  }

  public static AddressInfoViewModel newInstance(AddressInfoRepository repository) {
    return new AddressInfoViewModel(repository);
  }
}
