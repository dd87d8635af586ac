/*
 * Dagger factory that builds SelectNumberViewModel instances from two providers. create stores the
 * providers. Each get call takes a value from each provider and passes both to newInstance, which
 * calls the constructor directly. The providers are raw types, so get casts their results, and a
 * provider of the wrong type fails with ClassCastException.
 */
package com.alleren.base.purchases.numbers;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectNumberViewModel_Factory implements Factory {
  private final Provider accountManagerProvider;

  private final Provider repositoryProvider;

  /**
   * The private constructor leaves create as the only way to obtain a factory.
   */
  private SelectNumberViewModel_Factory(Provider accountManagerProvider,
      Provider repositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectNumberViewModel get() {
    return newInstance((AccountManager) accountManagerProvider.get(),
        (NumberPurchaseRepository) repositoryProvider.get());
  }

  public static SelectNumberViewModel_Factory create(
      Provider accountManagerProvider,
      Provider repositoryProvider) {
    return new SelectNumberViewModel_Factory(accountManagerProvider, repositoryProvider);
  }

  public static SelectNumberViewModel newInstance(AccountManager accountManager,
      NumberPurchaseRepository repository) {
    return new SelectNumberViewModel(accountManager, repository);
  }
}
