/*
 * Supplies TOSViewModel instances for Dagger. Each get() takes an AccountManager and a
 * MarketingStatusUseCase from the two providers held since construction, then passes them to the
 * view model constructor through newInstance.
 */
package com.alleren.base.landing.signup.tos;

import com.alleren.base.repository.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TOSViewModel_Factory implements Factory<TOSViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MarketingStatusUseCase> marketingStatusUseCaseProvider;

  public TOSViewModel_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<MarketingStatusUseCase> marketingStatusUseCaseProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.marketingStatusUseCaseProvider = marketingStatusUseCaseProvider;
  }

  @Override
  public TOSViewModel get() {
    // Both providers are queried on every call, so whether instances are shared between view
    // models depends on how those providers were bound.
    return newInstance(accountManagerProvider.get(), marketingStatusUseCaseProvider.get());
  }

  public static TOSViewModel_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<MarketingStatusUseCase> marketingStatusUseCaseProvider) {
    return new TOSViewModel_Factory(accountManagerProvider, marketingStatusUseCaseProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, without touching any
   * provider.
   */
  public static TOSViewModel newInstance(AccountManager accountManager,
      MarketingStatusUseCase marketingStatusUseCase) {
    return new TOSViewModel(accountManager, marketingStatusUseCase);
  }
}
