package app.notifications2;

import android.content.SharedPreferences;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new ReviewPreferences over the SharedPreferences that preferencesProvider returns on
 * each get call.
 */
public final class PreferenceStoreFactory implements d_2 {

    private final i_2 preferencesProvider;

    private PreferenceStoreFactory(i_2 preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferenceStoreFactory create(i_2 preferencesProvider) {
        return new PreferenceStoreFactory(preferencesProvider);
    }

    public static ReviewPreferences newInstance(SharedPreferences preferences) {
        return new ReviewPreferences(preferences);
    }

    @Override
    public ReviewPreferences get() {
        return newInstance((SharedPreferences) preferencesProvider.get());
    }
}
