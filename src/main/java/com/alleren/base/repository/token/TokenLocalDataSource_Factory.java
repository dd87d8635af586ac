package com.alleren.base.repository.token;

import android.content.SharedPreferences;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new TokenLocalDataSource on each get() from the supplied SharedPreferences.
 */
public final class TokenLocalDataSource_Factory implements d_2 {
    private final i_2 sharedPreferencesProvider;

    private TokenLocalDataSource_Factory(i_2 sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static TokenLocalDataSource_Factory create(i_2 sharedPreferencesProvider) {
        return new TokenLocalDataSource_Factory(sharedPreferencesProvider);
    }

    /**
     * Takes any SharedPreferences; the parameter name is the only sign that it is meant to be the
     * encrypted store.
     */
    public static TokenLocalDataSource newInstance(SharedPreferences encryptedSharedPreferences) {
        return new TokenLocalDataSource(encryptedSharedPreferences);
    }

    @Override
    public TokenLocalDataSource get() {
        return newInstance((SharedPreferences)sharedPreferencesProvider.get());
    }
}
