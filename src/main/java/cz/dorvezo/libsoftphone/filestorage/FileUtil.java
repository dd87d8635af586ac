package cz.dorvezo.libsoftphone.filestorage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil extends AndroidUtil {
    private static final Log LOG = new Log(FileUtil.class);

    /**
     * Copies content of one Uri into another Uri
     *
     * @param from Uri to read from
     * @param to   Uri to write to
     * @return true if the content was copied
     */
    static boolean copy(Uri from, Uri to) {
        ContentResolver contentResolver = getContext().getContentResolver();
        // Both streams are closed when the block ends. A null stream from the resolver fails
        // inside copy and is reported as false.
        try (InputStream input = contentResolver.openInputStream(from);
             OutputStream output = contentResolver.openOutputStream(to)) {
            return copy(input, output);
        } catch (Exception e) {
            LOG.error(e.getMessage());
            return false;
        }
    }

    /**
     * Gets file at location described by path. You can provide multiple path elements that will then be connected with
     * File("parent", "") construct. This method is a shortcut.
     *
     * @param path One or more elements describing path of file
     * @return File at the destination
     */
    public static File getFileAt(String... path) {
        // An empty argument list returns null, not a File. Each later element is resolved relative
        // to the previous one, so ("a", "b", "c") gives a/b/c.
        if (path.length == 0) {
            return null;
        }

        File file = new File(path[0]);
        for (int i = 1; i < path.length; i++) {
            file = new File(file, path[i]);
        }

        return file;
    }

    /**
     * Gets extension of file from file path or file name
     *
     * @param filePath File path or file name
     * @return Extension of file without period
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int periodPosition = filePath.lastIndexOf(".");
        int pathSeparatorPosition = filePath.lastIndexOf(File.pathSeparator);

        // No dot gives an empty result. A dot that appears before the last separator belongs to a
        // directory name, not the file, so the result is also empty.
        if (periodPosition < 0 || periodPosition <= pathSeparatorPosition) {
            return "";
        }

        // The extension starts after the last dot, so "archive.tar.gz" gives "gz". A name ending
        // in a dot gives "".
        return filePath.substring(periodPosition).replace(".", "");
    }

    /**
     * Gets file name from Uri
     *
     * @param context Context to get (assets belong to)
     * @param uri     Uri of file
     * @return File name from Uri
     */
    public static String getFileNameFromUri(@NonNull Context context, @NonNull Uri uri) {
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
                //noinspection ConstantConditions
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                    // An empty display name yields null rather than falling back to the last path
                    // segment. A missing cursor row falls through to that fallback.
                    return !TextUtils.isEmpty(name) ? parseFileName(name, uri) : null;
                }
            } catch (IllegalArgumentException ignored) {
            }
        }

        return uri.getLastPathSegment();
    }

    /**
     * Gets filename without extension from file's name
     *
     * @param fileName Filename to strip extension from
     * @return Filename without extension
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // Only the last dot is removed, so "a.b.c" becomes "a.b". A name without a dot is returned
        // as is.
        int extensionPosition = fileName.lastIndexOf('.');
        if (extensionPosition == -1) {
            return fileName;
        }

        return fileName.substring(0, extensionPosition);
    }

    /**
     * Gets mediaType of file
     *
     * @param filePath File path or file name
     * @return MediaType of file
     */
    public static MediaType getMediaType(String filePath) {
        return MediaType.fromMimeType(getMimeType(filePath));
    }

    /**
     * Gets mime type of file
     *
     * @param filePath File path or file name
     * @return Mimetype of file or "application/octet-stream" if unknown
     */
    public static String getMimeType(String filePath) {
        String fileExtension = getFileExtension(filePath);
        if (!fileExtension.isEmpty()) {
            String mimeType;
            // These extensions are mapped here before the platform map is consulted. Every other
            // extension goes to MimeTypeMap, which may return null.
            switch (fileExtension) {
                case "heif":
                    mimeType = "image/heif";
                    break;
                case "ogg":
                    mimeType = "audio/ogg";
                    break;
                case "log":
                    mimeType = "text/plain";
                    break;
                default:
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    break;
            }

            if (!TextUtils.isEmpty(mimeType)) {
                return mimeType;
            }
        }

        // Used when the extension is empty or unknown, so this method never returns null or "".
        return "application/octet-stream";
    }

    /**
     * Opens file with given mode and returns native file descriptor for it or -1 if it failed
     *
     * @param uri  Uri of file
     * @param mode Mode to open file at
     * @return Native file descriptor or -1 if it failed to be opened
     */
    public static int getNativeFileDescriptor(@NonNull Uri uri, @NonNull String mode) {
        ContentResolver resolver = getContext().getContentResolver();
        try (AssetFileDescriptor fileDescriptor = resolver.openAssetFileDescriptor(uri, mode)) {
            // detachFd hands ownership of the descriptor to the caller, so closing the
            // AssetFileDescriptor at the end of the try block does not close the returned number.
            // The caller must close it. A null descriptor or any exception gives -1.
            return fileDescriptor != null ? fileDescriptor.getParcelFileDescriptor().detachFd() : -1;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Gets extension of virtual file from Uri
     *
     * @param uri Uri of virtual file
     * @return Extension of virtual file
     */
    public static String getVirtualFileExtension(Uri uri) {
        if (!isVirtualFile(uri)) {
            return null;
        }

        String mimeType = getVirtualFileMimeType(uri);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(mimeType);
    }

    /**
     * Gets mime type of virtual file from Uri
     *
     * @param uri Uri of virtual file
     * @return Mime type of virtual file
     */
    public static String getVirtualFileMimeType(Uri uri) {
        if (!isVirtualFile(uri)) {
            return null;
        }

        String[] mimeTypes = getContext().getContentResolver().getStreamTypes(uri, "*/*");
        if (mimeTypes != null && mimeTypes.length != 0) {
            return mimeTypes[0];
        }

        return null;
    }

    /**
     * Gets virtual file name from Uri
     *
     * @param context Context to get (assets belong to)
     * @param uri     Uri of file
     * @return Virtual file name from Uri with complete extension
     */
    public static String getVirtualFileNameFromUri(@NonNull Context context, @NonNull Uri uri) {
        if (!isVirtualFile(uri)) {
            return null;
        }

        String fileName = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            //noinspection ConstantConditions
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                fileName = !TextUtils.isEmpty(name) ? parseVirtualFileName(name, uri) : null;
            }
        } catch (IllegalArgumentException ignored) {
        }

        return fileName;
    }

    /**
     * Checks if the uri is a virtual file.
     * Virtual files have no concrete mime type
     *
     * @param uri Uri to file
     * @return True if the file has a virtual file flag
     */
    public static boolean isVirtualFile(Uri uri) {
        if (!DocumentsContract.isDocumentUri(getContext(), uri)) {
            return false;
        }

        try (Cursor cursor = getContext().getContentResolver().query(uri, new String[] {DocumentsContract.Document.COLUMN_FLAGS}, null, null, null)) {
            int flags = 0;
            if (cursor.moveToFirst()) {
                flags = cursor.getInt(0);
            }
            // A document whose flags row is missing keeps flags at 0 and counts as not virtual. A
            // SQLiteException during the query also gives false.
            if ((flags & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0) {
                return true;
            }
        } catch (SQLiteException ex) {
        }

        return false;
    }

    /**
     * Creates all parent directories for given file.
     *
     * @param file that has parent directories that should be created
     * @return true if file is/would be in existing folder
     */
    public static boolean makeParentDirs(@NonNull File file) {
        // getAbsoluteFile makes sure a bare relative name like "x.jpg" still has a parent
        // directory to check.
        File parentFile = file.getAbsoluteFile().getParentFile();
        if (parentFile.exists()) {
            return true;
        }

        // mkdirs also creates any missing ancestors. It returns false if the directory could not
        // be created.
        if (parentFile.mkdirs()) {
            return true;
        }

        LOG.error("makeParentDirs: Failed to make directory %s", parentFile);
        return false;
    }

    /**
     * Parses name of file with missing extension from name and MimeType of file
     *
     * @param source File to get name for
     * @param uri    Uri to get file name from
     * @return File name with extension
     */
    @NonNull
    public static String parseFileName(@NonNull String source, @NonNull Uri uri) {
        // Just a filename
        String[] fileNameElements = source.split("\\.");
        // A name such as "photo" splits into one element and gets an extension from the Uri's mime
        // type. "photo.jpg" splits into two and is returned unchanged. A leading dot, as in
        // ".hidden", also gives two elements.
        return fileNameElements.length >= 2 ? source : parseFileName(source, getMimeType(uri));
    }

    /**
     * Parses virtual file name from name and MimeType of file
     *
     * @param source File to get name for
     * @param uri    Uri to get file name from
     * @return File name with extension
     */
    private static String parseVirtualFileName(@NonNull String source, @NonNull Uri uri) {
        String[] components = source.split("\\.");

        // Only the part before the first dot is kept, so "report.v2.draft" becomes "report" before
        // the extension from the stream type is added. A null return means no extension could be
        // found for the mime type.
        String nameWithoutExtension = components[0];
        String extension = getVirtualFileExtension(uri);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }

        return String.format("%s.%s", nameWithoutExtension, extension);
    }

    public static String readFile(File vmTranscriptFile) {
        FileReader fileReader = null;

        try {
            fileReader = new FileReader(vmTranscriptFile);

        } catch (FileNotFoundException e) {
            LOG.warning("File %s not found", vmTranscriptFile.getAbsolutePath());
            return null;
        }

        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder stringBuilder = new StringBuilder();

        String line = "";
        try {
            // Lines are joined with "\n" regardless of the original line endings, and a trailing
            // newline is always added. On a read error, the text gathered so far is still
            // returned.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        } catch (IOException e) {
            LOG.warning("IOException while reading file %s:\n%s", vmTranscriptFile.getAbsolutePath(), e);
        }

        return stringBuilder.toString();
    }

    public static boolean savePhoto(@NonNull Bitmap bitmap, File photo) {
        LOG.info("savePhoto: Saving photo to file: " + photo.getAbsolutePath());
        try {
            boolean success = FileUtil.makeParentDirs(photo);
            if (!success) {
                LOG.warning("savePhoto: Creating parent directories failed!");
                return false;
            }

            FileOutputStream fos = new FileOutputStream(photo);
            // Quality 100 is the highest JPEG quality. Any existing file at this path is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;

        } catch (Exception e) {
            LOG.warning("savePhoto: Saving has thrown an exception: " + e.toString());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses name of file with missing extension from source name and MimeType of file
     *
     * @param source   Name to get file name for
     * @param mimeType Mime type to get extension for
     * @return File name with extension
     */
    @NonNull
    public static String parseFileName(@NonNull String source, @NonNull String mimeType) {
        String[] fileNameElements = source.split("\\.");
        // A name that already contains a dot is treated as already having an extension.
        if (fileNameElements.length >= 2) {
            return source;
        }

        // If the mime type has no known extension, the name is returned without one.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (!TextUtils.isEmpty(extension)) {
            return String.format("%s.%s", source, extension);
        }

        return source;
    }

    /**
     * Gets extension of file from Uri
     *
     * @param uri Uri of file
     * @return Extension of file
     */
    public static String getFileExtension(Uri uri) {
        String mimeType = getMimeType(uri);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extensionFromMimeType = mimeTypeMap.getExtensionFromMimeType(mimeType);
        // The mime type's extension takes precedence. The display name's extension is used only
        // when the type maps to nothing.
        if (extensionFromMimeType != null) {
            return extensionFromMimeType;
        }

        String fileNameFromUri = getFileNameFromUri(getContext(), uri);
        return getFileExtension(fileNameFromUri);
    }

    static boolean copy(@NonNull File from, @NonNull File to) {
        // The input stream is closed here. The output stream is closed by copy(InputStream, File).
        try (FileInputStream input = new FileInputStream(from)) {
            return copy(input, to);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets mime type of file from Uri
     *
     * @param uri Uri of file
     * @return Mime type of file
     */
    public static String getMimeType(Uri uri) {
        // On API level 26 and below the type is guessed from the display name's extension. Newer
        // levels ask the content provider, which may return null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // Use filename mime type as fallback
            return getMimeType(getFileNameFromUri(getContext(), uri));
        }

        ContentResolver contentResolver = getContext().getContentResolver();
        return contentResolver.getType(uri);
    }

    static boolean copy(@NonNull Uri from, @NonNull File to) {
        try (InputStream input = getContext().getContentResolver().openInputStream(from)) {
            return copy(input, to);
        } catch (Exception e) {
            return false;
        }
    }

    static boolean copy(InputStream inputStream, @NonNull File to) {
        try {
            // Parent directories are created before the output stream is opened, because
            // FileOutputStream fails when the directory is missing.
            if (inputStream == null || !makeParentDirs(to)) {
                return false;
            }

            try (FileOutputStream output = new FileOutputStream(to)) {
                return copy(inputStream, output);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copy(@NonNull InputStream from, @NonNull OutputStream to) {
        try {
            byte[] buffer = new byte[4096];
            int read;
            // Copying stops when read returns 0 or -1. Any exception makes the result false, and a
            // partly written destination is left as is.
            while ((read = from.read(buffer)) > 0) {
                to.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
