package cz.dorvezo.libsoftphone.filestorage;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Pair;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.MediaType;
import cz.dorvezo.libsoftphone.internal.oem.OEMProvider;
import cz.dorvezo.libsoftphone.internal.oem.SupportsMediaStoreIsPendingFlag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * API for access to MediaStore.
 * Following rules apply when accessing uri :
 *     1. Any setting of base directory must be related to Directories[ex. DIRECTORY_DOWNLOADS]. As it is dynamically translated to absolute paths in content_values
 *     2. There are separate base uris for different media type queries.
 *     3. For base uris there are different columns for queries. Has to be checked for every case.
 *     4. For files to be sanitized by ms-store, whole setup has to be encompassed in content_values.
 *     5. Has to get uri before, to avoid MediaStore double creating files
 */
final class MediaStoreManager {

    private static final Log LOG = new Log(MediaStoreManager.class);

    /**
     * Create MediaStore file according to settings passed.
     *
     * @param fileName targeted file name in storage
     * @param mimeType targeted mime type of file, important if all files are to be sanitized
     * @param baseDir special base directory from Directories class, down-path the ms store
     * @param downPath any pathways for file organization, relative to baseDir
     *
     * @return saved file uri, otherwise null
     */
    Uri createMediaStoreFile(String fileName, String mimeType, String baseDir, String downPath) {

        Uri baseUri;

        // Only the exact Environment.DIRECTORY_DOWNLOADS string routes to the downloads
        // collection; every other base dir picks its collection from the mime type, so a null or
        // unknown type can leave baseUri null and the insert then fails into the catch below.
        if (baseDir.equals(Environment.DIRECTORY_DOWNLOADS)) {
            baseUri = getExternalStorageDownloadsUri();
        } else {
            baseUri = getExternalStorageUri(MediaType.fromMimeType(mimeType));
        }

        try {
            ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
            // insert both creates the row and returns its uri, so callers must reuse this uri
            // rather than insert again, or MediaStore ends up with a duplicate file.
            return resolver.insert(baseUri, getInitMediaContentValues(fileName, mimeType, baseDir, downPath));

        } catch (Exception e) {

            // Any failure, including a null baseUri or a rejected relative path, is logged and
            // reported as null instead of thrown.
            LOG.error(String.format("MediaStore insertion error , file name : %s, reason : %s ", fileName, e.getMessage()));
            return null;
        }
    }

    /**
     * Delete File from MediaStore
     *
     * @return number of deleted rows, 0 on failure
     */
    int deleteMediaStoreFile(@NonNull Uri mediaStoreUri, String selection, String[] selectionArgs) {

        try {
            ContentResolver contentResolver = AndroidUtil.getContext().getContentResolver();
            // Returns the row count from the resolver; a thrown failure is folded into 0 so
            // callers cannot tell "nothing matched" from "error".
            return contentResolver.delete(mediaStoreUri, selection, selectionArgs);

        } catch (Exception e) {

            LOG.error(String.format("MediaStore delete error , uri : %s, reason : %s ", mediaStoreUri, e.getMessage()));
            return 0;
        }
    }

    Uri getExternalStorageDownloadsUri() {

        return API.getExternalStorageDownloadsUri();
    }

    Uri getExternalStorageUri(MediaType mediaType) {

        return API.getExternalStorageUri(mediaType);
    }

    Uri getMediaStoreUri(@NonNull String fileName, @NonNull String baseDir, @NonNull MediaType mediaType) {

        Uri res = null;
        // The first projection column is the id column read below, so the projection must keep _ID
        // at index 0.
        String[] projectionArray = API.getMediaStoreUriProjection(mediaType);
        // For mime types outside image, video, audio, text and application the selection helper
        // returns null, and the lookup then reports null.
        Pair<String, String[]> selectionPair = API.getMediaStoreUriSelection(fileName, baseDir, mediaType);
        if (selectionPair == null) return null;

        String selectionStatement = selectionPair.first;
        String[] selectionArgs = selectionPair.second;

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = AndroidUtil.getContext().getContentResolver();
            // query must be done on specific uri only, in general external media uri
            cursor = contentResolver.query(API.getExternalStorageUri(mediaType), projectionArray, selectionStatement, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used; with duplicates of the same name and path,
                // which one wins depends on provider order.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(projectionArray[0]));
                res = ContentUris.withAppendedId(API.getExternalStorageUri(mediaType), id);
            } else {

                // Closed here because the variable is reassigned below; the finally block only
                // closes whichever cursor is current at exit.
                if (cursor != null) cursor.close();
                // if not found on generic external content uri, try to get one from download provider
                cursor = contentResolver.query(API.getExternalStorageDownloadsUri(), projectionArray, selectionStatement, selectionArgs, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Files._ID and the per-media _ID columns share the same name, so reading it
                    // here matches projectionArray[0].
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    // The id is appended to the downloads uri because the row was found in that
                    // collection, not in the media collection.
                    res = ContentUris.withAppendedId(getExternalStorageDownloadsUri(), id);
                }
            }
        } catch (Exception e) {

            LOG.error("Error while getting media store uri : " + e.getMessage());
            return null;

        } finally {

            if (cursor != null) cursor.close();
        }

        return res;
    }

    boolean isMediaStoreUri(Uri uri) {

        // Only content uris of the "media" authority count; file uris and other providers' content
        // uris are rejected.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Copy input uri to media store and save it. If copy fails, media store file is deleted as it is useless to have a file that is not queried.
     * May return null if insertion fails.
     *
     * @param orig       input file
     * @param fileName   name of target file
     * @param baseDir    baseDir for media store
     * @param downPath   path to be added to baseDir
     *
     * @return valid media store uri, otherwise null.
     */
    synchronized Uri saveToMediaStore(Uri orig, String fileName, String baseDir, String downPath) {

        String mimeType = FileUtil.getMimeType(orig);
        Uri target = createMediaStoreFile(fileName, mimeType, baseDir, downPath);

        if (target == null) {

            return null;
        }

        // On copy failure the inserted row is removed so no empty entry stays visible to queries;
        // a failed delete is only logged.
        if (FileUtil.copy(orig, target)) {

            return target;

        } else {
            // delete created file if copy is unsuccessful
            deleteMediaStoreFile(target, null, null);
            return null;
        }
    }

    /**
     * Update existing media store file according to input param
     * target file has to exist.
     *
     * @return number of updated rows, 0 on failure, -1 if invalid uri
     */
    int updateMediaStoreFile(@NonNull Uri fileUri, boolean isPending) {

        // Non-MediaStore uris return -1 so callers can tell them apart from a failed or skipped
        // update, which returns 0.
        if (!isMediaStoreUri(fileUri)) {

            return -1;
        }

        String mimeType = FileUtil.getMimeType(fileUri);

        try {
            ContentValues updateContentValues = getUpdateMediaContentValues(mimeType, isPending);
            // A null value set means the pending flag is unsupported on this device; nothing is
            // written and 0 is returned.
            if (updateContentValues == null) return 0;
            ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
                return resolver.update(fileUri, updateContentValues, null, null);

        } catch (Exception e) {

            LOG.error(String.format("MediaStore update error , uri : %s, reason : %s ", fileUri, e.getMessage()));
            return 0;
        }
    }

    /**
     * Copy input bitmap to jpeg used in media store.
     * May return null if insertion fails.
     *
     * @param bitmap bitmap of image
     * @param fileName   name of target file
     * @param downPath   path to be added to baseDir
     */
    @SuppressWarnings("ConstantConditions")
    synchronized Uri saveToMediaStore(Bitmap bitmap, String fileName, String downPath) {

        // Using Jpeg in Pictures dir so jpeg mime type
        Uri target = createMediaStoreFile(fileName, "image/jpg", Environment.DIRECTORY_PICTURES, downPath);

        if (target == null) {

            return null;
        }

        ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        OutputStream fileOutputStream = null;
        boolean compressed = false;

        try {
            parcelFileDescriptor = resolver.openFileDescriptor(target, "w");
            // The stream wraps the descriptor without owning it, so both are closed in the finally
            // block.
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

            // Write copy of img file to media store
            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (Exception e) {

            LOG.error(e.getMessage());

        } finally {

            // Close errors are ignored; only the compress result decides success.
            if (parcelFileDescriptor != null) try { parcelFileDescriptor.close(); } catch (IOException e) { /* ignored */ }
            if (fileOutputStream != null) try { fileOutputStream.close(); } catch (IOException e) { /* ignored */ }
        }

        // compressed stays false if opening the descriptor or compressing threw, so the row is
        // then deleted.
        if (compressed) {

            return target;
        }

        // delete created file if copy is unsuccessful
        deleteMediaStoreFile(target, null, null);
        return null;
    }

    /**
     * Build InitMediaContentValues for different API Levels
     *
     * @param fileName pure name of media file, with extension
     * @param mimeType strict mimetype, for media switch
     * @param baseDir  down from Environment base dir
     * @param downPath additional file organization path
     */
    private ContentValues getInitMediaContentValues(String fileName, String mimeType, String baseDir, String downPath) {

        return API.getInitMediaContentValues(fileName, mimeType, baseDir, downPath);
    }

    /**
     * Build Update MediaContentValues for different API level
     *
     * @param mimeType strict mimetype, for media switch
     * @param isPending   whether file is pending
     */
    private ContentValues getUpdateMediaContentValues(String mimeType, boolean isPending) {

        return API.getUpdateMediaContentValues(mimeType, isPending);
    }

    /**
     * Helper class specifying constant parts of APIs for access to media store writing of files.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private static class Api21 {

        /**
         * Before API 29 there is no Downloads collection, so the generic files collection on the
         * external volume stands in.
         */
        public Uri getExternalStorageDownloadsUri() {

            return MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }

        public Uri getExternalStorageUri(MediaType mediaType) {

            switch (mediaType) {
                case IMAGE: {
                    return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                case VIDEO: {
                    return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                case AUDIO: {
                    return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                case TEXT:
                case APPLICATION:{
                    return MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                }
                // UNKNOWN and any other type have no collection here, so callers get a null base
                // uri.
                default:
                    return null;
            }
        }

        public ContentValues getInitMediaContentValues(String fileName, String mimeType, String baseDir, String downPath) {

            // Before API 29 rows are addressed by absolute path in DATA, for example <external
            // root>/Download/sub/a.pdf from base "Download", down path "sub" and name "a.pdf".
            String filePath = FilePathManager.constructPath(Environment.getExternalStoragePublicDirectory(baseDir).getAbsolutePath(), downPath, fileName);

            // Create parent dirs if not existent
            FileUtil.makeParentDirs(new File(filePath));
            return getMediaContentValues(fileName, mimeType, filePath);
        }

        protected ContentValues getMediaContentValues(String fileName, String mimeType, String filePath) {

            ContentValues ret = new ContentValues();
            MediaType mediaType = MediaType.fromMimeType(mimeType);

            switch (mediaType) {

                case IMAGE: {
                    ret.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Images.Media.DATA, filePath);
                    break;
                }
                case VIDEO: {
                    ret.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Video.Media.DATA, filePath);
                    break;
                }
                case AUDIO: {
                    ret.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Audio.Media.DATA, filePath);
                    break;
                }
                case TEXT:
                case APPLICATION:
                // UNKNOWN types are still written with file columns, unlike the uri and selection
                // helpers, which return null for them.
                case UNKNOWN:{
                    ret.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Files.FileColumns.DATA, filePath);
                    break;
                }
                default:
                    break;
            }
            return ret;
        }

        public String[] getMediaStoreUriProjection(MediaType mediaType) {

            switch (mediaType) {
                case IMAGE: {
                    return new String[]{MediaStore.Images.Media._ID};
                }
                case VIDEO: {
                    return new String[]{MediaStore.Video.Media._ID};
                }
                case AUDIO: {
                    return new String[]{MediaStore.Audio.Media._ID};
                }
                default:
                    return new String[]{MediaStore.Files.FileColumns._ID};
            }
        }

        public Pair<String, String[]> getMediaStoreUriSelection(String fileName, String baseDir, MediaType mediaType) {

            // Argument order must match the placeholders: the path column first, then the display
            // name.
            String[] selectionArgs = new String[]{baseDir, fileName};

            switch (mediaType) {

                case IMAGE: {
                    // Before API 29, DATA holds the full absolute path, and callers pass that
                    // absolute path as baseDir (FilePathManager.getMediaStoreRelativePath).
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME), selectionArgs);
                }
                case VIDEO: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME), selectionArgs);
                }
                case AUDIO: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME), selectionArgs);
                }
                case TEXT:
                case APPLICATION: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME), selectionArgs);
                }
                default:
                    return null;
            }
        }

        /**
         * Before API 29 there is no pending flag, so only the mime type is rewritten; unknown
         * types yield an empty value set.
         */
        public ContentValues getUpdateMediaContentValues(String mimeType, boolean isPending) {

            ContentValues ret = new ContentValues();
            MediaType mediaType = MediaType.fromMimeType(mimeType);

            switch (mediaType) {

                case IMAGE: {
                    ret.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                    return ret;
                }
                case VIDEO: {
                    ret.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    return ret;
                }
                case AUDIO: {
                    ret.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
                    return ret;
                }
                case TEXT:
                case APPLICATION: {
                    ret.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
                    return ret;
                }
                default:
                    return ret;
            }
        }
    }

    /**
     * Helper class specifying APIs 29 and up for access to media store writing of files.
     */
    @TargetApi(value = 29)
    private static class Api29 extends MediaStoreManager.Api21 {

        @Override
        public Uri getExternalStorageDownloadsUri() {

            // API 29 and up offers a dedicated Downloads collection on the primary external
            // volume.
            return MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }

        @Override
        public Uri getExternalStorageUri(MediaType mediaType) {

            switch (mediaType) {
                case IMAGE: {
                    return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }
                case VIDEO: {
                    return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }
                case AUDIO: {
                    return MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }
                case TEXT:
                case APPLICATION:{
                    return MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }
                default:
                    return null;
            }
        }

        @Override
        public ContentValues getInitMediaContentValues(String fileName, String mimeType, String baseDir, String downPath) {

            // RELATIVE_PATH holds only the base dir plus down path, without the file name, and
            // MediaStore resolves it under the volume root itself.
            String path = FilePathManager.constructPath(baseDir, downPath);
            return getMediaContentValues(fileName, mimeType, path);
        }

        @Override
        protected ContentValues getMediaContentValues(String fileName, String mimeType, String path) {

            ContentValues ret = new ContentValues();
            MediaType mediaType = MediaType.fromMimeType(mimeType);

            switch (mediaType) {

                case IMAGE: {
                    ret.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Images.Media.RELATIVE_PATH, path);
                    break;
                }
                case VIDEO: {
                    ret.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Video.Media.RELATIVE_PATH, path);
                    break;
                }
                case AUDIO: {
                    ret.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Audio.Media.RELATIVE_PATH, path);
                    break;
                }
                case TEXT:
                case APPLICATION:{
                    // Images DISPLAY_NAME and Files DISPLAY_NAME share the same column name, so
                    // this file row still gets its name.
                    ret.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    ret.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
                    ret.put(MediaStore.Files.FileColumns.RELATIVE_PATH, path);
                    break;
                }
                default:
                    // UNKNOWN writes nothing here, unlike the pre-29 version, so the insert has no
                    // name or path.
                    break;
            }
            return ret;
        }

        /**
         * For Api 29 not equal to DATA, must be RELATIVE_PATH instead.
         */
        @Override
        public Pair<String, String[]> getMediaStoreUriSelection(String fileName, String baseDir, MediaType mediaType) {

            String[] selectionArgs = new String[]{baseDir, fileName};

            switch (mediaType) {

                case IMAGE: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DISPLAY_NAME), selectionArgs);
                }
                case VIDEO: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Video.Media.RELATIVE_PATH, MediaStore.Video.Media.DISPLAY_NAME), selectionArgs);
                }
                case AUDIO: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Audio.Media.RELATIVE_PATH, MediaStore.Audio.Media.DISPLAY_NAME), selectionArgs);
                }
                case TEXT:
                case APPLICATION: {
                    return new Pair<>(String.format("%1$s=? AND %2$s=?", MediaStore.Files.FileColumns.RELATIVE_PATH, MediaStore.Files.FileColumns.DISPLAY_NAME), selectionArgs);
                }
                default:
                    return null;
            }
        }

        /**
         * Returns null when the device does not support the IS_PENDING flag.
         * IS_PENDING=1 registers files into MediaStore, but solely with OWNER packages.
         * To make scoped storage accessible to all packages, IS_PENDING=0 must be set afterwards.
         */
        @Override
        public ContentValues getUpdateMediaContentValues(String mimeType, boolean isPending) {

            // Some devices mishandle IS_PENDING, so the device provider decides whether the flag
            // may be written at all.
            if (OEMProvider.get().supportsMediaStoreIsPending() == SupportsMediaStoreIsPendingFlag.No) {

                return null;
            }

            ContentValues ret = new ContentValues();
            MediaType mediaType = MediaType.fromMimeType(mimeType);

            switch (mediaType) {

                case IMAGE: {
                    ret.put(MediaStore.Images.Media.IS_PENDING, isPending ? 1 : 0);
                    break;
                }
                case VIDEO: {
                    ret.put(MediaStore.Video.Media.IS_PENDING, isPending ? 1 : 0);
                    break;
                }
                case AUDIO: {
                    ret.put(MediaStore.Audio.Media.IS_PENDING, isPending ? 1 : 0);
                    break;
                }
                case TEXT:
                case APPLICATION: {
                    ret.put(MediaStore.Files.FileColumns.IS_PENDING, isPending ? 1 : 0);
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Chosen once per instance: API 29 (Q) and up use RELATIVE_PATH and volume-specific uris, and
     * older levels use absolute DATA paths.
     */
    private final Api21 API = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new Api29() : new Api21();
}
