package cz.dorvezo.libsoftphone.filestorage;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public interface FileStorage {

    // For example, application ID "x.y" gives "x.y.files".
    String FILE_PROVIDER_AUTHORITY = String.format("%s%s", AndroidUtil.getApplicationId(), ".files");

    // Values accepted as content types. They must match the int constants below.
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MEDIA,
            RECORDINGS,
            RINGTONES,
            NOTIFICATIONS,
            DOWNLOADS,
            BACKUP,
            QD_ICON,
            LOGGING
    })
    @interface ContentType {
    }

    // Values accepted as storage kinds. They must match the int constants below. These values
    // overlap ContentType numerically, so the annotations are the only guard against mixing them
    // up.
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            EXTERNAL,
            APP_EXTERNAL,
            INTERNAL,
    })
    @interface StorageType {
    }

    // Content types choose the subfolder and the shared directory used.
    int MEDIA = 0;
    int RECORDINGS = 1;
    int RINGTONES = 2;
    int NOTIFICATIONS = 3;
    int DOWNLOADS = 4;
    int BACKUP = 5;
    int QD_ICON = 6;
    int LOGGING = 7;

    // EXTERNAL is shared public storage, APP_EXTERNAL is app-specific external storage, and
    // INTERNAL is the app's files directory.
    int EXTERNAL = 0;
    int APP_EXTERNAL = 1;
    int INTERNAL = 2;

    boolean delete(File file);

    boolean delete(String filePath, @ContentType int contentType, @StorageType int storageType);

    /**
     * @return referenced file
     */
    File getFile(@NonNull String fileNamePath, @ContentType int contentType, @StorageType int storageType);

    Uri getUri(File file);

    // Unlike getUri, this name suggests a new URI is created for the file.
    Uri createUri(File file);

    Uri save(@NonNull File from, @ContentType int contentType, @StorageType int storageType);

    Uri save(@NonNull InputStream stream, @NonNull String outputFileName, @ContentType int contentType, @StorageType int storageType);

    Uri save(byte[] bytes, @NonNull String outputFileName, @ContentType int contentType, @StorageType int storageType);

    Uri save(@NonNull Uri fromUri, @NonNull String outputFileName, @ContentType int contentType, @StorageType int storageType);

    Uri save(@NonNull Bitmap bmp, @NonNull String outputFileName, @ContentType int contentType);

    InputStream getInputStream(Uri uri);

    FileOutputStream getOutputStream(Uri uri);

    // May throw IllegalStateException for an unknown type, or when app external storage is
    // unavailable.
    @NonNull
    String getStorageDirectory(@ContentType int contentType, MediaType mediaType, @StorageType int storageType);

    boolean isEmpty(File file);

    /**
     * Create temporary file as description of file provided within path.
     */
    File createCacheFile(@NonNull String... cachedFileNameParts);

    @NonNull
    File getCacheFile(@NonNull String... cachedFileNameParts);

    Uri saveToCache(@NonNull Bitmap bitmap, @NonNull String... cachedFileNameParts);

    Uri saveToCache(@NonNull File file, @NonNull String... cachedFileNameParts);

    Uri saveToCache(@NonNull Uri fromUri, @NonNull String... cachedFileNameParts);

    /**
     * @param cachedFileNameParts optional folder part and final file name
     */
    Uri saveToCache(@NonNull InputStream from, @NonNull String... cachedFileNameParts);

    Uri saveToCache(byte[] from, @NonNull String... cachedFileNameParts);

    File createPrivateFile(String fileNamePath, int mode);

    /**
     * Save to app private storage.
     */
    Uri saveToPrivateStorage(Uri from, String fileNamePath, int mode);

    /**
     * Remove app permission to access uri.
     */
    void releasePersistableUriPermissions(List<Uri> uris, int modeFlags);

    void releaseAllPersistableUriPermissions();

    void takePersistableUriPermission(List<Uri> uris, int modeFlags);

    /**
     * @param to file which belongs to app namespace
     * @return true if Uri as stream saved to provided file if Uri is accessible otherwise false.
     */
    boolean save(Uri from, FileOutputStream to);

    /**
     * Creates temp cache file and deletes origin one (may be used for recordings to move to cache dir)
     */
    Uri moveToCache(@NonNull File from, @NonNull String... cachedFileNameParts);

    boolean deleteOnMediaStore(@NonNull Uri uri);

    /**
     * @param uri is for which file content`s size is going to get
     */
    long getFileSize(@NonNull Uri uri);

    boolean saveVirtualFile(Uri uri, FileOutputStream toFileStream);

    long getVirtualFileSize(@NonNull Uri uri);

    String getExpandableRecordingPath(boolean isExternal);

    /**
     * @param uri for what to be checked
     * @return true when a file exists and is accessible.
     */
    boolean isUriAccessible(@NonNull Uri uri);
}
