/*
 * create only stores the two providers; get and newInstance both build a fresh
 * ChangeBillingCycleViewModelFactory, and newInstance can be used on its own by code that already
 * holds javax.inject providers.
 */
package app.googlepay;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the billing cycle view model factory from two providers, passed through unresolved so the
 * current and phone package repositories are read later.
 */
public final class ChangeBillingCycleViewModelFactory_Factory implements Factory<ChangeBillingCycleViewModelFactory> {
  /**
   * Kept as a provider and never called here; resolving it is left to the built factory.
   */
  private final Provider currentPackageRepositoryProvider;

  private final Provider phonePackageRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private ChangeBillingCycleViewModelFactory_Factory(Provider currentPackageRepositoryProvider,
                             Provider phonePackageRepositoryProvider) {
    this.currentPackageRepositoryProvider = currentPackageRepositoryProvider;
    this.phonePackageRepositoryProvider = phonePackageRepositoryProvider;
  }

  public static ChangeBillingCycleViewModelFactory_Factory create(Provider currentPackageRepositoryProvider,
                                          Provider phonePackageRepositoryProvider) {
    return new ChangeBillingCycleViewModelFactory_Factory(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }

  /**
   * Order matters: current package repository first, then phone package repository.
   */
  public static ChangeBillingCycleViewModelFactory newInstance(javax.inject.Provider currentPackageRepositoryProvider,
                                              javax.inject.Provider phonePackageRepositoryProvider) {
    // Static and stateless, so it builds the factory without an instance of this class.
    return new ChangeBillingCycleViewModelFactory(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }

  /**
   * Returns a new factory on each call; no instance is shared.
   */
  @Override
   public ChangeBillingCycleViewModelFactory get() {
    // dagger.internal.Provider extends javax.inject.Provider, so the stored fields are passed as
    // they are, in the same order as newInstance's parameters.
    return newInstance(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }
}
