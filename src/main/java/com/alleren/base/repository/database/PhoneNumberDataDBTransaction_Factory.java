/*
 * Dagger factory: create stores the raw DaoSession provider, and get() casts that provider's
 * result and passes it to newInstance, giving a new PhoneNumberDataDBTransaction on each call.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class PhoneNumberDataDBTransaction_Factory implements Factory {
    private final Provider daoSessionProvider;

    private PhoneNumberDataDBTransaction_Factory(Provider daoSessionProvider) {
        this.daoSessionProvider = daoSessionProvider;
    }

    public static PhoneNumberDataDBTransaction_Factory create(Provider daoSessionProvider) {
        return new PhoneNumberDataDBTransaction_Factory(daoSessionProvider);
    }

    public static PhoneNumberDataDBTransaction newInstance(DaoSession daoSession) {
        return new PhoneNumberDataDBTransaction(daoSession);
    }

    @Override
    public PhoneNumberDataDBTransaction get() {
        return newInstance((DaoSession) daoSessionProvider.get());
    }
}
