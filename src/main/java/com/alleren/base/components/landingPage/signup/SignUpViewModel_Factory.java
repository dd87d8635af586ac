/*
 * Creates SignUpViewModel instances. get() asks the provider for a repository on each call and
 * builds a fresh view model with it. create wraps a provider in a new factory, and
 * newSignUpViewModel builds one from a repository the caller already has.
 */
package com.alleren.base.components.landingPage.signup;

import com.alleren.base.helpers.AccountRegistrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
    private final Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider;

    public SignUpViewModel_Factory(Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
        this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
    }

    @Override
    public SignUpViewModel get() {
        // Returns a new instance on every call; nothing is cached here.
        return new SignUpViewModel(accountRegistrationRepositoryProvider.get());
    }

    public static SignUpViewModel_Factory create(Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider) {
        return new SignUpViewModel_Factory(accountRegistrationRepositoryProvider);
    }

    public static SignUpViewModel newSignUpViewModel(AccountRegistrationRepository accountRegistrationRepository) {
        return new SignUpViewModel(accountRegistrationRepository);
    }
}
