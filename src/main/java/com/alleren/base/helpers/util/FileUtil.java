/*
 * Collects file helpers for recorded and MMS media: fixed recording paths under the app working
 * directory, MMS size checks, MIME-type tables, and lookup of a filesystem path for a content URI.
 * The recording path getters create the shared folder and delete any existing file of the fixed
 * name, so each call returns a path to an empty spot that the next call will wipe again. The
 * URI-based size checks stream the content through sizeInBytes, which returns -1 on failure, and
 * both treat -1 as not too large. fileType maps a MIME type to an extension through
 * MIME_TYPE_VS_FILE_TYPE and falls back to the subtype.
 */
package com.alleren.base.helpers.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.AllerenApp;
import com.alleren.base.SharedData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FileUtil {

    /**
     * Audio and video recordings share this one folder name, so their temp files sit side by side
     * and only the file names differ.
     */
    public static final String VIDEO_RECORDER_FOLDER = "AllerenRecordings";
    public static final String VIDEO_RECORDER_FILE = "temp_recording_video.mp4";
    public static final String AUDIO_RECORDER_FOLDER = "AllerenRecordings";
    public static final String AUDIO_RECORDER_FILE = "temp_recording.m4a";

    public static final String ALLEREN_MMS_AUDIO_MIME_TYPE = "audio/mp4";
    public static final String ALLEREN_MMS_VIDEO_MIME_TYPE = "video/mp4";
    public static final String ALLEREN_MMS_IMAGE_MIME_TYPE = "image/jpeg";
    public static final String ALLEREN_MMS_GIF_MIME_TYPE = "image/gif";
    /**
     * Filled in the static block below; HashSet lookups are exact and case-sensitive, so
     * "Audio/MP4" would not match "audio/mp4".
     */
    public static final Set<String> SUPPORTED_MMS_AUDIO_TYPES = new HashSet<>();
    public static final Set<String> SUPPORTED_MMS_VIDEO_TYPES = new HashSet<>();
    public static final Set<String> SUPPORTED_MMS_IMAGE_TYPES = new HashSet<>();
    /**
     * Maps a full MIME type to the extension fileType returns; several keys share a value, e.g.
     * "text/vcard" and "text/x-vcard" both give "vcf", and "audio/webm" and "video/webm" both give
     * "webm".
     */
    public static final Map<String, String> MIME_TYPE_VS_FILE_TYPE = new HashMap<>();

    static {
        // list of audio mime types
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/mp4");
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/mpeg");
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/ogg");
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/3gpp");
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/webm");
        SUPPORTED_MMS_AUDIO_TYPES.add("audio/amr");

        // list of video mime types
        SUPPORTED_MMS_VIDEO_TYPES.add("video/mp4");
        SUPPORTED_MMS_VIDEO_TYPES.add("video/webm");

        // list of image mime types
        SUPPORTED_MMS_IMAGE_TYPES.add("image/jpeg");
        SUPPORTED_MMS_IMAGE_TYPES.add("image/gif");
        SUPPORTED_MMS_IMAGE_TYPES.add("image/png");
        SUPPORTED_MMS_IMAGE_TYPES.add("image/bmp");

        MIME_TYPE_VS_FILE_TYPE.put("application/x-bzip2", "bz2");
        MIME_TYPE_VS_FILE_TYPE.put("application/x-gzip", "gz");
        MIME_TYPE_VS_FILE_TYPE.put("application/smil", "smil");
        MIME_TYPE_VS_FILE_TYPE.put("application/javascript", "js");
        MIME_TYPE_VS_FILE_TYPE.put("audio/mp4", "m4a");
        MIME_TYPE_VS_FILE_TYPE.put("audio/mpeg", "mp3");
        MIME_TYPE_VS_FILE_TYPE.put("audio/ogg", "oga");
        MIME_TYPE_VS_FILE_TYPE.put("audio/flac", "flac");
        MIME_TYPE_VS_FILE_TYPE.put("audio/webm", "webm");
        MIME_TYPE_VS_FILE_TYPE.put("audio/wav", "wav");
        // Here the extension differs from the subtype, so fileType("audio/amr") gives "3ga" rather
        // than "amr".
        MIME_TYPE_VS_FILE_TYPE.put("audio/amr", "3ga");
        MIME_TYPE_VS_FILE_TYPE.put("audio/3gpp", "3gp");
        MIME_TYPE_VS_FILE_TYPE.put("image/bmp", "bmp");
        MIME_TYPE_VS_FILE_TYPE.put("image/gif", "gif");
        MIME_TYPE_VS_FILE_TYPE.put("image/jpeg", "jpg");
        MIME_TYPE_VS_FILE_TYPE.put("image/pjpeg", "pjpeg");
        MIME_TYPE_VS_FILE_TYPE.put("image/png", "png");
        MIME_TYPE_VS_FILE_TYPE.put("image/svg+xml", "svg");
        MIME_TYPE_VS_FILE_TYPE.put("image/tiff", "tiff");
        MIME_TYPE_VS_FILE_TYPE.put("image/webp", "webp");
        MIME_TYPE_VS_FILE_TYPE.put("image/x-icon", "ico");
        MIME_TYPE_VS_FILE_TYPE.put("text/css", "css");
        MIME_TYPE_VS_FILE_TYPE.put("text/csv", "csv");
        MIME_TYPE_VS_FILE_TYPE.put("text/html", "html");
        MIME_TYPE_VS_FILE_TYPE.put("text/calendar", "cal");
        MIME_TYPE_VS_FILE_TYPE.put("text/plain", "txt");
        MIME_TYPE_VS_FILE_TYPE.put("text/javascript", "js");
        MIME_TYPE_VS_FILE_TYPE.put("text/vcard", "vcf");
        MIME_TYPE_VS_FILE_TYPE.put("text/x-vcard", "vcf");
        MIME_TYPE_VS_FILE_TYPE.put("text/vnd.wap.wml", "wap");
        MIME_TYPE_VS_FILE_TYPE.put("text/xml", "xml");
        MIME_TYPE_VS_FILE_TYPE.put("video/avi", "avi");
        MIME_TYPE_VS_FILE_TYPE.put("video/mp4", "mp4");
        MIME_TYPE_VS_FILE_TYPE.put("video/mpeg", "mpeg");
        MIME_TYPE_VS_FILE_TYPE.put("video/ogg", "ogg");
        MIME_TYPE_VS_FILE_TYPE.put("video/quicktime", "mov");
        MIME_TYPE_VS_FILE_TYPE.put("video/x-msvideo", "avi");
        MIME_TYPE_VS_FILE_TYPE.put("video/webm", "webm");
        MIME_TYPE_VS_FILE_TYPE.put("video/x-ms-wmv", "wmv");
        MIME_TYPE_VS_FILE_TYPE.put("video/x-flv", "flv");
    }

    public static String getResourceUriString(int resource) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AllerenApp.getContext().getPackageName() + "/" + resource;
    }

    public static Uri getResourceUri(int resource) {
        return Uri.parse(getResourceUriString(resource));
    }

    /**
     * Makes sure the recording folder exists and removes any earlier recording of the same name
     * before returning the absolute path, so a recorder writing there starts from an empty file.
     */
    public static String getAudioFilePath() {
        File audioFolder = new File(AllerenApp.getWorkingDirectory(), AUDIO_RECORDER_FOLDER);

        if (!audioFolder.exists()) {
            audioFolder.mkdirs();
        }

        File audioFile = new File(audioFolder, AUDIO_RECORDER_FILE);

        if (audioFile.exists()) {
            audioFile.delete();
        }

        return audioFile.getAbsolutePath();
    }

    public static String getVideoFilePath() {
        File videoFolder = new File(AllerenApp.getWorkingDirectory(), VIDEO_RECORDER_FOLDER);

        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }

        File videoFile = new File(videoFolder, VIDEO_RECORDER_FILE);

        if (videoFile.exists()) {
            videoFile.delete();
        }

        // Gives the same path as videoFile.getAbsolutePath(), built by joining the folder path and
        // file name with "/".
        return videoFolder.getAbsolutePath() + "/" + VIDEO_RECORDER_FILE;
    }

    /**
     * Returns true if <code>file</code> is too large to be sent in a mms
     */
    public static boolean isFileSizeTooLarge(File file) {
        // A null file counts as not too large; the limit is read from SharedData on every call, so
        // a changed limit applies at once.
        return file != null && file.length() > SharedData.getInstance().getMMSFileSizeLimit();
    }

    public static boolean isFileSizeTooLarge(Uri uri, Context context) {
        int fileSize = sizeInBytes(uri, context);
        // -1 means sizeInBytes could not read the stream; that case is reported as not too large
        // rather than as an error.
        return fileSize != -1 && fileSize > SharedData.getInstance().getMMSFileSizeLimit();
    }

    public static boolean isMediaTypeGif(String mediaType) {
        return ALLEREN_MMS_GIF_MIME_TYPE.equals(mediaType);
    }

    public static boolean isPhotoTooLarge(Uri uri, Context context) {
        int sizeOfPhotoInByes = sizeInBytes(uri, context);
        // Same -1 rule as above, but measured against the fixed photo threshold instead of the MMS
        // limit.
        return sizeOfPhotoInByes != -1 && isPhotoTooLarge(sizeOfPhotoInByes);
    }

    public static boolean isPhotoTooLarge(long sizeOfPhotoInBytes) {
        // Fixed limit independent of the SharedData MMS limit: 1450001 bytes is too large, 1450000
        // is not.
        return sizeOfPhotoInBytes > 1450000L;
    }

    /**
     * Finds the size of the file represented by <code>fileUri</code> in bytes. Returns -1 in case of
     * error
     */
    public static int sizeInBytes(Uri fileUri, Context context) {
        // The size is the count of bytes actually delivered by reading the whole stream, not a
        // stored metadata value, so each call costs a full read.
        int size = 0;
        InputStream is = null;

        try {
            ContentResolver cr = context.getContentResolver();
            is = cr.openInputStream(fileUri);
            byte[] byteChunk = new byte[1024];
            int n;

            // read returns -1 at end of stream; e.g. 2500 bytes may arrive as 1024 + 1024 + 452,
            // summing to 2500.
            while ((n = is.read(byteChunk)) != -1) {
                size += n;
            }

            return size;
        } catch (IOException e) {
            // Only IOException, including a not-found error from openInputStream, maps to -1;
            // other exceptions reach the caller after the stream is closed.
            return -1;
        } finally {
            if (is != null) {
                try {
                    // Close failures are swallowed so they cannot replace the size or -1 already
                    // being returned.
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns the file extension for <code>mediaType</code>, falling back to the mime subtype
     */
    public static String fileType(String mediaType) {
        // Null and "" both give "".
        if (TextUtils.isEmpty(mediaType)) {
            return "";
        }

        String desiredType = MIME_TYPE_VS_FILE_TYPE.get(mediaType);

        if (desiredType == null) {
            // Fallback takes the text after the last "/": "application/pdf" gives "pdf", while a
            // type with no "/" such as "audio" gives "".
            String[] splitArray = mediaType.split("/");
            if (splitArray != null && splitArray.length > 1) {
                desiredType = splitArray[splitArray.length - 1];
            } else {
                desiredType = "";
            }
        }
        return desiredType;
    }

    /**
     * Returns the real path of <code>uri</code>
     */
    @Nullable
    public static String getRealPathFromURI(Context context, @NonNull Uri uri) {
        // Any URI string starting with "file" is treated as a file URI and its path is returned
        // without a query.
        if (uri.toString().startsWith("file")) {
            return uri.getPath();
        }

        String[] projection = {Images.Media.DATA};
        String[] selectionArgs = null;
        String WHERE = null;
        // Document URIs carry an id that is resolved against the matching MediaStore table; any
        // other URI is queried as it stands, with no selection.
        boolean isParsedUri = DocumentsContract.isDocumentUri(context, uri);

        if (isParsedUri) {
            // Document ids are expected in "type:id" form, e.g. "image:42" yields "42". An id
            // without ":" yields null.
            String wholeID = DocumentsContract.getDocumentId(uri);
            String[] splitID = wholeID.split(":");
            if (splitID.length < 2) {
                return null;
            }
            String id = splitID[1];
            // Only the "video" and "audio" prefixes choose their own table; any other prefix, such
            // as "image" or an unknown one, uses the images table.
            if ("video".equals(splitID[0])) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(splitID[0])) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = Images.Media.EXTERNAL_CONTENT_URI;
            }
            // Images.Media._ID is the "_id" column shared by the video and audio tables too, so
            // this one clause serves all three.
            WHERE = Images.Media._ID + "=?";
            selectionArgs = new String[]{id};
        }

        // Asks only for the DATA column; for a non-document URI its provider must expose that
        // column, otherwise getColumnIndexOrThrow throws IllegalArgumentException.
        Cursor cursor = context.getContentResolver().query(uri, projection, WHERE, selectionArgs,
                null);

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // If the cursor is empty, moveToFirst fails and null is returned.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Returns DATA from the first row only, which can itself be null if the provider
            // stores no path.
            return cursor.getString(column_index);
        } finally {
            // Once the query returned a cursor it is closed on every exit, including the empty
            // case and a throw from getColumnIndexOrThrow.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
