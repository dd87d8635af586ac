/*
 * Supplies ResetPasswordViewModel instances for Dagger. get() asks the provider for an
 * AccountRegistrationRepository on every call and passes it to a new view model, so each call
 * returns a fresh instance. create wraps a provider in a factory, while newResetPasswordViewModel
 * builds directly from a repository that has already been resolved.
 */
package com.alleren.base.components.landingPage.login;

import com.alleren.base.helpers.AccountRegistrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider;

  public ResetPasswordViewModel_Factory(
      Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
    this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    return new ResetPasswordViewModel(accountRegistrationRepositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
    return new ResetPasswordViewModel_Factory(accountRegistrationRepositoryProvider);
  }

  public static ResetPasswordViewModel newResetPasswordViewModel(
      AccountRegistrationRepository accountRegistrationRepository) {
    return new ResetPasswordViewModel(accountRegistrationRepository);
  }
}
