/*
 * Supplies AccountSubscriptionDBNotifier instances for Dagger. create stores the Provider of the
 * notifier's single dependency, and each get() call takes a DispatchersProvider from it, casts it
 * and builds the notifier through newInstance. Nothing is cached here, so every get() returns a
 * new notifier.
 */
package com.alleren.base.repository.dbnotifiers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics3.DispatchersProvider;


public final class AccountSubscriptionDBNotifier_Factory implements Factory {
    private final Provider dispatchersProvider;

    private AccountSubscriptionDBNotifier_Factory(Provider dependencyProvider) {
        this.dispatchersProvider = dependencyProvider;
    }

    public static AccountSubscriptionDBNotifier_Factory create(Provider dependencyProvider) {
        return new AccountSubscriptionDBNotifier_Factory(dependencyProvider);
    }

    public static AccountSubscriptionDBNotifier newInstance(DispatchersProvider dispatchersProvider2) {
        return new AccountSubscriptionDBNotifier(dispatchersProvider2);
    }

    @Override
    public AccountSubscriptionDBNotifier get() {
        return newInstance((DispatchersProvider) this.dispatchersProvider.get());
    }
}
