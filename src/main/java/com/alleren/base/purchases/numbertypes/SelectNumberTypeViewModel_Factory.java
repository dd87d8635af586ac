/*
 * Creates SelectNumberTypeViewModel instances from two providers stored at creation. Each call to
 * get asks both providers for an instance and passes them to newInstance, so whether view models
 * share an account manager or repository depends on how those providers are set up. newInstance
 * can also be called directly with objects already in hand.
 */
package com.alleren.base.purchases.numbertypes;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectNumberTypeViewModel_Factory implements Factory<SelectNumberTypeViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<NumberPurchaseRepository> repositoryProvider;

  private SelectNumberTypeViewModel_Factory(Provider<AccountManager> accountManagerProvider, Provider<NumberPurchaseRepository> repositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectNumberTypeViewModel get() {
    // The account manager is fetched before the repository, matching the order of the view model's
    // constructor parameters.
    return newInstance(accountManagerProvider.get(), repositoryProvider.get());
  }

  public static SelectNumberTypeViewModel_Factory create(Provider<AccountManager> accountManagerProvider, Provider<NumberPurchaseRepository> repositoryProvider) {
    return new SelectNumberTypeViewModel_Factory(accountManagerProvider, repositoryProvider);
  }

  public static SelectNumberTypeViewModel newInstance(AccountManager accountManager, NumberPurchaseRepository repository) {
    return new SelectNumberTypeViewModel(accountManager, repository);
  }
}
