package cz.dorvezo.commons.prefs;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.ref.Last;

import java.util.function.Consumer;

/**
 * This class wraps SharedPreferences, allowing values to be set on them.
 *
 * @param <T> This is the type of the preference.
 */
public class SharedPreference<T> extends Last<T> {
    private final Consumer<T> mApplier;

    public SharedPreference(@NonNull Consumer<T> applier, @NonNull Consumer<Last.Acceptor<T>> holder, @NonNull T defaultValue) {
        super(holder, defaultValue);
        mApplier = applier;
    }

    /**
     * Writes go through the applier only; the stored value changes when the preference change
     * listener reports the key, not directly here.
     */
    public void set(T value) {
        mApplier.accept(value);
    }
}
