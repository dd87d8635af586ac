/*
 * Builds TokenLocalDataSource from one SharedPreferences provider. get queries the provider on
 * each call and passes the result to newInstance, so each call yields a new data source.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;


public final class TokenLocalDataSource_Factory implements Factory {
    private final Provider sharedPreferencesProvider;

    private TokenLocalDataSource_Factory(Provider sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static TokenLocalDataSource_Factory create(Provider sharedPreferencesProvider) {
        return new TokenLocalDataSource_Factory(sharedPreferencesProvider);
    }

    public static TokenLocalDataSource newInstance(SharedPreferences encryptedSharedPreferences) {
        return new TokenLocalDataSource(encryptedSharedPreferences);
    }

    @Override
    public TokenLocalDataSource get() {
        // If the provider yields something other than SharedPreferences, the cast throws a
        // ClassCastException here.
        return newInstance((SharedPreferences)sharedPreferencesProvider.get());
    }
}
