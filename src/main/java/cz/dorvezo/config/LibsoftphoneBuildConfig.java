/*
 * Keeps the library version as a fixed string in a non-instantiable class, read through one static
 * getter.
 */
package cz.dorvezo.config;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

public class LibsoftphoneBuildConfig {
    private LibsoftphoneBuildConfig() {
    }

    /**
     * Returns the library version string.
     */
    @JNI
    @NonNull
    public static String getLibraryVersion() {
        return "25.3.27";
    }
}
