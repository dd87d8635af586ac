/*
 * Dagger factory for NumbersDBTransaction: create keeps the two providers, and each get() call
 * pulls a DaoSession and a NumbersDBNotifier from them and builds a new instance through
 * newInstance. The providers are raw types, so get() casts their results, and a provider yielding
 * another type fails there with ClassCastException.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;


public final class NumbersDBTransaction_Factory implements Factory {
    private final Provider daoSessionProvider;
    private final Provider numbersDBNotifierProvider;

    private NumbersDBTransaction_Factory(Provider daoSessionProvider, Provider numbersDBNotifierProvider) {
        this.daoSessionProvider = daoSessionProvider;
        this.numbersDBNotifierProvider = numbersDBNotifierProvider;
    }

    public static NumbersDBTransaction_Factory create(Provider daoSessionProvider, Provider numbersDBNotifierProvider) {
        return new NumbersDBTransaction_Factory(daoSessionProvider, numbersDBNotifierProvider);
    }

    public static NumbersDBTransaction newInstance(DaoSession daoSession, NumbersDBNotifier numbersDBNotifier) {
        return new NumbersDBTransaction(daoSession, numbersDBNotifier);
    }

    @Override
    public NumbersDBTransaction get() {
        return newInstance((DaoSession) daoSessionProvider.get(), (NumbersDBNotifier) numbersDBNotifierProvider.get());
    }
}
