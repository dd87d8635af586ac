/*
 * create() is the entry for the dependency graph; get() asks the provider again on every call, so
 * each caller gets its own wrapper, and newInstance() builds one straight from a Context for
 * callers that already hold one.
 */
package app.cache;

import android.content.Context;

import app.power.PowerManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * This is a Dagger factory that builds a fresh PowerManagerWrapper on every get() call from the
 * Context that the provider supplies at that moment.
 */
public final class PowerManagerWrapperFactory implements Factory {
    private final Provider contextProvider;

    /**
     * Private, so instances come only from create().
     */
    private PowerManagerWrapperFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PowerManagerWrapperFactory create(Provider contextProvider) {
        return new PowerManagerWrapperFactory(contextProvider);
    }

    public static PowerManagerWrapper newInstance(Context context) {
        return new PowerManagerWrapper(context);
    }

    @Override
    public PowerManagerWrapper get() {
        // The cast assumes that the provider yields a Context, so any other type fails here with a
        // ClassCastException.
        return newInstance((Context) contextProvider.get());
    }
}
