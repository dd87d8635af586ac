package cz.dorvezo.commons.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.ref.Eventual;

import java.util.Set;
import java.util.function.Supplier;

/**
 * This is a wrapper class around {@link SharedPreferences} which only supplies preference
 * keys with simple types.
 */
public class SharedPreferencesContainer {
    private final Supplier<Context> mContextSupplier;
    /**
     * Not read until a key is requested, so the preferences file is opened on first use rather
     * than at construction.
     */
    private final Supplier<SharedPreferences> mSupplier;

    /**
     * This constructor is used to build the container with a lazy loaded shared
     * preferences.
     *
     * @param context         This is the context.
     * @param lazyPreferences This is the lazily loaded SharedPreferences.
     */
    public SharedPreferencesContainer(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences) {
        mContextSupplier = context;
        mSupplier = lazyPreferences;
    }

    /**
     * This method is used to obtain an eventual boolean shared preference key
     *
     * @param key          This is the key of the shared preference.
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<Boolean>> key(String key, boolean defaultValue) {
        // Each call builds a separate binding with its own change listener, so requesting the same
        // key twice yields two independent observers.
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }

    /**
     * This method is used to obtain an eventual string shared preference key
     *
     * @param key          This is the key of the shared preference
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<String>> key(String key, String defaultValue) {
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }

    /**
     * This method is used to obtain an eventual integer shared preference key
     *
     * @param key          This is the key of the shared preference
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<Integer>> key(String key, int defaultValue) {
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }

    /**
     * This method is used to obtain an eventual long shared preference key
     *
     * @param key          This is the key of the shared preference
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<Long>> key(String key, long defaultValue) {
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }

    /**
     * This method is used to obtain an eventual float shared preference key
     *
     * @param key          This is the key of the shared preference
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<Float>> key(String key, float defaultValue) {
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }

    /**
     * This method is used to obtain an eventual string set shared preference key
     *
     * @param key          This is the key of the shared preference
     * @param defaultValue This is the default value of the shared preference.
     * @return The method returns the eventual shared preference.
     */
    public Eventual<SharedPreference<Set<String>>> key(String key, Set<String> defaultValue) {
        // The set is handed to the platform as is; changing a set returned from it, or the default
        // after storing, is not something the platform supports.
        return SharedPreferencesUtil.of(mContextSupplier, mSupplier, key, defaultValue);
    }
}
