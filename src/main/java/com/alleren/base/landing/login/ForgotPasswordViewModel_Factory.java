package com.alleren.base.landing.login;

import recovery.ForgotPasswordUseCase;

import provider.DependencyProvider;
import provider.Provider;

/**
 * Supplies ForgotPasswordViewModel instances, pulling a use case from its provider each time get()
 * runs.
 */
public final class ForgotPasswordViewModel_Factory implements Provider {
    private final DependencyProvider forgotPasswordUseCaseProvider;

    private ForgotPasswordViewModel_Factory(DependencyProvider forgotPasswordUseCaseProvider) {
        this.forgotPasswordUseCaseProvider = forgotPasswordUseCaseProvider;
    }

    public static ForgotPasswordViewModel_Factory create(DependencyProvider forgotPasswordUseCaseProvider) {
        return new ForgotPasswordViewModel_Factory(forgotPasswordUseCaseProvider);
    }

    /**
     * Lets callers that already hold a use case construct the view model without a provider.
     */
    public static ForgotPasswordViewModel newInstance(ForgotPasswordUseCase forgotPasswordUseCase) {
        return new ForgotPasswordViewModel(forgotPasswordUseCase);
    }

    @Override
    public ForgotPasswordViewModel get() {
        return newInstance((ForgotPasswordUseCase) forgotPasswordUseCaseProvider.get());
    }
}
