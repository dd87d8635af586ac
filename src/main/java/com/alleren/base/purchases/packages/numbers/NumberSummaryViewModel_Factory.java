/*
 * Builds NumberSummaryViewModel instances for Dagger. get pulls a BillingRepository from the
 * stored provider on each call and passes it to newInstance, which constructs a fresh view model
 * and can also be called directly.
 */
package com.alleren.base.purchases.packages.numbers;

import app.billing4.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NumberSummaryViewModel_Factory implements Factory {
  private final Provider billingRepositoryProvider;

  private NumberSummaryViewModel_Factory(Provider billingRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  public static NumberSummaryViewModel_Factory create(Provider billingRepositoryProvider) {
    return new NumberSummaryViewModel_Factory(billingRepositoryProvider);
  }

  @Override
  public NumberSummaryViewModel get() {
    return newInstance((BillingRepository) billingRepositoryProvider.get());
  }

  public static NumberSummaryViewModel newInstance(BillingRepository billingRepository) {
    return new NumberSummaryViewModel(billingRepository);
  }
}
