/*
 * Builds GoogleSignOut instances for Dagger from two providers, one for the Android Context and
 * one for the DispatchersProvider. create stores both providers. Each get call pulls a value from
 * each provider, casts it and passes the pair to newInstance, so the factory itself keeps no
 * GoogleSignOut.
 */
package com.alleren.base.landing.google;

import android.content.Context;

import app.analytics3.DispatchersProvider;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class GoogleSignOut_Factory implements Factory {
    private final Provider contextProvider;

    private final Provider dispatchersProvider;

    private GoogleSignOut_Factory(Provider contextProvider,
                                  Provider dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static GoogleSignOut_Factory create(Provider contextProvider,
                                               Provider dispatchersProvider) {
        return new GoogleSignOut_Factory(contextProvider, dispatchersProvider);
    }

    public static GoogleSignOut newInstance(Context context, DispatchersProvider dispatchersProvider) {
        return new GoogleSignOut(context, dispatchersProvider);
    }

    @Override
    public GoogleSignOut get() {
        // The providers are untyped, so each result is cast; a provider that yields the wrong type
        // fails here with ClassCastException.
        return newInstance((Context) contextProvider.get(), (DispatchersProvider) dispatchersProvider.get());
    }
}
