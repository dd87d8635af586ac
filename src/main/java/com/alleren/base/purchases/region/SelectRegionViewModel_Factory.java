/*
 * Builds SelectRegionViewModel instances for Dagger. get pulls an AccountManager and a
 * NumberPurchaseRepository from the two providers and passes them to newInstance, which calls the
 * constructor directly. Each get call therefore creates a new view model. create is the only way
 * to obtain a factory, because the constructor is private.
 */
package com.alleren.base.purchases.region;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectRegionViewModel_Factory implements Factory<SelectRegionViewModel> {
  private final  Provider accountManagerProvider;

  private final  Provider repositoryProvider;

  private SelectRegionViewModel_Factory( Provider accountManagerProvider,
       Provider repositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectRegionViewModel get() {
    return newInstance((AccountManager) accountManagerProvider.get(), (NumberPurchaseRepository) repositoryProvider.get());
  }

  public static SelectRegionViewModel_Factory create(
       Provider accountManagerProvider,
       Provider repositoryProvider) {
    return new SelectRegionViewModel_Factory(accountManagerProvider, repositoryProvider);
  }

  public static SelectRegionViewModel newInstance(AccountManager accountManager,
      NumberPurchaseRepository repository) {
    return new SelectRegionViewModel(accountManager, repository);
  }
}
