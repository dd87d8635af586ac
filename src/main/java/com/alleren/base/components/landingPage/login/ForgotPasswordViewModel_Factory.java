/*
 * Builds ForgotPasswordViewModel for Dagger. get pulls an AccountRegistrationRepository from the
 * held provider and passes it to the injected constructor. create wraps a provider in a new
 * factory, and newForgotPasswordViewModel builds a model directly from a repository it is given.
 */
package com.alleren.base.components.landingPage.login;

import com.alleren.base.helpers.AccountRegistrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory
    implements Factory<ForgotPasswordViewModel> {
  private final Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
    this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Constructs a new ViewModel on every call; the fragment's ViewModelProvider decides whether
    // an existing one is reused instead.
    return new ForgotPasswordViewModel(accountRegistrationRepositoryProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
    return new ForgotPasswordViewModel_Factory(accountRegistrationRepositoryProvider);
  }

  /**
   * Skips the provider and uses the repository passed in.
   */
  public static ForgotPasswordViewModel newForgotPasswordViewModel(
      AccountRegistrationRepository accountRegistrationRepository) {
    return new ForgotPasswordViewModel(accountRegistrationRepository);
  }
}
