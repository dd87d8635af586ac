/*
 * Dagger factory for ChoosePackageViewModel. create stores the two repository providers, and each
 * get() reads both and constructs a new view model through newInstance, so no instance is reused
 * between calls.
 */
package com.alleren.base.purchases.packages.numbers;

import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import app.billing4.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChoosePackageViewModel_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider billingRepositoryProvider;

  /**
   * Private; instances come only through create.
   */
  private ChoosePackageViewModel_Factory(
      Provider repositoryProvider, Provider billingRepositoryProvider) {

    this.repositoryProvider = repositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  public static ChoosePackageViewModel_Factory create(
      Provider repositoryProvider, Provider billingRepositoryProvider) {
    return new ChoosePackageViewModel_Factory(repositoryProvider, billingRepositoryProvider);
  }

  /**
   * Static path that builds the view model from repositories that are already resolved, bypassing
   * the providers.
   */
  public static ChoosePackageViewModel newInstance(
      NumberPurchaseRepository repository, BillingRepository billingRepository) {
    return new ChoosePackageViewModel(repository, billingRepository);
  }

  @Override
  public ChoosePackageViewModel get() {
    return newInstance(
        (NumberPurchaseRepository) repositoryProvider.get(),
        (BillingRepository) billingRepositoryProvider.get());
  }
}
