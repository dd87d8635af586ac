/*
 * Builds TokenValidator instances from one TokenInfoProvider provider. Each get call queries it,
 * casts the result and passes it to newInstance, so each call makes a new validator. newInstance
 * also accepts a ready-made TokenInfoProvider.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class TokenValidator_Factory implements Factory {
    private final Provider tokenInfoProvider;

    private TokenValidator_Factory(Provider tokenInfoProvider) {
        this.tokenInfoProvider = tokenInfoProvider;
    }

    public static TokenValidator_Factory create(Provider tokenInfoProvider) {
        return new TokenValidator_Factory(tokenInfoProvider);
    }

    public static TokenValidator newInstance(TokenInfoProvider tokenInfoProvider) {
        return new TokenValidator(tokenInfoProvider);
    }

    @Override
    public TokenValidator get() {
        return newInstance((TokenInfoProvider)tokenInfoProvider.get());
    }
}
