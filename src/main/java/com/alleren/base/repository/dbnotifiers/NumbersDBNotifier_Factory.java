package com.alleren.base.repository.dbnotifiers;

import app.analytics3.DispatchersProvider;

import di.DependencyProvider;
import di.Provider;

/**
 * Same shape as the other factories: each get() resolves the dispatcher and returns a fresh
 * NumbersDBNotifier.
 */
public final class NumbersDBNotifier_Factory implements Provider {
    private final DependencyProvider dispatchersProvider;

    private NumbersDBNotifier_Factory(DependencyProvider dependencyProvider) {
        this.dispatchersProvider = dependencyProvider;
    }

    public static NumbersDBNotifier_Factory create(DependencyProvider dependencyProvider) {
        return new NumbersDBNotifier_Factory(dependencyProvider);
    }

    public static NumbersDBNotifier newInstance(DispatchersProvider dispatchersProvider2) {
        return new NumbersDBNotifier(dispatchersProvider2);
    }

    @Override
    public NumbersDBNotifier get() {
        // An unchecked cast, so a misbound provider only fails when an instance is first
        // requested.
        return newInstance((DispatchersProvider) this.dispatchersProvider.get());
    }
}
