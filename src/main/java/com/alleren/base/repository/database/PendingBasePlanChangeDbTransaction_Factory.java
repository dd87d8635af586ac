/*
 * Dagger factory: each get() call casts the DaoSession from its raw provider and builds a new
 * PendingBasePlanChangeDbTransaction, and newInstance does the same construction without a
 * provider.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class PendingBasePlanChangeDbTransaction_Factory implements Factory {
    private final Provider daoSessionProvider;

    private PendingBasePlanChangeDbTransaction_Factory(Provider daoSessionProvider) {
        this.daoSessionProvider = daoSessionProvider;
    }

    public static PendingBasePlanChangeDbTransaction_Factory create(Provider daoSessionProvider) {
        return new PendingBasePlanChangeDbTransaction_Factory(daoSessionProvider);
    }

    public static PendingBasePlanChangeDbTransaction newInstance(DaoSession daoSession) {
        return new PendingBasePlanChangeDbTransaction(daoSession);
    }

    @Override
    public PendingBasePlanChangeDbTransaction get() {
        return newInstance((DaoSession) daoSessionProvider.get());
    }
}
