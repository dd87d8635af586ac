/*
 * Builds TokenRepository instances from six providers: a TokenLocalDataSource, the authentication
 * service, a TokenValidator, a ClockDriftValidator, a TokenInfoProvider and a DispatchersProvider.
 * create only stores the providers. Each get call queries them in that order, casts the results
 * and hands them to newInstance, which calls the constructor, so every get yields a new
 * repository. Whether the dependencies are shared with other objects depends only on what the
 * providers return.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.http.apis.AuthenticationService;

import app.analytics3.DispatchersProvider;


public final class TokenRepository_Factory implements Factory {
    private final Provider tokenLocalDataSourceProvider;
    private final Provider authenticationServiceProvider;
    private final Provider tokenValidatorProvider;
    private final Provider clockDriftValidatorProvider;

    /**
     * Supplies the TokenInfoProvider argument; it is a separate field from dispatchersProvider.
     */
    private final Provider tokenInfoProvider;
    private final Provider dispatchersProvider;

    private TokenRepository_Factory(Provider tokenLocalDataSourceProvider, Provider authenticationServiceProvider, Provider tokenValidatorProvider, Provider clockDriftValidatorProvider, Provider tokenInfoProvider, Provider dispatchersProvider) {
        this.tokenLocalDataSourceProvider = tokenLocalDataSourceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.tokenValidatorProvider = tokenValidatorProvider;
        this.clockDriftValidatorProvider = clockDriftValidatorProvider;
        this.tokenInfoProvider = tokenInfoProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    /**
     * Argument order must match the constructor's. Because all six providers are untyped, swapping
     * two still compiles and fails only in get.
     */
    public static TokenRepository_Factory create(Provider tokenLocalDataSourceProvider, Provider authenticationServiceProvider, Provider tokenValidatorProvider, Provider clockDriftValidatorProvider, Provider tokenInfoProvider, Provider dispatchersProvider) {
        return new TokenRepository_Factory(tokenLocalDataSourceProvider, authenticationServiceProvider, tokenValidatorProvider, clockDriftValidatorProvider, tokenInfoProvider, dispatchersProvider);
    }

    public static TokenRepository newInstance(TokenLocalDataSource tokenLocalDataSource, AuthenticationService authenticationService, TokenValidator tokenValidator, ClockDriftValidator clockDriftValidator, TokenInfoProvider tokenInfoProvider, DispatchersProvider dispatchersProvider) {
        return new TokenRepository(tokenLocalDataSource, authenticationService, tokenValidator, clockDriftValidator, tokenInfoProvider, dispatchersProvider);
    }

    @Override
    public TokenRepository get() {
        // The providers are queried left to right. If one throws, the rest are not called and no
        // repository is built.
        return newInstance((TokenLocalDataSource)tokenLocalDataSourceProvider.get(), (AuthenticationService)authenticationServiceProvider.get(), (TokenValidator)tokenValidatorProvider.get(), (ClockDriftValidator)clockDriftValidatorProvider.get(), (TokenInfoProvider)tokenInfoProvider.get(), (DispatchersProvider)dispatchersProvider.get());
    }
}
