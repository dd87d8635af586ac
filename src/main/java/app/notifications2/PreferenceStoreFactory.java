/*
 * Dagger-style factory that builds a new ReviewPreferences around the SharedPreferences from its
 * provider on each get. newInstance allows direct construction without a provider.
 */
package app.notifications2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;


public final class PreferenceStoreFactory implements Factory {

    private final Provider preferencesProvider;

    private PreferenceStoreFactory(Provider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferenceStoreFactory create(Provider preferencesProvider) {
        return new PreferenceStoreFactory(preferencesProvider);
    }

    public static ReviewPreferences newInstance(SharedPreferences preferences) {
        return new ReviewPreferences(preferences);
    }

    @Override
    public ReviewPreferences get() {
        // The cast fails at call time if the provider yields another type.
        return newInstance((SharedPreferences) preferencesProvider.get());
    }
}
