/*
 * Routes the app's file work across three storage locations: 0 is shared external storage reached
 * through the media store, 1 is app-specific external storage and 2 is private storage. The work
 * covers creating, finding, copying, sizing, opening and deleting files. FilePathManager supplies
 * every directory and relative path, MediaStoreManager handles location 0, and plain File and
 * ContentResolver calls handle the rest. getStorageType classifies a path and getUri turns a file
 * into a media store, FileProvider or file Uri, and most save, delete and native calls go through
 * one or both. Files that native code opens while empty on shared storage are watched until the
 * writer closes them, so their media store entry can be updated.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.internal.MediaType;
import cz.dorvezo.libsoftphone.support.Listeners;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * File storage manager provides functionality for managing app related files.
 *
 * <p>
 * An instance may be obtained by calling {@link #getInstance()} method.
 */
public class FileStorageManager implements FileStorage, FileStorageNative, Listeners.OnSettingsChanged {
    private static final Log LOG = new Log(FileStorageManager.class);
    /**
     * Built on the first call to getInstance or getNative, so both hand out the same object.
     */
    private static Lazy<FileStorageManager> sInstance = Lazy.of(FileStorageManager::new);

    /**
     * Source of every directory path used here; its settings-dependent state is refreshed through
     * onSettingsChanged.
     */
    private final FilePathManager mFilePathManager;
    private final MediaStoreManager mMediaStoreManager;
    /**
     * Holds the watchers registered by observeNativeFileAccess; each one cancels itself from its
     * own callback.
     */
    private final FileStorageObserverContainer mFileStorageObserverContainer;

    protected FileStorageManager() {
        mFilePathManager = new FilePathManager();
        mMediaStoreManager = new MediaStoreManager();
        mFileStorageObserverContainer = new FileStorageObserverContainer();
    }

    /**
     * Provides an {@link Uri} after creating a file with {@code fileName} on the given {@code location}
     * and {@code scope}.
     *
     * @param fileName file name
     * @param scope    file scope
     * @param location file location
     */
    private Uri create(@NonNull String fileName, int scope, int location) {
        // Location 0 never touches the file system directly: the media store creates the entry
        // under the base external directory for this scope and name, and its Uri is returned as
        // is.
        if (location == 0) {
            FilePathManager.ExternalDirectory directory = mFilePathManager.getBaseExternalDirectory(scope,
                    fileName);
            return mMediaStoreManager.createMediaStoreFile(fileName, FileUtil.getMimeType(fileName),
                    directory.getName(), mFilePathManager.getTargetFolder(scope, location));
        }

        try {
            MediaType mediaType = FileUtil.getMediaType(fileName);
            File file = new File(mFilePathManager.getStorageDirectory(scope, mediaType, location), fileName);

            FileUtil.makeParentDirs(file);
            // createNewFile returns false when the name is already taken, so an existing file
            // yields null rather than a Uri to old content.
            return file.createNewFile() ? getUri(file) : null;

        } catch (Exception e) {
            LOG.error("Failed to create file : %s ", e.getMessage());
        }
        return null;
    }

    /**
     * Creates the given file, through the media store when it lies on external storage,
     * and provides its {@link Uri}.
     *
     * @param file file to be created
     */
    private Uri createNative(File file) {
        try {
            // Classification works on the path string alone, so the file need not exist yet; an
            // unknown location throws IllegalStateException, which the catch turns into null.
            if (getStorageType(file) == 0) {
                FilePathManager.ExternalDirectory directory = mFilePathManager
                        .getBaseExternalDirectory(file);
                // A path outside every known external base directory gets no media store entry.
                if (directory == null) return null;
                return mMediaStoreManager.createMediaStoreFile(file.getName(), FileUtil.getMimeType(file.getName()),
                        directory.getName(), mFilePathManager.getExternalTargetFolder(file));
            } else {
                FileUtil.makeParentDirs(file);
                return file.createNewFile() ? getUri(file) : null;
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LOG.error("Can't create file " + file.getName() + "due to : " + e.getMessage());
        }
        return null;
    }

    /**
     * Deletes a directory from the given path
     *
     * @param directory path of the directory to be removed
     */
    private boolean deleteDirectory(@NonNull File directory) {
        // A missing path or a regular file counts as already removed, so true is returned without
        // touching it.
        if (!directory.exists() || !directory.isDirectory()) return true;
        try {
            if (getStorageType(directory) == 0) {
                FilePathManager.ExternalDirectory rootFolder = mFilePathManager.getBaseExternalDirectory(directory);
                if (rootFolder == null) return false;
                // On shared storage every media store row whose relative path equals this
                // directory's is removed in a single delete, instead of walking File objects.
                String whereClause = String.format("%s=?", MediaStore.Audio.AudioColumns.RELATIVE_PATH);
                String[] whereArgs = new String[]{mFilePathManager.getMediaStoreRelativePath(directory)};
                // Downloads has its own collection Uri; any other base directory is looked up by
                // its media type.
                Uri uri = rootFolder.getName().equals(Environment.DIRECTORY_DOWNLOADS)
                        ? mMediaStoreManager.getExternalStorageDownloadsUri()
                        : mMediaStoreManager.getExternalStorageUri(rootFolder.getMediaType());
                mMediaStoreManager.deleteMediaStoreFile(uri, whereClause, whereArgs);
            } else {
                // Private and app external trees are emptied depth first; child results are not
                // checked, so a child that stays behind makes the final directory delete fail and
                // the method return false.
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child.isDirectory()) {
                            deleteDirectory(child);
                        } else {
                            //noinspection ResultOfMethodCallIgnored
                            child.delete();
                        }
                    }
                }
            }
            // Runs after both branches; on shared storage it removes the directory once the media
            // store has dropped its contents.
            return directory.delete();

        } catch (Exception e) {
            LOG.error("Failed to delete directory %s : %s ", directory.getAbsolutePath(), e.getMessage());
        }
        return false;
    }

    private boolean deleteFile(File file) {
        // Nothing is done for a missing path, and directories are left to deleteDirectory, so both
        // cases report success.
        if (!file.exists() || file.isDirectory()) return true;
        try {
            if (getStorageType(file) == 0) {
                String relativePath = mFilePathManager.getMediaStoreRelativePath(file);
                if (relativePath == null) return false;
                Uri uri = mMediaStoreManager.getMediaStoreUri(file.getName(), relativePath,
                        FileUtil.getMediaType(file.getName()));
                // No media store row for the file means there is nothing to remove, which counts
                // as success.
                return uri == null || deleteOnMediaStore(uri);
            } else {
                return file.delete();
            }

        } catch (Exception e) {
            LOG.error("Failed to delete file : %s ", e.getMessage());
        }
        return false;
    }

    /**
     * Virtual documents have no raw bytes, so the stream comes from a typed asset descriptor in
     * the mime type the provider reports; a non-virtual Uri, an unknown type or an open failure
     * gives null.
     */
    private InputStream getInputStreamForVirtualFile(Uri uri) {
        if (!FileUtil.isVirtualFile(uri))
            return null;

        String mimeType = FileUtil.getVirtualFileMimeType(uri);
        if (mimeType == null)
            return null;

        final ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        try {
            AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(uri, mimeType, null);
            return afd.createInputStream();
        } catch (Exception e) {
            LOG.error("Failed to open input stream for virtual file: %s ", e.getMessage());
        }

        return null;
    }

    /**
     * Provides an instance of the file storage manager.
     *
     * @return instance of the file storage manager.
     */
    public static FileStorage getInstance() {
        return sInstance.get();
    }

    /**
     * Package-level access for the native bridge; it returns the same instance as getInstance,
     * typed to the native-facing interface.
     */
    static FileStorageNative getNative() {
        return sInstance.get();
    }

    /**
     * Provides a constant value that represents a storage location: 0 for external storage,
     * 1 for app external storage and 2 for private storage. Otherwise, {@link IllegalStateException}
     * will be thrown.
     *
     * @param file a file whose storage location will be evaluated.
     */
    private int getStorageType(File file) {
        String filePath = file.getPath();
        // Private roots are matched first by substring, so any path containing one of them returns
        // 2 before the external checks run.
        if (filePath.contains(mFilePathManager.getBaseDirectory()) ||
                filePath.contains(mFilePathManager.getCacheDirectory()) ||
                filePath.contains(mFilePathManager.getPrivateDataDirectory()) ||
                filePath.contains(mFilePathManager.getPrivateTempDirectory())) {
            return 2;
        }

        FilePathManager.ExternalDirectory directory = mFilePathManager.getBaseExternalDirectory(file);
        if (directory != null) {
            // The app external test comes before the general external one, so a path matching both
            // is classed as 1.
            String appExternalPath = directory.getAppExternalPath();
            if (appExternalPath != null && filePath.contains(appExternalPath))
                return 1;
            if (filePath.contains(directory.getExternalPath())) {
                return 0;
            }
        }

        // Paths under none of these roots, or with no resolvable base external directory, end
        // here; callers that wrap this in try blocks map it to null or false.
        throw new IllegalStateException("Unsupportable storage type of file or " +
                "storage not available : " + filePath);
    }

    private boolean isPrivateStorageFile(File file) {
        return file.getPath().contains(mFilePathManager.getPrivateDataDirectory());
    }

    /**
     * When the native writer closes the file, the media store entry is marked pending and then not
     * pending, and the watcher removes itself so it fires once per registration.
     */
    private void observeNativeFileAccess(@NonNull String filePath, @NonNull Uri uri) {
        mFileStorageObserverContainer.observe(new FileStorageObserverContainer.FileAccessObserver(
                        filePath, 10) {
                    @Override
                    public void onFileAccessStateChanged(FileEvent fileEvent) {
                        if (fileEvent == FileEvent.CLOSE_WRITE) {
                            updateFileNative(uri, true);
                            updateFileNative(uri, false);
                            mFileStorageObserverContainer.cancelObserve(filePath);
                        }
                    }

                });

    }

    private void updateFileNative(@NonNull Uri uri, boolean pending) {
        // Uris that are not media store Uris, such as FileProvider ones, are left untouched.
        if (mMediaStoreManager.isMediaStoreUri(uri)) {
            mMediaStoreManager.updateMediaStoreFile(uri, pending);
        }
    }

    @Override
    public File createCacheFile(@NonNull String... path) {
        if (path.length == 0) throw new IllegalArgumentException("Segments must not be empty");
        String[] filePath = new String[path.length + 1];
        // Prepends the cache root to the caller's segments, e.g. {"logs", "a.txt"} becomes
        // {cacheDir, "logs", "a.txt"} before constructPath joins them.
        filePath[0] = mFilePathManager.getCacheDirectory();
        System.arraycopy(path, 0, filePath, 1, path.length);
        File file = new File(FilePathManager.constructPath(filePath));
        // An existing file is removed first so the caller gets a fresh empty file; if that delete
        // fails, createNewFile returns false and the method returns null.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        FileUtil.makeParentDirs(file);
        try {
            return file.createNewFile() ? file : null;
        } catch (Exception e) {
            LOG.error("Failed to create cache file : %s ", e.getMessage());
            return null;
        }
    }

    @Override
    public File createPrivateFile(String filePath, int fileType) {
        // Unlike createCacheFile, an existing file is kept, so createNewFile returns false and a
        // name already in use yields null.
        File file = new File(FilePathManager.constructPath(mFilePathManager.getPrivateDataDirectory(),
                mFilePathManager.getTargetFolder(fileType, 2), filePath));
        FileUtil.makeParentDirs(file);
        try {
            return file.createNewFile() ? file : null;
        } catch (Exception e) {
            LOG.error("Failed to create private file: %s ", e.getMessage());
        }
        return null;
    }

    @Override
    public Uri createUri(File file) {
        // Only files that don't exist yet get a Uri here, because producing the Uri creates the
        // file.
        if (file == null || file.exists())
            return null;
        return createNative(file);
    }

    @Override
    public boolean delete(String fileName, int scope, int location) {
        File file = getFile(fileName, scope, location);
        // A file not found at that scope and location counts as deleted.
        return file == null || delete(file);
    }

    @Override
    public boolean deleteDirectoryNative(@NonNull String directoryPath) {
        return deleteDirectory(new File(directoryPath));
    }

    @Override
    public boolean deleteFileNative(@NonNull String filePath) {
        return deleteFile(new File(filePath));
    }

    @Override
    public boolean deleteOnMediaStore(@NonNull Uri mediaUri) {
        // True only when the media store reports at least one removed row.
        int affectedRows = mMediaStoreManager.deleteMediaStoreFile(mediaUri, null, null);
        return affectedRows > 0;
    }

    @Override
    public String getAppFilesDirectory() {
        return mFilePathManager.getAppFilesDirectory();
    }

    @Override
    public String getAppRootDirectory() {
        return mFilePathManager.getAppRootDirectory();
    }

    @Override
    public String getBaseDirectory() {
        return mFilePathManager.getBaseDirectory();
    }

    @Override
    public String getCacheDirectory() {
        return mFilePathManager.getCacheDirectory();
    }

    @NonNull
    @Override
    public File getCacheFile(@NonNull String... path) {
        // Same path building as createCacheFile, but the file is neither created nor removed.
        if (path.length == 0) throw new IllegalArgumentException("Segments must not be empty");
        String[] filePath = new String[path.length + 1];
        filePath[0] = mFilePathManager.getCacheDirectory();
        System.arraycopy(path, 0, filePath, 1, path.length);
        return new File(FilePathManager.constructPath(filePath));
    }

    @Override
    public String getDownloadsDirectory() {
        return mFilePathManager.getDownloadsDirectory();
    }

    @Override
    public String getExpandableRecordingPath(boolean incomingCall) {
        return mFilePathManager.getExpandableRecordingPath(incomingCall);
    }

    @Override
    public File getFile(@NonNull String fileName, int scope, int location) {
        MediaType mediaType = FileUtil.getMediaType(fileName);
        String targetFolder = mFilePathManager.getTargetFolder(scope, location);
        // Each location is searched its own way, and a miss in any branch falls through to return
        // null.
        switch (location) {
            case 2: {
                // Private lookup tries the scope's storage directory, then the cache root, then
                // the target folder under the private data directory, returning the first that
                // exists.
                File file = new File(mFilePathManager.getStorageDirectory(scope, mediaType,
                        2), fileName);
                if (file.exists()) return file;

                file = new File(FilePathManager.constructPath(mFilePathManager.getCacheDirectory(), fileName));
                if (file.exists()) return file;

                file = new File(FilePathManager.constructPath(mFilePathManager.getPrivateDataDirectory(),
                        targetFolder, fileName));
                if (file.exists()) return file;

                break;
            }
            case 0: {
                // A match needs both a media store entry under the derived relative path and the
                // file on disk.
                String relativePath = mFilePathManager.getMediaStoreRelativePath(fileName, scope);
                Uri uri = mMediaStoreManager.getMediaStoreUri(fileName, relativePath, mediaType);
                if (uri != null) {
                    File file = new File(mFilePathManager.getStorageDirectory(scope, mediaType,
                            0), fileName);
                    if (file.exists()) return file;
                }
                break;
            }
            case 1: {
                File external = null;
                try {
                    external = new File(mFilePathManager.getStorageDirectory(scope, mediaType,
                            1), fileName);
                } catch (IllegalStateException e) {
                    // getStorageDirectory throws when the app external folder is unavailable; that
                    // is logged and treated as not found.
                    LOG.error("Failed to get app external folder : %s ", e.getMessage());
                }
                if (external != null && external.exists()) return external;
                break;
            }
        }

        return null;
    }

    protected FilePathManager getFilePathManager() {
        return mFilePathManager;
    }

    @Override
    public long getFileSize(@NonNull Uri fileUri) {
        long fileSize;
        // The size comes from the provider's descriptor, so content Uris work; any failure,
        // including a null descriptor, yields -1.
        try (ParcelFileDescriptor pfd = AndroidUtil.getContext().getContentResolver().openFileDescriptor(
                fileUri, "r")) {
            fileSize = pfd.getStatSize();
        } catch (Exception e) {
            fileSize = -1L;
        }
        return fileSize;
    }

    @Override
    public int getFileSizeNative(@NonNull String filePath) {
        File file = new File(filePath);
        // -2 means the file or its Uri could not be found, apart from a descriptor failure, which
        // falls back to File.length.
        if (!file.exists()) return -2;

        Uri fileUri = getUri(file);
        if (fileUri == null) return -2;

        try (ParcelFileDescriptor pfd = AndroidUtil.getContext().getContentResolver().openFileDescriptor(
                fileUri, "r")) {
            // The cast keeps only the low 32 bits, so sizes above Integer.MAX_VALUE do not come
            // back as their true value.
            return (int) pfd.getStatSize();
        } catch (Exception e) {
            return (int) file.length();
        }

    }

    protected FileStorageObserverContainer getFileStorageObserverContainer() {
        return mFileStorageObserverContainer;
    }

    @Override
    public InputStream getInputStream(Uri uri) {
        final ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        try {
            return resolver.openInputStream(uri);
        } catch (Exception e) {
            LOG.error("Failed to open input stream: %s ", e.getMessage());
        }
        return null;
    }

    protected MediaStoreManager getMediaStoreManager() {
        return mMediaStoreManager;
    }

    @Override
    public FileOutputStream getOutputStream(@NonNull Uri uri) {
        final ContentResolver resolver = AndroidUtil.getContext().getContentResolver();

        try {
            // If the provider's stream is not a FileOutputStream the cast throws and the catch
            // returns null, as it also does for a null Uri.
            return (FileOutputStream) resolver.openOutputStream(uri);
        } catch (Exception e) {
            LOG.error("Failed to open output stream : %s ", e.getMessage());
        }
        return null;
    }

    @Override
    public String getPrivateDataDirectory() {
        return mFilePathManager.getPrivateDataDirectory();
    }

    @Override
    public String getPrivateTempDirectory() {
        return mFilePathManager.getPrivateTempDirectory();
    }

    @Override
    public String getRecordingDirectory(boolean incomingCall) {
        return mFilePathManager.getRecordingDirectory(incomingCall);
    }

    @Override
    public String getSharedDirectory(String path) {
        return mFilePathManager.getSharedDirectory(path);
    }

    @NonNull
    @Override
    public String getStorageDirectory(int scope, MediaType mediaType, int location) {
        return mFilePathManager.getStorageDirectory(scope, mediaType, location);
    }

    @Override
    public String getUploadsDirectory() {
        return mFilePathManager.getUploadsDirectory();
    }

    @Override
    public Uri getUri(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            // Shared external files are addressed by the media store Uri found for their name and
            // relative path, or null when no entry exists.
            if (getStorageType(file) == 0) {
                String relativePath = mFilePathManager.getMediaStoreRelativePath(file);
                if (relativePath == null) return null;
                return mMediaStoreManager.getMediaStoreUri(file.getName(), relativePath,
                        FileUtil.getMediaType(file.getName()));

            } else {
                try {
                    // Other files get a FileProvider content Uri; a path outside the provider's
                    // configured roots throws IllegalArgumentException and falls back to a file
                    // Uri.
                    return FileProvider.getUriForFile(AndroidUtil.getContext(),
                            FILE_PROVIDER_AUTHORITY, file);
                } catch (IllegalArgumentException ignore) {
                    return Uri.fromFile(file);
                }
            }
        } catch (Exception e) {
            // Also catches the IllegalStateException that getStorageType throws for unknown
            // locations.
            return null;
        }
    }

    @Override
    public long getVirtualFileSize(@NonNull Uri fileUri) {
        // Returns -1 when the Uri isn't virtual, its type is unknown, no descriptor comes back or
        // opening fails.
        if (!FileUtil.isVirtualFile(fileUri))
            return -1;

        String mimeType = FileUtil.getVirtualFileMimeType(fileUri);
        if (mimeType == null)
            return -1;

        long fileSize;
        final ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        // The try block closes both descriptors; a null asset descriptor gives a null inner
        // descriptor and so -1.
        try (AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(fileUri, mimeType, null);
             ParcelFileDescriptor pfd = afd != null ? afd.getParcelFileDescriptor() : null) {
            fileSize = pfd != null ? pfd.getStatSize() : -1;
        } catch (Exception e) {
            LOG.error("Failed to get size of virtual file: %s ", e.getMessage());
            fileSize = -1;
        }

        return fileSize;
    }

    @Override
    public boolean isEmpty(File file) {
        if (file == null) return true;
        Uri fileUri = getUri(file);
        if (fileUri == null) return true;
        long size = getFileSize(fileUri);
        // The provider size is used unless it is -1, in which case File.length decides; e.g. a
        // failed open on a 0-byte local file gives length 0 and so true.
        return (size < 0 ? file.length() : size) <= 0;
    }

    @Override
    public boolean isUriAccessible(Uri fileUri) {
        if (fileUri == null) {
            return false;
        }

        // Ensure that the file can be opened
        InputStream stream = getInputStream(fileUri);
        if (stream == null) {
            return false;
        }
        try {
            // A failed close is ignored, since opening already proved the Uri is reachable.
            stream.close();
        } catch (IOException unused) {
        }
        return true;
    }

    @Override
    public synchronized Uri moveToCache(@NonNull File file, @NonNull String... cachePath) {
        File newCacheFile = createCacheFile(cachePath);
        if (newCacheFile != null) {
            // renameTo has to move over the empty placeholder that createCacheFile left; if it
            // fails, the placeholder stays and null is returned.
            if (file.renameTo(newCacheFile))
                return getUri(newCacheFile);
        }
        return null;
    }

    @NonNull
    @Override
    public String normalizeFileName(@NonNull String fileName) {
        return FilePathManager.normalizeFileName(fileName);
    }

    @Override
    public void onContextInitialized() {
        // Loads the path settings once the Android context is ready, the same way a later settings
        // change does.
        onSettingsChanged();
    }

    @Override
    public void onSettingsChanged() {
        mFilePathManager.onSettingsChanged();
    }

    @Override
    public int openFileNative(@NonNull String filePath, boolean writable) {
        File file = new File(filePath);
        Uri fileUri;
        if (!file.exists()) {
            // A read-only open of a missing file fails at once with -1; a writable one creates the
            // file first.
            if (!writable) return -1;
            fileUri = createNative(file);
        } else {
            fileUri = getUri(file);
        }

        if (fileUri == null) return -1;

        // The descriptor is opened read-write whatever the writable flag says.
        int descriptor = FileUtil.getNativeFileDescriptor(fileUri, "rw");
        // A size of zero or below covers both a new empty file and the -2 not-found result.
        boolean shouldDelete = getFileSizeNative(filePath) <= 0;
        if (descriptor == -1) {
            // A failed open leaves no empty file behind, since it may have just been created here.
            if (shouldDelete) {
                delete(file);
            }
        } else {
            // A successful open of an empty shared file starts watching it, so its media store
            // entry is updated once the native side finishes writing.
            if (shouldDelete && getStorageType(file) == 0) {
                observeNativeFileAccess(filePath, fileUri);
            }
        }
        return descriptor;
    }

    @Override
    public void releaseAllPersistableUriPermissions() {
        ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        // Releases read and write grants for every persisted Uri; a SecurityException for one Uri
        // is logged at info level and the loop moves on to the next.
        for (UriPermission uriPermission : resolver.getPersistedUriPermissions()) {
            try {
                resolver.releasePersistableUriPermission(uriPermission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                LOG.info(e.getMessage());
            }
        }
    }

    @Override
    public void releasePersistableUriPermissions(List<Uri> uris, int uriPermissionFlags) {
        ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        for (Uri uri : uris) {
            try {
                // As above, a Uri whose grant can't be released is logged and skipped.
                resolver.releasePersistableUriPermission(uri, uriPermissionFlags);
            } catch (SecurityException e) {
                LOG.info(e.getMessage());
            }
        }
    }

    @Override
    public Uri save(@NonNull File file, int scope, int location) {
        Uri uri = getUri(file);
        // The file is copied from its own Uri into the requested scope and location under the same
        // name.
        return uri != null ? save(uri, file.getName(), scope, location) : null;
    }

    @Override
    public synchronized Uri saveToCache(@NonNull Uri fileUri, @NonNull String... cachePath) {
        File newCacheFile = createCacheFile(cachePath);
        // If createCacheFile returned null, getUri returns null too, and so does this method.
        Uri cacheUri = getUri(newCacheFile);
        return cacheUri != null && FileUtil.copy(fileUri, cacheUri) ? cacheUri : null;
    }

    @Override
    public synchronized Uri saveToPrivateStorage(Uri cacheUri, String fileName, int fileType) {
        File privateFile = createPrivateFile(fileName, fileType);
        Uri privateFileUri = getUri(privateFile);
        // A null private file from a name already in use gives a null Uri and a null result.
        return privateFileUri != null && FileUtil.copy(cacheUri, privateFileUri) ? privateFileUri : null;
    }

    @Override
    public synchronized boolean saveVirtualFile(Uri fileUri, FileOutputStream outputStream) {
        if (fileUri == null || outputStream == null)
            return false;

        // Only the input stream is closed here; the caller still owns and must close outputStream.
        try (InputStream inputStream = getInputStreamForVirtualFile(fileUri)) {
            return FileUtil.copy(inputStream, outputStream);
        } catch (Exception e) {
            LOG.error("Failed to save virtual file: %s ", e.getMessage());
        }

        return false;
    }

    @Override
    public void takePersistableUriPermission(List<Uri> uris, int uriPermissionFlags) {
        for (Uri uri : uris) {
            try {
                AndroidUtil.getContext().getContentResolver().takePersistableUriPermission(uri,
                        uriPermissionFlags);
            } catch (SecurityException e) {
                LOG.info(e.getMessage());
            }
        }
    }

    @Override
    public boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        return file.isDirectory() ? deleteDirectory(file) : deleteFile(file);
    }

    @Override
    public synchronized Uri save(@NonNull Uri fileUri, @NonNull String fileName, int scope,
                                 int location) {

        // Shared storage saves go straight through the media store, which copies from fileUri
        // itself, so no empty target is created first.
        if (location == 0) {
            FilePathManager.ExternalDirectory directory = mFilePathManager.getBaseExternalDirectory(scope, fileName);
            return mMediaStoreManager.saveToMediaStore(fileUri, fileName, directory.getName(),
                    mFilePathManager.getTargetFolder(scope, location));
        }

        // For locations 1 and 2 the target is created empty, filled by copy, and removed again
        // when the copy fails, so no partial file stays under that name.
        Uri uri = create(fileName, scope, location);
        if (uri == null) return null;
        if (FileUtil.copy(fileUri, uri)) return uri;
        delete(fileName, scope, location);
        return null;
    }

    @Override
    public synchronized Uri saveToCache(@NonNull File file, @NonNull String... cachePath) {
        File newCacheFile = createCacheFile(cachePath);
        // The source file is copied into the fresh cache file before its Uri is resolved.
        return newCacheFile != null && FileUtil.copy(file, newCacheFile) ? getUri(newCacheFile) : null;
    }

    @Override
    public synchronized Uri saveToCache(@NonNull InputStream inputStream, @NonNull String... cachePath) {
        // A failed cache creation gives a null Uri, which getOutputStream turns into a null stream
        // through its catch.
        Uri cacheUri = getUri(createCacheFile(cachePath));
        try (OutputStream outputStream = getOutputStream(cacheUri)) {
            return FileUtil.copy(inputStream, outputStream) ? cacheUri : null;
        } catch (IOException e) {
            LOG.error("Failed to save input stream to cache: %s ", e.getMessage());
        }
        return null;
    }

    @Override
    public synchronized Uri save(@NonNull InputStream inputStream, @NonNull String fileName, int scope,
                                 int location) {
        // Same create, fill, then remove order as the Uri variant, except that location 0 also
        // goes through create, which makes a media store entry to write into.
        Uri uri = create(fileName, scope, location);
        if (uri == null) return null;
        try (OutputStream outputStream = getOutputStream(uri)) {
            if (FileUtil.copy(inputStream, outputStream)) return uri;
            delete(fileName, scope, location);
        } catch (IOException e) {
            LOG.error("Failed to save input stream: %s ", e.getMessage());
        }
        return null;
    }

    @Override
    public synchronized Uri saveToCache(byte[] data, @NonNull String... cachePath) {
        // Wraps the bytes so that the stream variant does the writing.
        return saveToCache(new ByteArrayInputStream(data), cachePath);
    }

    @Override
    public synchronized Uri saveToCache(@NonNull Bitmap bitmap, @NonNull String... cachePath) {
        File newCacheFile = createCacheFile(cachePath);
        return newCacheFile != null && FileUtil.savePhoto(bitmap, newCacheFile)
                ? getUri(newCacheFile) : null;
    }

    @Override
    public synchronized boolean save(Uri fileUri, FileOutputStream outputStream) {
        if (fileUri == null || outputStream == null)
            return false;

        // Copies the content behind fileUri into a stream the caller owns; any exception is logged
        // and gives false.
        try (InputStream inputStream = getInputStream(fileUri)) {
            return FileUtil.copy(inputStream, outputStream);
        } catch (Exception e) {
            LOG.error("Failed to save into output stream: %s ", e.getMessage());
        }

        return false;
    }

    @Override
    public synchronized Uri save(@NonNull Bitmap bitmap, @NonNull String fileName, int location) {
        // Bitmaps are always saved under scope 0; at location 0 the media store stores them
        // directly.
        if (location == 0) {
            return mMediaStoreManager.saveToMediaStore(bitmap, fileName, mFilePathManager.getTargetFolder(
                    0, location));
        }
        try {
            File file = new File(mFilePathManager.getStorageDirectory(0,
                    MediaType.IMAGE, location), fileName);

            FileUtil.makeParentDirs(file);
            // An existing file with this name makes createNewFile return false, so null is
            // returned without overwriting it.
            return file.createNewFile() && FileUtil.savePhoto(bitmap, file) ? getUri(file) : null;
        } catch (Exception e) {
            LOG.error("Failed to save bitmap: %s ", e.getMessage());
        }
        return null;
    }

    @Override
    public Uri save(byte[] data, @NonNull String fileName, int scope, int location) {
        // Delegates to the stream save, so a failed copy removes the created file the same way.
        return save(new ByteArrayInputStream(data), fileName, scope, location);
    }
}
