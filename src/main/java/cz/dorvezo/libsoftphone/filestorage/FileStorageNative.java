/*
 * Contract for the object that FileStorageManagerNative forwards its JNI calls to, with one method
 * per forwarded call: deleting, sizing and opening files by string path, the storage directory
 * getters, file-name normalisation, and the context and settings callbacks.
 */
package cz.dorvezo.libsoftphone.filestorage;

import androidx.annotation.NonNull;

interface FileStorageNative {
    boolean deleteDirectoryNative(@NonNull String filePath);

    boolean deleteFileNative(@NonNull String filePath);

    String getAppFilesDirectory();

    String getAppRootDirectory();

    String getBaseDirectory();

    String getCacheDirectory();

    String getDownloadsDirectory();

    int getFileSizeNative(@NonNull String filePath);

    String getPrivateDataDirectory();

    String getPrivateTempDirectory();

    String getRecordingDirectory(boolean aIsExternal);

    String getSharedDirectory(String aMediaType);

    String getUploadsDirectory();

    String normalizeFileName(@NonNull String aName);

    void onContextInitialized();

    void onSettingsChanged();

    int openFileNative(@NonNull String filePath, boolean aCanWrite);
}
