/*
 * Builds NumbersDBNotifier objects on demand. The factory keeps the Provider passed to create, and
 * each get() casts that Provider's value to DispatchersProvider and hands it to newInstance, which
 * calls the constructor. Nothing is cached, so each get() returns a new notifier.
 */
package com.alleren.base.repository.dbnotifiers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics3.DispatchersProvider;


public final class NumbersDBNotifier_Factory implements Factory {
    private final Provider dispatchersProvider;

    private NumbersDBNotifier_Factory(Provider dependencyProvider) {
        this.dispatchersProvider = dependencyProvider;
    }

    public static NumbersDBNotifier_Factory create(Provider dependencyProvider) {
        return new NumbersDBNotifier_Factory(dependencyProvider);
    }

    public static NumbersDBNotifier newInstance(DispatchersProvider dispatchersProvider2) {
        return new NumbersDBNotifier(dispatchersProvider2);
    }

    @Override
    public NumbersDBNotifier get() {
        return newInstance((DispatchersProvider) this.dispatchersProvider.get());
    }
}
