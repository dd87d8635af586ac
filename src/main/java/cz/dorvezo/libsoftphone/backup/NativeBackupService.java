package cz.dorvezo.libsoftphone.backup;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.callback.NativeHandle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Entry point to the native backup service.
 */
public final class NativeBackupService {
    private NativeBackupService() {
    }

    /**
     * Backs up the requested items.
     *
     * @param backupPath path to store the backup to.
     * @param folder     folder passed to the native backup.
     * @param chunkMask  is the selection of items to backup.
     * @param onSuccess  called when backup is finished.
     * @param onFailure  called if anything fails during the backup process.
     * @return handle to identify the backup.
     */
    @JNI
    public static native NativeHandle backup(
            @NonNull String backupPath,
            @NonNull File folder,
            @NonNull Set<BackupItem> chunkMask,
            NativeSuccessCallback onSuccess,
            NativeFailureCallback onFailure
    );

    /**
     * Retrieves a Map of unstructured platform data from the restore.
     */
    @JNI
    public static native Map<String, String> getUnstructuredPlatformDataFromRestore();

    /**
     * Restores items from given backup.
     *
     * @param backupPath path of the backup to restore.
     * @param folder     folder passed to the native restore.
     * @param onSuccess  called when restore is finished.
     * @param onFailure  called if anything fails during the restore process.
     * @return handle to identify the restore.
     */
    @JNI
    public static native NativeHandle restore(
            @NonNull String backupPath,
            @NonNull File folder,
            NativeSuccessCallback onSuccess,
            NativeFailureCallback onFailure
    );

    /**
     * Provides unstructured platform data to the Backup service for it to backup.
     * <p>
     * Returns an empty map when no provider is registered.
     */
    @JNI
    public static Map<String, String> createUnstructuredPlatformDataForBackup() {
        // Native code calls this while building a backup; the result is whatever the registered
        // provider returns, or a new empty map.
        return Impl.getInstance().createUnstructuredPlatformDataForBackup();
    }

    /**
     * Registers the provider of unstructured platform data used by
     * {@link #createUnstructuredPlatformDataForBackup()}.
     *
     * @return {@link Disposable} to deregister this provider.
     */
    public static Disposable addUnstructuredPlatformDataFromRestoreProvider(Supplier<Map<String, String>> provider) {
        // Only one provider is kept: registering again replaces the previous one.
        return Impl.getInstance().addUnstructuredPlatformDataFromRestoreProvider(provider);
    }

    private static final class Impl {
        private static final Impl INSTANCE = new Impl();

        static Impl getInstance() {
            return INSTANCE;
        }

        /**
         * Only one slot; a later registration overwrites it.
         */
        private Supplier<Map<String, String>> mProvider = null;

        Impl() {
        }

        Disposable addUnstructuredPlatformDataFromRestoreProvider(Supplier<Map<String, String>> provider) {
            mProvider = provider;
            // Disposing clears the slot only if this provider is still the registered one.
            return Disposable.fromRunnable(() -> {
                if (mProvider == provider) {
                    mProvider = null;
                }
            });
        }

        Map<String, String> createUnstructuredPlatformDataForBackup() {
            // Reads the field into a local once, so the null check and the get() work on the same
            // provider even if it is cleared in between.
            Supplier<Map<String, String>> provider = mProvider;
            if (provider != null) {
                return provider.get();
            } else {
                return new HashMap<>();
            }
        }
    }
}
