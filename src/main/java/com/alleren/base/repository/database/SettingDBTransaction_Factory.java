package com.alleren.base.repository.database;

import inject.Provider;
import inject.DependencyProvider;

/**
 * Builds SettingDBTransaction instances from a DaoSession supplied by the given provider.
 */
public final class SettingDBTransaction_Factory implements Provider {

    private final DependencyProvider daoSessionProvider;

    private SettingDBTransaction_Factory(DependencyProvider daoSessionProvider) {
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public SettingDBTransaction get() {
        // The provider's value is cast to DaoSession; any other type fails here with
        // ClassCastException.
        return newInstance((DaoSession) this.daoSessionProvider.get());
    }

    public static SettingDBTransaction_Factory create(DependencyProvider daoSessionProvider) {
        return new SettingDBTransaction_Factory(daoSessionProvider);
    }

    public static SettingDBTransaction newInstance(DaoSession daoSession) {
        return new SettingDBTransaction(daoSession);
    }
}
