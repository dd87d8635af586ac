/*
 * Holds the app's media and sound helpers: MIME-type tables, file-size checks and ringtone
 * resolution. The static sets and map are filled once when the class loads, and the three sound
 * URIs are built from the app package name at that time. listRingtones builds the list of
 * selectable tones. resolveRingtone and getSoundName check stored values against that list and
 * against the bundled URIs. Size checks either read a whole content stream or use File.length and
 * compare the result with AppOptions.mmsFileSizeLimit or a fixed byte limit.
 */
package app.alerts;

import android.app.NotificationChannel;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import autoreply.RingToneData;

import app.analytics4.ErrorLogger;

public abstract class CacheSizeProvider {

    /**
     * The type sets are grouped by media kind and filled in the static block below. Some types in
     * the extension map, such as audio/flac or video/ogg, are in none of these sets.
     */
    public static final Set audioMimeTypes;
    public static final Set videoMimeTypes;
    public static final Set imageMimeTypes;
    /**
     * Maps a MIME type to a file extension without a dot. Some types share an extension
     * (text/vcard and text/x-vcard both give vcf, video/avi and video/x-msvideo both give avi), so
     * the map cannot be reversed.
     */
    public static final Map mimeExtensions;

    static {
        audioMimeTypes = new HashSet();
        videoMimeTypes = new HashSet();
        imageMimeTypes = new HashSet();
        mimeExtensions = new HashMap();

        audioMimeTypes.add("audio/mp4");
        audioMimeTypes.add("audio/mpeg");
        audioMimeTypes.add("audio/ogg");
        audioMimeTypes.add("audio/3gpp");
        audioMimeTypes.add("audio/webm");
        audioMimeTypes.add("audio/amr");

        videoMimeTypes.add("video/mp4");
        videoMimeTypes.add("video/webm");

        imageMimeTypes.add("image/jpeg");
        imageMimeTypes.add("image/gif");
        imageMimeTypes.add("image/png");
        imageMimeTypes.add("image/bmp");

        mimeExtensions.put("application/x-bzip2", "bz2");
        mimeExtensions.put("application/x-gzip", "gz");
        mimeExtensions.put("application/smil", "smil");
        mimeExtensions.put("application/javascript", "js");
        mimeExtensions.put("audio/mp4", "m4a");
        mimeExtensions.put("audio/mpeg", "mp3");
        mimeExtensions.put("audio/ogg", "oga");
        mimeExtensions.put("audio/flac", "flac");
        mimeExtensions.put("audio/webm", "webm");
        mimeExtensions.put("audio/wav", "wav");
        mimeExtensions.put("audio/amr", "3ga");
        mimeExtensions.put("audio/3gpp", "3gp");
        mimeExtensions.put("image/bmp", "bmp");
        mimeExtensions.put("image/gif", "gif");
        mimeExtensions.put("image/jpeg", "jpg");
        mimeExtensions.put("image/pjpeg", "pjpeg");
        mimeExtensions.put("image/png", "png");
        mimeExtensions.put("image/svg+xml", "svg");
        mimeExtensions.put("image/tiff", "tiff");
        mimeExtensions.put("image/webp", "webp");
        mimeExtensions.put("image/x-icon", "ico");
        mimeExtensions.put("text/css", "css");
        mimeExtensions.put("text/csv", "csv");
        mimeExtensions.put("text/html", "html");
        mimeExtensions.put("text/calendar", "cal");
        mimeExtensions.put("text/plain", "txt");
        mimeExtensions.put("text/javascript", "js");
        mimeExtensions.put("text/vcard", "vcf");
        mimeExtensions.put("text/x-vcard", "vcf");
        mimeExtensions.put("text/vnd.wap.wml", "wap");
        mimeExtensions.put("text/xml", "xml");
        mimeExtensions.put("video/avi", "avi");
        mimeExtensions.put("video/mp4", "mp4");
        mimeExtensions.put("video/mpeg", "mpeg");
        mimeExtensions.put("video/ogg", "ogg");
        mimeExtensions.put("video/quicktime", "mov");
        mimeExtensions.put("video/x-msvideo", "avi");
        mimeExtensions.put("video/webm", "webm");
        mimeExtensions.put("video/x-ms-wmv", "wmv");
        mimeExtensions.put("video/x-flv", "flv");
    }

    // Bundled raw sound resources, addressed by resource id
    public static final Uri defaultRingtoneUri = Uri.parse(
            "android.resource://"
                    + AllerenApp.getAppContext().getPackageName()
                    + "/2132017158");


    /**
     * This is the same resource id that listRingtones adds as its first, untitled entry, so
     * getSoundName shows that choice as "none".
     */
    public static final Uri silentRingtoneUri = Uri.parse(
            "android.resource://"
                    + AllerenApp.getAppContext().getPackageName()
                    + "/2132017208");

    /**
     * Compared only in getChannelSoundName. It is a different resource from defaultRingtoneUri.
     */
    public static final Uri defaultChannelSoundUri = Uri.parse(
            "android.resource://"
                    + AllerenApp.getAppContext().getPackageName()
                    + "/2132017159");

    /**
     * Looks up the table first and falls back to the text after the last slash. For example,
     * "audio/mpeg" gives "mp3", "audio/x-custom" gives "x-custom", and "plain" (no slash) or null
     * gives "".
     */
    public static String extensionForMimeType(final String mimeType) {
        // Handle standard mime types
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        String extension = (String) mimeExtensions.get(mimeType);
        if (extension == null) {
            String[] tokens = mimeType.split("/");
            if (tokens != null && tokens.length > 1) {
                extension = tokens[tokens.length - 1];
            } else {
                extension = "";
            }
        }
        return extension;
    }

    /**
     * Creates the recordings folder if needed and deletes any earlier temp file. Every call
     * returns the same path, so each new recording replaces the one before it.
     */
    public static String createRecordingPath() {
        File baseDir = new File(AllerenApp.getStorageDir(), "AllerenRecordings");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File tempFile = new File(baseDir, "temp_recording.m4a");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        return tempFile.getAbsolutePath();
    }

    /**
     * Adds up the on-disk bytes of both the attachment and its thumbnail for each stale event.
     * Empty locations and missing files count as zero, so the result is 0 when nothing is stored.
     */
    public static long totalStaleAttachmentSize() {
        long calculatedSize = 0;
        List<Event> staleEvents = EventsDBTransaction.getAllStaleMessageEventsWithAttachments();
        for (Event event : staleEvents) {
            if (!TextUtils.isEmpty(event.getLocalFileLocation())) {
                File file = new File(event.getLocalFileLocation());
                if (file.exists()) {
                    calculatedSize += file.length();
                }
            }
            if (!TextUtils.isEmpty(event.getLocalThumbnailLocation())) {
                File file = new File(event.getLocalThumbnailLocation());
                if (file.exists()) {
                    calculatedSize += file.length();
                }
            }
        }
        return calculatedSize;
    }

    /**
     * A file-scheme URI returns its path directly. Any other URI is queried for the "_data"
     * column. A document URI is expected to have an id like "image:42", where the part after the
     * colon ("42") becomes the _id selection argument.
     */
    public static String getPathFromUri(Context context, Uri uri) {

        if (uri.toString().startsWith("file")) {
            return uri.getPath();
        }

        final String column = "_data";
        final String[] projection = {
                column
        };

        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String id = DocumentsContract.getDocumentId(uri);
            final String[] split = id.split(":");
            final String documentId = split[1];
            selection = "_id=?";
            selectionArgs = new String[]{
                    documentId
            };
        }

        // A null cursor, an empty cursor or any exception during the query gives null. Exceptions
        // are also sent to ErrorLogger.
        try (final Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor == null) {
                return null;
            }

            final int column_index = cursor.getColumnIndexOrThrow(column);
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }

        } catch (Exception e) {
            Log.e("FileUtil", "Error uploading image");
            ErrorLogger.logThrowable(e);
            return null;
        }
        return null;

    }

    /**
     * Returns the silent tone first, then the app's default (incoming or SMS notification sound),
     * then every system tone of the matching type. The manager's type is set before getCursor, so
     * the cursor lists ringtones or notification sounds. The two app entries have empty titles.
     */
    public static List listRingtones(RingtoneManager ringtoneManager, String packageName, boolean isIncoming) {
        ringtoneManager.setType(isIncoming ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);

        List<RingToneData> ringtones = new ArrayList();

        String appUriPrefix = "android.resource://" + packageName + "/";
        Uri silentTone = Uri.parse(appUriPrefix + "2132017208");
        ringtones.add(new RingToneData(silentTone, ""));

        Uri defaultTone = Uri.parse(appUriPrefix + (isIncoming ? R.raw.incoming : R.raw.notification_sms));
        ringtones.add(new RingToneData(defaultTone, ""));

        try (Cursor cursor = ringtoneManager.getCursor()) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int position = cursor.getPosition();
                    Uri uri = ringtoneManager.getRingtoneUri(position);

                    // Column index 1 is RingtoneManager's title column. A null title is stored as
                    // "".
                    String tone = cursor.getString(1);
                    if (tone == null) {
                        tone = "";
                    }

                    ringtones.add(new RingToneData(uri, tone));
                } while (cursor.moveToNext());
            }
        }

        return ringtones;
    }

    /**
     * The two bundled URIs get fixed labels. Any other URI gets the title that Ringtone reports,
     * or "none" if there is no title.
     */
    public static String getSoundName(Context context, Uri chosenSound) {
        if (defaultRingtoneUri.equals(chosenSound)) {
            return context.getString(com.alleren.release.R.string.numberSettingsSoundsDefault);
        } else if (silentRingtoneUri.equals(chosenSound)) {
            return context.getString(R.string.none);
        } else {
            return getRingtoneTitle(context, chosenSound);
        }
    }

    /**
     * Null input, an unmatched URI, a missing file or any exception all fall back to
     * defaultRingtoneUri.
     */
    public static Uri resolveRingtone(Context context, String sound) {
        Uri fileUri = defaultRingtoneUri;
        if (sound == null) {
            return fileUri;
        }
        try {
            Uri tempUri = Uri.parse(sound);
            // A content or resource URI is accepted only if it equals an entry in the
            // incoming-ringtone list. Any other string is treated as a file path and is accepted
            // if that file exists.
            if (sound.contains("content://") || sound.contains("android.resource://")) {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                List<RingToneData> customTones = listRingtones(ringtoneManager, context.getPackageName(), true);
                for (RingToneData customTone : customTones) {
                    if (customTone.getUri().equals(tempUri)) {
                        return customTone.getUri();
                    }
                }
            } else {
                File customRingerFile = new File(sound);
                if (customRingerFile.exists()) {
                    return tempUri;
                }
            }
        } catch (Exception e) {
            Log.e("FileUtil", "Error loading custom ringer");
            ErrorLogger.logThrowable(e);
        }
        return fileUri;
    }

    /**
     * From Android O on, the sound of the "allerenMessageChannelId" channel, if that channel
     * exists, replaces the chosenSound argument.
     */
    public static String getChannelSoundName(Context context, Uri chosenSound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("allerenMessageChannelId");
            if (notificationChannel != null) {
                chosenSound = notificationChannel.getSound();
            }
        }
        if (defaultChannelSoundUri.equals(chosenSound)) {
            return context.getString(com.alleren.release.R.string.numberSettingsSoundsDefault);
        } else {
            return getRingtoneTitle(context, chosenSound);
        }
    }

    /**
     * Gives "none" when no Ringtone can be made or it has no title.
     */
    private static String getRingtoneTitle(Context context, Uri chosenSound) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, chosenSound);
        String title = null;
        if (ringtone != null) {
            title = ringtone.getTitle(context);
        }
        if (title != null) {
            return title;
        }

        return context.getString(R.string.none);
    }

    /**
     * A size of -1 means the stream could not be read, and that case counts as not too large.
     */
    public static boolean isTooLarge(Uri data, Context context, AppOptions mOptions) {
        int size = getUriSize(data, context);
        return size != -1 && size > mOptions.mmsFileSizeLimit();
    }

    public static boolean isFileTooLarge(File file, AppOptions mOptions) {
        return file != null && file.length() > mOptions.mmsFileSizeLimit();
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }

    /**
     * Uses a fixed byte limit, separate from the AppOptions limit used by the two methods above.
     */
    public static boolean exceedsSizeLimit(long fileSize) {
        return fileSize > 1450000L; // limit is 1.45 MB in bytes
    }

    /**
     * Counts bytes by reading the whole stream in 1024-byte chunks. It returns -1 only on
     * IOException.
     */
    public static int getUriSize(Uri data, Context context) {
        int size = 0;

        try (InputStream input = context.getContentResolver().openInputStream(data)) {
            byte[] buffer = new byte[1024];
            int counter;
            while ((counter = input.read(buffer)) != -1) {
                size += counter;
            }
        } catch (IOException e) {
            return -1;
        }
        return size;
    }

}
