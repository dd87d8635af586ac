/*
 * Serves TokenInfoProvider, which takes no dependencies. create returns one shared factory held in
 * a lazily loaded holder class, while get and newInstance build a new TokenInfoProvider on each
 * call.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;


public final class TokenInfoProvider_Factory implements Factory {
    public static TokenInfoProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TokenInfoProvider newInstance() {
        return new TokenInfoProvider();
    }

    @Override
    public TokenInfoProvider get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        static final TokenInfoProvider_Factory INSTANCE = new TokenInfoProvider_Factory();
    }
}
