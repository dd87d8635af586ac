package com.alleren.base.landing.login;

import assessment.TrafficIdentifier;

import app.auth.AuthFlow;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;

import provider.DependencyProvider;
import provider.Provider;

/**
 * Builds LogInUseCaseImpl from four providers resolved on every get().
 */
public final class LogInUseCaseImpl_Factory implements Provider {
    private final DependencyProvider accountRegistrationRepositoryProvider;

    private final DependencyProvider allerenSettingsProvider;

    private final DependencyProvider trafficIdentifierProvider;

    /**
     * Despite its name, this provider's value is cast to AuthFlow and passed as the fourth
     * constructor argument.
     */
    private final DependencyProvider captchaProvider;

    private LogInUseCaseImpl_Factory(
            DependencyProvider accountRegistrationRepositoryProvider,
            DependencyProvider allerenSettingsProvider,
            DependencyProvider trafficIdentifierProvider,
            DependencyProvider captchaProvider) {
        this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
        this.allerenSettingsProvider = allerenSettingsProvider;
        this.trafficIdentifierProvider = trafficIdentifierProvider;
        this.captchaProvider = captchaProvider;
    }

    public static LogInUseCaseImpl_Factory create(
            DependencyProvider accountRegistrationRepositoryProvider,
            DependencyProvider allerenSettingsProvider,
            DependencyProvider trafficIdentifierProvider,
            DependencyProvider captchaProvider) {
        return new LogInUseCaseImpl_Factory(
                accountRegistrationRepositoryProvider,
                allerenSettingsProvider,
                trafficIdentifierProvider,
                captchaProvider);
    }

    /**
     * Argument order must match the LogInUseCaseImpl constructor: repository, settings, traffic
     * identifier, then auth flow.
     */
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
        // Each cast throws ClassCastException if a provider yields a different type; swapping
        // providers in create() fails only here, at runtime.
        return newInstance(
                (AccountRegistrationRepository) accountRegistrationRepositoryProvider.get(),
                (AllerenSettings) allerenSettingsProvider.get(),
                (TrafficIdentifier) trafficIdentifierProvider.get(),
                (AuthFlow) captchaProvider.get());
    }
}
