package app.di2;

import app.analytics4.AnalyticsTracker;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;
import com.alleren.base.repository.token.LegacyTokenRepository;
import com.alleren.base.repository.token.TokenRepository;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies an AuthAuthenticator from the current token repository, the legacy token repository and
 * an analytics tracker.
 */
public final class AuthAuthenticatorFactory implements d_2 {
    private final NetworkModule module;
    private final i_2 tokenProvider;
    private final i_2 legacyTokenProvider;
    private final i_2 keyProvider;

    /**
     * The order is token, legacy token, analytics. The two token providers are easy to swap, and
     * only the casts would catch it.
     */
    private AuthAuthenticatorFactory(NetworkModule module, i_2 tokenProvider, i_2 legacyTokenProvider, i_2 keyProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
        this.legacyTokenProvider = legacyTokenProvider;
        this.keyProvider = keyProvider;
    }

    public static AuthAuthenticatorFactory create(NetworkModule module, i_2 tokenProvider, i_2 legacyTokenProvider, i_2 keyProvider) {
        return new AuthAuthenticatorFactory(module, tokenProvider, legacyTokenProvider, keyProvider);
    }

    /**
     * Delegates to NetworkModule.provideAuthAuthenticator and casts the result after h_2.f.
     */
    public static AuthAuthenticator provideAuthAuthenticator(NetworkModule module, TokenRepository tokenRepository, LegacyTokenRepository legacyTokenRepository, AnalyticsTracker analyticsTracker) {
        return (AuthAuthenticator) h_2.f(module.provideAuthAuthenticator(tokenRepository, legacyTokenRepository, analyticsTracker));
    }

    /**
     * keyProvider must yield an AnalyticsTracker; all three providers are read on every call.
     */
    @Override
    public AuthAuthenticator get() {
        return provideAuthAuthenticator(module, (TokenRepository) tokenProvider.get(), (LegacyTokenRepository) legacyTokenProvider.get(), (AnalyticsTracker) keyProvider.get());
    }
}
