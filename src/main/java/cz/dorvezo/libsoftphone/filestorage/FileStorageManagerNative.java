/*
 * Gives native code access to the file storage services through JNI-annotated methods on an
 * instance that the native side can construct. The class keeps no state. Each method forwards its
 * arguments unchanged to the object returned by FileStorageManager.getNative(), fetching it again
 * on every call, and returns the result as is. The forwarded calls cover directory getters,
 * deletion, file size, opening, name normalisation, and the context and settings callbacks.
 */
package cz.dorvezo.libsoftphone.filestorage;

import cz.dorvezo.ali.JNI;

final class FileStorageManagerNative {
    @JNI
    public FileStorageManagerNative() {
    }

    @JNI
    public boolean deleteDirectoryRecursive(String aPath) {
        return FileStorageManager.getNative().deleteDirectoryNative(aPath);
    }

    @JNI
    public boolean deleteFile(String aPath) {
        return FileStorageManager.getNative().deleteFileNative(aPath);
    }

    @JNI
    public String getAppFilesDirectory() {
        return FileStorageManager.getNative().getAppFilesDirectory();
    }

    @JNI
    public String getAppRootDirectory() {
        return FileStorageManager.getNative().getAppRootDirectory();
    }

    @JNI
    public String getBaseDirectory() {
        return FileStorageManager.getNative().getBaseDirectory();
    }

    @JNI
    public String getCacheDirectory() {
        return FileStorageManager.getNative().getCacheDirectory();
    }

    /**
     * Native code sees this method as getDownLoadsDirectory, spelled differently from the delegate
     * getDownloadsDirectory that it forwards to.
     */
    @JNI
    public String getDownLoadsDirectory() {
        return FileStorageManager.getNative().getDownloadsDirectory();
    }

    /**
     * The size crosses the boundary as the int returned by the delegate.
     */
    @JNI
    public int getFileSize(String aPath) {
        return FileStorageManager.getNative().getFileSizeNative(aPath);
    }

    @JNI
    public String getPrivateDataDirectory() {
        return FileStorageManager.getNative().getPrivateDataDirectory();
    }

    @JNI
    public String getPrivateTempDirectory() {
        return FileStorageManager.getNative().getPrivateTempDirectory();
    }

    @JNI
    public String getRecordingDirectory(boolean aIsExternal) {
        return (FileStorageManager.getNative().getRecordingDirectory(aIsExternal));
    }

    @JNI
    public String getSharedDirectory(String aMediaType) {
        return FileStorageManager.getNative().getSharedDirectory(aMediaType);
    }

    @JNI
    public String getUploadsDirectory() {
        return FileStorageManager.getNative().getUploadsDirectory();
    }

    @JNI
    public String normalizeFileName(String aName) {
        return FileStorageManager.getNative().normalizeFileName(aName);
    }

    @JNI
    public void onContextInitialized() {
        FileStorageManager.getNative().onContextInitialized();
    }

    @JNI
    public void onSettingsChanged() {
        FileStorageManager.getNative().onSettingsChanged();
    }

    /**
     * aCanWrite selects write access, and the int from openFileNative goes back to native code
     * untouched.
     */
    @JNI
    public int openFile(String aPath, boolean aCanWrite) {
        return FileStorageManager.getNative().openFileNative(aPath, aCanWrite);
    }
}
