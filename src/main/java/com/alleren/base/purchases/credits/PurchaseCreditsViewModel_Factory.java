/*
 * Creates PurchaseCreditsViewModel instances for dependency injection. get asks both providers for
 * a value on every call and passes them to newInstance. The constructor is private, so create is
 * the only way to build a factory. newInstance takes the two repositories directly and skips the
 * providers.
 */
package com.alleren.base.purchases.credits;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.billing4.BillingRepository;

public final class PurchaseCreditsViewModel_Factory implements Factory<PurchaseCreditsViewModel> {
  private final Provider<CreditsPurchaseRepository> repositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private PurchaseCreditsViewModel_Factory(
      Provider<CreditsPurchaseRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public PurchaseCreditsViewModel get() {
    // Asks the providers again on every call, so each view model gets whatever instances the
    // providers hand out at that moment.
    return newInstance(repositoryProvider.get(), billingRepositoryProvider.get());
  }

  public static PurchaseCreditsViewModel_Factory create(
      Provider<CreditsPurchaseRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    return new PurchaseCreditsViewModel_Factory(repositoryProvider, billingRepositoryProvider);
  }

  public static PurchaseCreditsViewModel newInstance(CreditsPurchaseRepository repository,
      BillingRepository billingRepository) {
    return new PurchaseCreditsViewModel(repository, billingRepository);
  }
}
