/*
 * Supplies DefaultSharedPrefRepositoryImpl objects through Dagger's Factory interface: create
 * wraps a SharedPreferences provider, and each get call pulls a value from it and hands it to
 * newInstance, which constructs a new repository.
 */
package com.alleren.base.repository.core;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;


public final class DefaultSharedPrefRepositoryImpl_Factory implements Factory {
    private final Provider sharedPreferencesProvider;

    private DefaultSharedPrefRepositoryImpl_Factory(
        Provider sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static DefaultSharedPrefRepositoryImpl_Factory create(
        Provider sharedPreferencesProvider) {
        return new DefaultSharedPrefRepositoryImpl_Factory(sharedPreferencesProvider);
    }

    public static DefaultSharedPrefRepositoryImpl newInstance(
        SharedPreferences sharedPreferences) {
        return new DefaultSharedPrefRepositoryImpl(sharedPreferences);
    }

    @Override
    public DefaultSharedPrefRepositoryImpl get() {
        // The raw Provider returns Object, so the cast to SharedPreferences is needed; a provider
        // of another type fails here with ClassCastException.
        return newInstance((SharedPreferences) sharedPreferencesProvider.get());
    }
}
