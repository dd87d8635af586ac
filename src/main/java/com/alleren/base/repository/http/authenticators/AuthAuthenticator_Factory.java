/*
 * Dagger factory that builds an AuthAuthenticator from three providers: a token repository, a
 * legacy token repository and an analytics tracker. create wraps the providers once. Each call to
 * get pulls values from them and passes them to newInstance, which calls the constructor directly.
 */
package com.alleren.base.repository.http.authenticators;

import com.alleren.base.repository.token.LegacyTokenRepository;
import com.alleren.base.repository.token.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics4.AnalyticsTracker;

public final class AuthAuthenticator_Factory implements Factory {
    private final Provider tokenRepositoryProvider;
    private final Provider legacyTokenRepositoryProvider;
    private final Provider eventTrackerKtProvider;

    private AuthAuthenticator_Factory(Provider tokenRepositoryProvider, Provider legacyTokenRepositoryProvider, Provider eventTrackerKtProvider) {
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.legacyTokenRepositoryProvider = legacyTokenRepositoryProvider;
        this.eventTrackerKtProvider = eventTrackerKtProvider;
    }

    public static AuthAuthenticator_Factory create(Provider tokenRepositoryProvider, Provider legacyTokenRepositoryProvider, Provider eventTrackerKtProvider) {
        return new AuthAuthenticator_Factory(tokenRepositoryProvider, legacyTokenRepositoryProvider, eventTrackerKtProvider);
    }

    public static AuthAuthenticator newInstance(TokenRepository tokenRepository, LegacyTokenRepository legacyTokenRepository, AnalyticsTracker eventTracker) {
        return new AuthAuthenticator(tokenRepository, legacyTokenRepository, eventTracker);
    }

    @Override
    public AuthAuthenticator get() {
        // The providers are raw types, so each value is cast here; a provider that yields the
        // wrong type fails with ClassCastException at this point, not when the graph is wired.
        return newInstance((TokenRepository)tokenRepositoryProvider.get(), (LegacyTokenRepository)legacyTokenRepositoryProvider.get(), (AnalyticsTracker)eventTrackerKtProvider.get());
    }
}
