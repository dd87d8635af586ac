/*
 * Builds LogInUseCaseImpl instances for Dagger from four providers: the account registration
 * repository, the settings, the traffic identifier and an AuthFlow. create stores the providers in
 * that order. Each get fetches one value from each provider, casts it and passes all four to
 * newInstance in the constructor's argument order. Nothing is cached here, so repeated get calls
 * build separate use cases unless the providers themselves scope them.
 */
package com.alleren.base.landing.login;

import assessment.TrafficIdentifier;

import app.auth.AuthFlow;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class LogInUseCaseImpl_Factory implements Factory {
    private final Provider accountRegistrationRepositoryProvider;

    private final Provider allerenSettingsProvider;

    private final Provider trafficIdentifierProvider;

    /**
     * Supplies the value that is cast to AuthFlow and passed as the fourth argument to
     * newInstance.
     */
    private final Provider captchaProvider;

    private LogInUseCaseImpl_Factory(
            Provider accountRegistrationRepositoryProvider,
            Provider allerenSettingsProvider,
            Provider trafficIdentifierProvider,
            Provider captchaProvider) {
        this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
        this.allerenSettingsProvider = allerenSettingsProvider;
        this.trafficIdentifierProvider = trafficIdentifierProvider;
        this.captchaProvider = captchaProvider;
    }

    public static LogInUseCaseImpl_Factory create(
            Provider accountRegistrationRepositoryProvider,
            Provider allerenSettingsProvider,
            Provider trafficIdentifierProvider,
            Provider captchaProvider) {
        return new LogInUseCaseImpl_Factory(
                accountRegistrationRepositoryProvider,
                allerenSettingsProvider,
                trafficIdentifierProvider,
                captchaProvider);
    }

    public static LogInUseCaseImpl newInstance(
            AccountRegistrationRepository accountRegistrationRepository,
            AllerenSettings allerenSettings,
            TrafficIdentifier trafficIdentifier,
            AuthFlow authFlow) {
        return new LogInUseCaseImpl(
                accountRegistrationRepository, allerenSettings, trafficIdentifier, authFlow);
    }

    @Override
    public LogInUseCaseImpl get() {
        // The provider order must match the constructor's parameter order. Because the providers
        // are untyped, a provider wired to the wrong type fails here with ClassCastException.
        return newInstance(
                (AccountRegistrationRepository) accountRegistrationRepositoryProvider.get(),
                (AllerenSettings) allerenSettingsProvider.get(),
                (TrafficIdentifier) trafficIdentifierProvider.get(),
                (AuthFlow) captchaProvider.get());
    }
}
