package app.googlepay;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the billing cycle view model factory from two providers, passed through unresolved so the
 * current and phone package repositories are read later.
 */
public final class TwoProviderFactory implements Factory<ChangeBillingCycleViewModelFactory> {
  private final Provider currentPackageRepositoryProvider;

  private final Provider phonePackageRepositoryProvider;

  private TwoProviderFactory(Provider currentPackageRepositoryProvider,
                             Provider phonePackageRepositoryProvider) {
    this.currentPackageRepositoryProvider = currentPackageRepositoryProvider;
    this.phonePackageRepositoryProvider = phonePackageRepositoryProvider;
  }

  public static TwoProviderFactory create(Provider currentPackageRepositoryProvider,
                                          Provider phonePackageRepositoryProvider) {
    return new TwoProviderFactory(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }

  /**
   * Order matters: current package repository first, then phone package repository.
   */
  public static ChangeBillingCycleViewModelFactory newInstance(javax.inject.Provider currentPackageRepositoryProvider,
                                              javax.inject.Provider phonePackageRepositoryProvider) {
    return new ChangeBillingCycleViewModelFactory(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }

  /**
   * Returns a new factory on each call; no instance is shared.
   */
  @Override
   public ChangeBillingCycleViewModelFactory get() {
    return newInstance(currentPackageRepositoryProvider, phonePackageRepositoryProvider);
  }
}
