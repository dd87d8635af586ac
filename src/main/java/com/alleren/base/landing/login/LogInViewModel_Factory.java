/*
 * Creates LogInViewModel instances for Dagger from three providers: an AnalyticsTracker, an
 * SSOVisibilityUseCase and a LogInUseCase. The providers are kept from create. On each get, one
 * value is fetched from each provider, cast and handed to newInstance, which calls the view model
 * constructor. Nothing is cached, so every get yields a new view model.
 */
package com.alleren.base.landing.login;

import com.alleren.base.landing.usecases.SSOVisibilityUseCase;

import app.analytics4.AnalyticsTracker;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class LogInViewModel_Factory implements Factory {
    private final Provider eventTrackerKtProvider;

    private final Provider ssoVisibilityUseCaseProvider;

    /**
     * Provides the LogInUseCase interface rather than an implementation type, so whichever binding
     * supplies it decides the concrete class.
     */
    private final Provider logInUseCaseProvider;

    private LogInViewModel_Factory(
            Provider eventTrackerKtProvider,
            Provider ssoVisibilityUseCaseProvider,
            Provider logInUseCaseProvider) {
        this.eventTrackerKtProvider = eventTrackerKtProvider;
        this.ssoVisibilityUseCaseProvider = ssoVisibilityUseCaseProvider;
        this.logInUseCaseProvider = logInUseCaseProvider;
    }

    public static LogInViewModel_Factory create(
            Provider eventTrackerKtProvider,
            Provider ssoVisibilityUseCaseProvider,
            Provider logInUseCaseProvider) {
        return new LogInViewModel_Factory(
                eventTrackerKtProvider, ssoVisibilityUseCaseProvider, logInUseCaseProvider);
    }

    public static LogInViewModel newInstance(
            AnalyticsTracker eventTrackerKt,
            SSOVisibilityUseCase ssoVisibilityUseCase,
            LogInUseCase logInUseCase) {
        return new LogInViewModel(eventTrackerKt, ssoVisibilityUseCase, logInUseCase);
    }

    @Override
    public LogInViewModel get() {
        return newInstance(
                (AnalyticsTracker) eventTrackerKtProvider.get(),
                (SSOVisibilityUseCase) ssoVisibilityUseCaseProvider.get(),
                (LogInUseCase) logInUseCaseProvider.get());
    }
}
