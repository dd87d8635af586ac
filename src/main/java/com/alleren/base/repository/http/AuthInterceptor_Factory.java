/*
 * Supplies AuthInterceptor instances for Dagger from two Providers. create stores them by position
 * as token repository, then token validator. Each get() pulls a value from both, casts them and
 * passes them to newInstance, which calls the AuthInterceptor constructor. Nothing is cached, so
 * each get() yields a new interceptor, and swapped Providers surface only as a ClassCastException
 * in get().
 */
package com.alleren.base.repository.http;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.token.TokenRepository;
import com.alleren.base.repository.token.TokenValidator;


public final class AuthInterceptor_Factory implements Factory {
    private final Provider tokenRepositoryProvider;
    private final Provider tokenValidatorProvider;

    private AuthInterceptor_Factory(Provider dependencyProvider, Provider dependencyProvider2) {
        this.tokenRepositoryProvider = dependencyProvider;
        this.tokenValidatorProvider = dependencyProvider2;
    }

    public static AuthInterceptor_Factory create(Provider dependencyProvider, Provider dependencyProvider2) {
        return new AuthInterceptor_Factory(dependencyProvider, dependencyProvider2);
    }

    public static AuthInterceptor newInstance(TokenRepository tokenRepository, TokenValidator tokenValidator) {
        return new AuthInterceptor(tokenRepository, tokenValidator);
    }

    @Override
    public AuthInterceptor get() {
        return newInstance((TokenRepository) this.tokenRepositoryProvider.get(), (TokenValidator) this.tokenValidatorProvider.get());
    }
}
