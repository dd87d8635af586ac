/*
 * Builds ClockDriftValidator instances. create stores providers for the Context and the
 * DispatchersProvider. Each get call queries both, casts the results and passes them to
 * newInstance, which calls the constructor, so every get returns a new validator.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import app.analytics3.DispatchersProvider;


public final class ClockDriftValidator_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider dispatchersProvider;

    private ClockDriftValidator_Factory(Provider contextProvider, Provider dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static ClockDriftValidator_Factory create(Provider contextProvider, Provider dispatchersProvider) {
        return new ClockDriftValidator_Factory(contextProvider, dispatchersProvider);
    }

    public static ClockDriftValidator newInstance(Context context, DispatchersProvider dispatchersProvider) {
        return new ClockDriftValidator(context, dispatchersProvider);
    }

    @Override
    public ClockDriftValidator get() {
        // If a provider yields another type, the cast throws a ClassCastException here.
        return newInstance((Context)contextProvider.get(), (DispatchersProvider)dispatchersProvider.get());
    }
}
