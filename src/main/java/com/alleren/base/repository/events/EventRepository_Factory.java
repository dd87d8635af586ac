/*
 * Creates EventRepository instances for Dagger from five Providers. create and the constructor fix
 * their order as dispatchers, account manager, blocked-numbers transaction, DAO session, then API
 * manager. On each call, get() reads every Provider once in that order, casts the value and
 * forwards it to newInstance, which invokes the EventRepository constructor. No result is kept, so
 * each get() returns a separate repository.
 */
package com.alleren.base.repository.events;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.DispatchersProvider;


public final class EventRepository_Factory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider apiManagerProvider;
    private final Provider blockedNumbersDBTransactionProvider;
    private final Provider daoSessionProvider;
    private final Provider dispatcherProvider;

    /**
     * Arguments are bound by position, not by type. Swapping two Providers at the create call
     * would only show up as a ClassCastException when get() runs.
     */
    private EventRepository_Factory(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4, Provider dependencyProvider5) {
        this.dispatcherProvider = dependencyProvider;
        this.accountManagerProvider = dependencyProvider2;
        this.blockedNumbersDBTransactionProvider = dependencyProvider3;
        this.daoSessionProvider = dependencyProvider4;
        this.apiManagerProvider = dependencyProvider5;
    }

    public static EventRepository_Factory create(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4, Provider dependencyProvider5) {
        return new EventRepository_Factory(dependencyProvider, dependencyProvider2, dependencyProvider3, dependencyProvider4, dependencyProvider5);
    }

    /**
     * This is static so that code already holding the five resolved dependencies can build a
     * repository without wrapping them in Providers.
     */
    public static EventRepository newInstance(DispatchersProvider dispatchersProvider, AccountManager accountManager, BlockedNumbersDBTransaction blockedNumbersDBTransaction, DaoSession daoSession, BaseApiManager baseApiManager) {
        return new EventRepository(dispatchersProvider, accountManager, blockedNumbersDBTransaction, daoSession, baseApiManager);
    }

    @Override
    public EventRepository get() {
        return newInstance((DispatchersProvider) this.dispatcherProvider.get(), (AccountManager) this.accountManagerProvider.get(), (BlockedNumbersDBTransaction) this.blockedNumbersDBTransactionProvider.get(), (DaoSession) this.daoSessionProvider.get(), (BaseApiManager) this.apiManagerProvider.get());
    }
}
