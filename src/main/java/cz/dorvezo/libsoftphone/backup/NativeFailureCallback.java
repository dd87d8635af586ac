package cz.dorvezo.libsoftphone.backup;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

/**
 * Callback for failures of the native backup or restore.
 */
@FunctionalInterface
public interface NativeFailureCallback {
    /**
     * Called if anything fails during the backup/restore process.
     *
     * @param error error that occurred.
     */
    @JNI
    void onFailure(@NonNull Error error);
}
