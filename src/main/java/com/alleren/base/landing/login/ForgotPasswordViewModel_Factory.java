/*
 * Produces ForgotPasswordViewModel instances for Dagger from a provider of ForgotPasswordUseCase.
 * Every get fetches one use case and passes it to newInstance, which calls the constructor
 * directly. Each call therefore yields a new view model.
 */
package com.alleren.base.landing.login;

import forgotpassword.ForgotPasswordUseCase;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class ForgotPasswordViewModel_Factory implements Factory {
    private final Provider forgotPasswordUseCaseProvider;

    private ForgotPasswordViewModel_Factory(Provider forgotPasswordUseCaseProvider) {
        this.forgotPasswordUseCaseProvider = forgotPasswordUseCaseProvider;
    }

    public static ForgotPasswordViewModel_Factory create(Provider forgotPasswordUseCaseProvider) {
        return new ForgotPasswordViewModel_Factory(forgotPasswordUseCaseProvider);
    }

    public static ForgotPasswordViewModel newInstance(ForgotPasswordUseCase forgotPasswordUseCase) {
        return new ForgotPasswordViewModel(forgotPasswordUseCase);
    }

    @Override
    public ForgotPasswordViewModel get() {
        // The provider is untyped, so its value is cast; a mismatched type throws
        // ClassCastException here.
        return newInstance((ForgotPasswordUseCase) forgotPasswordUseCaseProvider.get());
    }
}
