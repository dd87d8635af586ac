/*
 * Dagger factory that builds an AppRatingManager from shared preferences and a tracker. Each value
 * is fetched from its provider and cast when get runs.
 */
package app.promotions;

import android.content.SharedPreferences;

import app.analytics4.BrazeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesHelper_Factory implements Factory {
    private final Provider sharedPreferencesProvider;
    private final Provider repositoryProvider;

    private PreferencesHelper_Factory(Provider sharedPreferencesProvider, Provider repositoryProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AppRatingManager get() {
        // repositoryProvider supplies the tracker, the second constructor argument. Every get call
        // constructs a new manager.
        return newInstance((SharedPreferences) this.sharedPreferencesProvider.get(), (BrazeManager) this.repositoryProvider.get());
    }

    public static PreferencesHelper_Factory create(Provider sharedPreferencesProvider, Provider repositoryProvider) {
        return new PreferencesHelper_Factory(sharedPreferencesProvider, repositoryProvider);
    }

    /**
     * Static entry for callers that already hold both dependencies.
     */
    public static AppRatingManager newInstance(SharedPreferences sharedPreferences, BrazeManager tracker) {
        return new AppRatingManager(sharedPreferences, tracker);
    }
}
