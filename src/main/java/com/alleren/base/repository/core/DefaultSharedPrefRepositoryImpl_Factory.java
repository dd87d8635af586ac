package com.alleren.base.repository.core;

import android.content.SharedPreferences;

import sz.d_2;
import sz.i_2;

/**
 * Factory that defers reading the SharedPreferences until get() is called, so every get() builds a
 * new DefaultSharedPrefRepositoryImpl around whatever the provider returns at that moment.
 */
public final class DefaultSharedPrefRepositoryImpl_Factory implements d_2 {
    private final i_2 sharedPreferencesProvider;

    private DefaultSharedPrefRepositoryImpl_Factory(
        i_2 sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static DefaultSharedPrefRepositoryImpl_Factory create(
        i_2 sharedPreferencesProvider) {
        return new DefaultSharedPrefRepositoryImpl_Factory(sharedPreferencesProvider);
    }

    public static DefaultSharedPrefRepositoryImpl newInstance(
        SharedPreferences sharedPreferences) {
        return new DefaultSharedPrefRepositoryImpl(sharedPreferences);
    }

    @Override
    public DefaultSharedPrefRepositoryImpl get() {
        // The provider is untyped, so the cast assumes it was wired with a SharedPreferences;
        // anything else fails here with ClassCastException.
        return newInstance((SharedPreferences) sharedPreferencesProvider.get());
    }
}
