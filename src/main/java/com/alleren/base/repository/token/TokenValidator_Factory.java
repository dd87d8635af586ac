package com.alleren.base.repository.token;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new TokenValidator on each get() from the token info source.
 */
public final class TokenValidator_Factory implements d_2 {
    private final i_2 tokenInfoProvider;

    private TokenValidator_Factory(i_2 tokenInfoProvider) {
        this.tokenInfoProvider = tokenInfoProvider;
    }

    public static TokenValidator_Factory create(i_2 tokenInfoProvider) {
        return new TokenValidator_Factory(tokenInfoProvider);
    }

    /**
     * Takes a ready TokenInfoProvider instead of its source.
     */
    public static TokenValidator newInstance(TokenInfoProvider tokenInfoProvider) {
        return new TokenValidator(tokenInfoProvider);
    }

    @Override
    public TokenValidator get() {
        return newInstance((TokenInfoProvider)tokenInfoProvider.get());
    }
}
