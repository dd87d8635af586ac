/*
 * Constructs EmailVerificationRepositoryImpl from four Providers for Dagger. create and the
 * private constructor take them by position: authentication service, token repository,
 * dispatchers, then account registration repository. Each get() pulls one value from every
 * Provider in that same order, casts it and passes it to newInstance. A new repository is built on
 * every get().
 */
package com.alleren.base.repository.email;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.account.AccountRegistrationRepository;
import com.alleren.base.repository.http.apis.AuthenticationService;
import com.alleren.base.repository.token.TokenRepository;

import app.analytics3.DispatchersProvider;


public final class EmailVerificationRepositoryImpl_Factory implements Factory {
    private final Provider accountRegistrationRepositoryProvider;
    private final Provider authenticationServiceProvider;
    private final Provider dispatchersProvider;
    private final Provider tokenRepositoryProvider;

    /**
     * The parameter order here differs from the field declaration order. Each Provider is stored
     * only by position, so a caller of create must pass them as authentication, token,
     * dispatchers, registration. If two are swapped, the casts in get() fail with a
     * ClassCastException.
     */
    private EmailVerificationRepositoryImpl_Factory(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4) {
        this.authenticationServiceProvider = dependencyProvider;
        this.tokenRepositoryProvider = dependencyProvider2;
        this.dispatchersProvider = dependencyProvider3;
        this.accountRegistrationRepositoryProvider = dependencyProvider4;
    }

    public static EmailVerificationRepositoryImpl_Factory create(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4) {
        return new EmailVerificationRepositoryImpl_Factory(dependencyProvider, dependencyProvider2, dependencyProvider3, dependencyProvider4);
    }

    public static EmailVerificationRepositoryImpl newInstance(AuthenticationService authenticationService, TokenRepository tokenRepository, DispatchersProvider dispatchersProvider2, AccountRegistrationRepository accountRegistrationRepository) {
        return new EmailVerificationRepositoryImpl(authenticationService, tokenRepository, dispatchersProvider2, accountRegistrationRepository);
    }

    @Override
    public EmailVerificationRepositoryImpl get() {
        return newInstance((AuthenticationService) this.authenticationServiceProvider.get(), (TokenRepository) this.tokenRepositoryProvider.get(), (DispatchersProvider) this.dispatchersProvider.get(), (AccountRegistrationRepository) this.accountRegistrationRepositoryProvider.get());
    }
}
