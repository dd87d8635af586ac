/*
 * Dagger factory that builds a new VerificationOptionsDBTransaction on each get call from the
 * DaoSession the provider supplies at that moment; create only wraps the provider, and newInstance
 * builds the object directly from a given session.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class VerificationOptionsDBTransaction_Factory implements Factory {

    private final Provider daoSessionProvider;

    private VerificationOptionsDBTransaction_Factory(Provider daoSessionProvider) {
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public VerificationOptionsDBTransaction get() {
        return newInstance((DaoSession) this.daoSessionProvider.get());
    }

    public static VerificationOptionsDBTransaction_Factory create(Provider daoSessionProvider) {
        return new VerificationOptionsDBTransaction_Factory(daoSessionProvider);
    }

    public static VerificationOptionsDBTransaction newInstance(DaoSession daoSession) {
        return new VerificationOptionsDBTransaction(daoSession);
    }
}
