package com.alleren.base.purchases.numbers;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import sz.d_2;
import sz.i_2;

/**
 * Builds the view model from two providers, resolved afresh on every get call.
 */
public final class SelectNumberViewModel_Factory implements d_2 {
  private final i_2 accountManagerProvider;

  private final i_2 repositoryProvider;

  private SelectNumberViewModel_Factory(i_2 accountManagerProvider,
      i_2 repositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectNumberViewModel get() {
    // Providers are read each time, so every call yields a new view model instance.
    return newInstance((AccountManager) accountManagerProvider.get(),
        (NumberPurchaseRepository) repositoryProvider.get());
  }

  public static SelectNumberViewModel_Factory create(
      i_2 accountManagerProvider,
      i_2 repositoryProvider) {
    return new SelectNumberViewModel_Factory(accountManagerProvider, repositoryProvider);
  }

  public static SelectNumberViewModel newInstance(AccountManager accountManager,
      NumberPurchaseRepository repository) {
    return new SelectNumberViewModel(accountManager, repository);
  }
}
