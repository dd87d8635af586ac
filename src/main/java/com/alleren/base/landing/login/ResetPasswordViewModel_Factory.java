/*
 * Builds ResetPasswordViewModel instances from a provider of the account registration repository:
 * create wraps the provider, and each get call asks it for a repository and hands that to
 * newInstance.
 */
package com.alleren.base.landing.login;

import com.alleren.base.repository.account.AccountRegistrationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private ResetPasswordViewModel_Factory(
      Provider<AccountRegistrationRepository>
          accountRegistrationRepositoryProvider) {
    this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    // The provider is asked again on each call, so every get returns a new view model.
    return newInstance(accountRegistrationRepositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<AccountRegistrationRepository>
          accountRegistrationRepositoryProvider) {
    return new ResetPasswordViewModel_Factory(accountRegistrationRepositoryProvider);
  }

  /**
   * Lets callers construct the view model directly with a repository they already hold.
   */
  public static ResetPasswordViewModel newInstance(
      AccountRegistrationRepository accountRegistrationRepository) {
    return new ResetPasswordViewModel(accountRegistrationRepository);
  }
}
