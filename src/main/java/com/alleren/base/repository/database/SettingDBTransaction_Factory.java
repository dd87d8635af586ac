/*
 * Dagger factory that builds a new SettingDBTransaction on each get call, passing it the
 * DaoSession the provider currently supplies; create only wraps the provider, and newInstance
 * builds the object from a given session.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class SettingDBTransaction_Factory implements Factory {

    private final Provider daoSessionProvider;

    private SettingDBTransaction_Factory(Provider daoSessionProvider) {
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public SettingDBTransaction get() {
        return newInstance((DaoSession) this.daoSessionProvider.get());
    }

    public static SettingDBTransaction_Factory create(Provider daoSessionProvider) {
        return new SettingDBTransaction_Factory(daoSessionProvider);
    }

    public static SettingDBTransaction newInstance(DaoSession daoSession) {
        return new SettingDBTransaction(daoSession);
    }
}
