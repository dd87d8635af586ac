/*
 * Gives native code a string key-value store kept in the app's private SharedPreferences file
 * named by SHARED_PREFERENCES_NAME. getValue and setValue, both reached through JNI, open that
 * file through getSharedPreferences on every call. When it cannot be opened, reads return null and
 * writes are dropped, and each case logs an error.
 */
package cz.dorvezo.libsoftphone.internal.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;

public class ManagedPersistentKeyStorage {
    public static final String SHARED_PREFERENCES_NAME =
            "cz.dorvezo.libsoftphone.internal.service.ManagedPersistentKeyStorage";
    private static final Log LOG = new Log(ManagedPersistentKeyStorage.class);

    @JNI
    public ManagedPersistentKeyStorage() {}

    @Nullable
    private SharedPreferences getSharedPreferences() {
            try {
                Context context = AndroidUtil.getContext();
                if (context == null) {
                    return null;
                }
                return context.getSharedPreferences(
                        SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE);

            } catch (Throwable e) {
                LOG.warning("getSharedPreferences", e);
                return null;
            }
    }

    /**
     * Loads a value for the specified key
     *
     * @param key Key of the value
     * @return Value of the key, {@code null} on missing key or if load fails
     */
    @Nullable
    @JNI
    private String getValue(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            LOG.error(
                    "getValue: ignoring value load for key " + key
                            + " because shared preferences are not available");
            return null;
        }
        // Also null when the key was never written.
        return sharedPreferences.getString(key, null);
    }

    @JNI
    private void setValue(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences();

        if (sharedPreferences == null) {
            LOG.error(
                    "setValue: ignoring value save for key " + key
                            + " because shared preferences are not available");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, as putString does for null.
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getValue sees the new value but the write can be lost if the process dies first.
        editor.apply();
    }
}
