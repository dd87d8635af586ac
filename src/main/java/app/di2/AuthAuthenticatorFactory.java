/*
 * Dagger factory that assembles an AuthAuthenticator from a TokenRepository, a
 * LegacyTokenRepository and an AnalyticsTracker via NetworkModule. get() reads the three providers
 * in that order and hands them, with the stored module, to the static provide method, which
 * rejects a null result.
 */
package app.di2;

import app.analytics4.AnalyticsTracker;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;
import com.alleren.base.repository.token.LegacyTokenRepository;
import com.alleren.base.repository.token.TokenRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthAuthenticatorFactory implements Factory {
    private final NetworkModule module;
    private final Provider tokenProvider;
    private final Provider legacyTokenProvider;
    /**
     * Supplies the AnalyticsTracker, the third argument to provideAuthAuthenticator.
     */
    private final Provider keyProvider;

    /**
     * All three providers are raw Provider, so the order token, legacy token, tracker must match
     * create() and get(); a swap compiles and only fails as a ClassCastException when get() runs.
     */
    private AuthAuthenticatorFactory(NetworkModule module, Provider tokenProvider, Provider legacyTokenProvider, Provider keyProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
        this.legacyTokenProvider = legacyTokenProvider;
        this.keyProvider = keyProvider;
    }

    public static AuthAuthenticatorFactory create(NetworkModule module, Provider tokenProvider, Provider legacyTokenProvider, Provider keyProvider) {
        return new AuthAuthenticatorFactory(module, tokenProvider, legacyTokenProvider, keyProvider);
    }

    /**
     * Delegates to NetworkModule.provideAuthAuthenticator and casts the result after Preconditions.checkNotNullFromProvides.
     */
    public static AuthAuthenticator provideAuthAuthenticator(NetworkModule module, TokenRepository tokenRepository, LegacyTokenRepository legacyTokenRepository, AnalyticsTracker analyticsTracker) {
        return (AuthAuthenticator) Preconditions.checkNotNullFromProvides(module.provideAuthAuthenticator(tokenRepository, legacyTokenRepository, analyticsTracker));
    }

    @Override
    public AuthAuthenticator get() {
        // Arguments are evaluated left to right, so tokenProvider is queried first and keyProvider
        // last on each call.
        return provideAuthAuthenticator(module, (TokenRepository) tokenProvider.get(), (LegacyTokenRepository) legacyTokenProvider.get(), (AnalyticsTracker) keyProvider.get());
    }
}
