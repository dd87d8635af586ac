package com.alleren.base.repository.database;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import inject.InstanceFactory;
import inject.DependencyProvider;

/**
 * Builds a NumbersDBTransaction from two providers. A new instance is made on each get() call.
 */
public final class NumbersDBTransaction_Factory implements InstanceFactory {
    private final DependencyProvider daoSessionProvider;
    private final DependencyProvider numbersDBNotifierProvider;

    private NumbersDBTransaction_Factory(DependencyProvider daoSessionProvider, DependencyProvider numbersDBNotifierProvider) {
        this.daoSessionProvider = daoSessionProvider;
        this.numbersDBNotifierProvider = numbersDBNotifierProvider;
    }

    public static NumbersDBTransaction_Factory create(DependencyProvider daoSessionProvider, DependencyProvider numbersDBNotifierProvider) {
        return new NumbersDBTransaction_Factory(daoSessionProvider, numbersDBNotifierProvider);
    }

    public static NumbersDBTransaction newInstance(DaoSession daoSession, NumbersDBNotifier numbersDBNotifier) {
        return new NumbersDBTransaction(daoSession, numbersDBNotifier);
    }

    @Override
    public NumbersDBTransaction get() {
        // The casts assume the providers yield DaoSession and NumberDBNotifier. A wrong binding
        // fails here with ClassCastException.
        return newInstance((DaoSession) daoSessionProvider.get(), (NumbersDBNotifier) numbersDBNotifierProvider.get());
    }
}
