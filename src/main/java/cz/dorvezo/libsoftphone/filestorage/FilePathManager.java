/*
 * Builds the absolute and MediaStore-relative paths where the softphone keeps its files: private
 * app directories, the internal files directory, app-specific external directories and public
 * shared directories. Fixed roots are read from the application context once, when the class is
 * loaded. Public roots come from a static map of Environment directory names to ExternalDirectory
 * entries, each tagged with a media type. getStorageDirectory combines a base directory, picked by
 * content and media type, with a subfolder from getTargetFolder, and constructPath joins them. A
 * static recording preference, refreshed by onSettingsChanged, lets a user-chosen public folder
 * override the recordings defaults.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class FilePathManager {
    private static final Log LOG = new Log(FilePathManager.class);

    /**
     * Name of application
     */
    private static final String APP_FOLDER_NAME = AndroidUtil.getApplicationName();
    private static final String APP_FILES_FOLDER_NAME = "app_files";
    private static final String RINGTONES_FOLDER_NAME = "ringtones";
    private static final String DOWNLOADS_FOLDER_NAME = "downloads";
    /**
     * An empty name makes constructPath skip the segment, so notifications, media and quick dial
     * content go straight into the base folder, or into the app-name folder on public storage.
     */
    private static final String NOTIFICATIONS_FOLDER_NAME = "";
    private static final String LOGS_FOLDER_NAME = "logs";
    private static final String MEDIA_FOLDER_NAME = "";
    private static final String UPLOADS_FOLDER_NAME = "uploads";
    private static final String PREVIEWS_FOLDER_NAME = "previews";
    private static final String BACKUP_FOLDER_NAME = "backup";
    private static final String QD_FOLDER_NAME = "";                  // quick dial icons
    private static final String DEFAULT_RECORDING_STORAGE_FOLDER_NAME = "recordings";



    /**
     * Path without file separator
     */
    private static final String PRIVATE_STORAGE_PATH = AndroidUtil.getContext().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
    /**
     * These roots are resolved once, when the class is initialised, so AndroidUtil.getContext()
     * must already return a context before FilePathManager is first touched; getDir creates its
     * directory if it is missing.
     */
    private static final String PRIVATE_STORAGE_TEMP_PATH = AndroidUtil.getContext().getDir("temp", Context.MODE_PRIVATE).getAbsolutePath();
    private static final String INTERNAL_APP_ROOT_PATH = getDataDirPath(AndroidUtil.getContext()).getAbsolutePath();
    private static final String INTERNAL_STORAGE_PATH = AndroidUtil.getContext().getFilesDir().getAbsolutePath();
    private static final String INTERNAL_STORAGE_CACHE_PATH = AndroidUtil.getContext().getCacheDir().getAbsolutePath();
    private static final String EXTERNAL_STORAGE_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Placeholder tokens: when the recording preference contains either one, it is not treated as
     * a real folder path and the recordings defaults apply.
     */
    private static final String INTERNAL_EXPANDABLE_RECORDING_PATH = "%recording(internal)%";
    private static final String EXTERNAL_EXPANDABLE_RECORDING_PATH = "%recording(external)%";

    /**
     * Character class of the double quote, asterisk, slash, colon, angle brackets, question mark,
     * backslash and pipe, which normalizeFileName turns into underscores.
     */
    private static final Pattern FILE_SYSTEM_RESERVED_CHARACTERS = Pattern.compile("[\"*/:<>?\\\\|]");

    /**
     * Keyed by Environment directory name, and each entry's public path is fixed at load. Lookups
     * that scan values() return the first match in HashMap order, which is unspecified, so results
     * must not depend on which of several matching entries is visited first.
     */
    private static Map<String, ExternalDirectory> mExternalDirs;

    static {
        mExternalDirs = new HashMap<>();
        mExternalDirs.put(Environment.DIRECTORY_DCIM, new ExternalDirectory(MediaType.IMAGE, Environment.DIRECTORY_DCIM));
        mExternalDirs.put(Environment.DIRECTORY_PICTURES, new ExternalDirectory(MediaType.IMAGE, Environment.DIRECTORY_PICTURES));
        mExternalDirs.put(Environment.DIRECTORY_MOVIES, new ExternalDirectory(MediaType.VIDEO, Environment.DIRECTORY_MOVIES));
        mExternalDirs.put(Environment.DIRECTORY_MUSIC, new ExternalDirectory(MediaType.AUDIO, Environment.DIRECTORY_MUSIC));
        mExternalDirs.put(Environment.DIRECTORY_ALARMS, new ExternalDirectory(MediaType.AUDIO, Environment.DIRECTORY_ALARMS));
        mExternalDirs.put(Environment.DIRECTORY_NOTIFICATIONS, new ExternalDirectory(MediaType.AUDIO, Environment.DIRECTORY_NOTIFICATIONS));
        mExternalDirs.put(Environment.DIRECTORY_PODCASTS, new ExternalDirectory(MediaType.AUDIO, Environment.DIRECTORY_PODCASTS));
        mExternalDirs.put(Environment.DIRECTORY_RINGTONES, new ExternalDirectory(MediaType.AUDIO, Environment.DIRECTORY_RINGTONES));
        mExternalDirs.put(Environment.DIRECTORY_DOCUMENTS, new ExternalDirectory(MediaType.APPLICATION, Environment.DIRECTORY_DOCUMENTS));
        mExternalDirs.put(Environment.DIRECTORY_DOWNLOADS, new ExternalDirectory(MediaType.APPLICATION, Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * Shared by all instances; it stays null until onSettingsChanged finds preferences, and it
     * keeps its last value whenever they are absent.
     */
    private static String recordingStoragePreference;

    /**
     * Loads the recording preference so that the first path request already honours it.
     */
    FilePathManager() {
        onSettingsChanged();
    }

    /**
     * Adds a separator after each non-empty segment except the one at the last index, so an empty
     * last segment leaves a trailing separator: ("a", "b", "") gives "a/b/". Null or empty
     * segments add nothing, and separators inside a segment are kept as given.
     */
    private static void appendPathSegments(@NonNull StringBuilder sb, String... segments) {
        for (int i = 0; i < segments.length; i++) {
            if (!TextUtils.isEmpty(segments[i])) {
                sb.append(segments[i]);
                if (i < segments.length - 1) {
                    sb.append(File.separator);
                }
            }
        }
    }

    /**
     * Joins the segments and drops one trailing separator, so ("app", "") yields "app" and ("",
     * "x") yields "x"; an all-empty input gives an empty string.
     */
    public static String constructPath(String... segments) {
        StringBuilder sb = new StringBuilder();
        appendPathSegments(sb, segments);
        if (sb.toString().endsWith(File.separator)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Form used for MediaStore relative paths, which always ends with a separator: ("Music",
     * "App/rec") becomes "Music/App/rec/", and an all-empty input becomes just the separator.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    static String constructRelativePath(String... segments) {
        StringBuilder sb = new StringBuilder();
        appendPathSegments(sb, segments);
        if (!sb.toString().endsWith(File.separator)) {
            sb.append(File.separator);
        }
        return sb.toString();
    }

    private static File getDataDirPath(Context context) {
        return context.getDataDir();
    }

    /**
     * For example "a:b?.txt" becomes "a_b_.txt"; every other character, including spaces and dots,
     * is kept.
     */
    @NonNull
    static String normalizeFileName(@NonNull String fileName) {
        return fileName.replaceAll(FILE_SYSTEM_RESERVED_CHARACTERS.pattern(), "_");
    }

    /**
     * @return app files folder inside the internal files directory
     */
    String getAppFilesDirectory() {
        // The internal files directory plus app_files; the downloads and uploads folders are
        // nested below it.
        return constructPath(getBaseDirectory(), APP_FILES_FOLDER_NAME);
    }

    /**
     * @return app root folder (direct app data directory)
     */
    String getAppRootDirectory() {
        return INTERNAL_APP_ROOT_PATH;
    }

    /**
     * @return internal files directory of the app
     */
    String getBaseDirectory() {
        return INTERNAL_STORAGE_PATH;
    }

    /**
     * @return external storage Base Path (Sort of /sdcard/...) dependent of mediatype
     */
    @NonNull
    ExternalDirectory getBaseExternalDirectory(int storage, String filename) {
        // The int is passed on as a content type such as FileStorage.MEDIA, and the media type is
        // derived from the file name, which only changes the result for MEDIA.
        return getBaseExternalDirectory(storage, FileUtil.getMediaType(filename));
    }

    /**
     * @return internal storage cache folder
     */
    String getCacheDirectory() {
        return INTERNAL_STORAGE_CACHE_PATH;
    }

    /**
     * @return downloads folder inside the app files folder
     */
    String getDownloadsDirectory() {
        return constructPath(getAppFilesDirectory(), DOWNLOADS_FOLDER_NAME);
    }

    /**
     * @return expandable recording path placeholder
     */
    @NonNull
    String getExpandableRecordingPath(boolean isExternal) {
        return isExternal
                ? EXTERNAL_EXPANDABLE_RECORDING_PATH
                : INTERNAL_EXPANDABLE_RECORDING_PATH;
    }

    /**
     * With a real preference path, the first AUDIO entry whose name occurs anywhere in that path
     * wins, so a preference under the Ringtones folder selects the Ringtones entry. A null
     * preference, a placeholder or no match falls back to Music.
     */
    ExternalDirectory getExternalRecordingsDirectory() {
        if (recordingStoragePreference != null
                && !recordingStoragePreference.contains(INTERNAL_EXPANDABLE_RECORDING_PATH)
                && !recordingStoragePreference.contains(EXTERNAL_EXPANDABLE_RECORDING_PATH)) {
            for (ExternalDirectory externalDirectory : mExternalDirs.values()) {
                if (externalDirectory.getMediaType() == MediaType.AUDIO) {
                    if (recordingStoragePreference.contains(externalDirectory.getName())) {
                        return externalDirectory;
                    }
                }
            }
        }
        return mExternalDirs.get(Environment.DIRECTORY_MUSIC);
    }

    String getExternalTargetFolder(File file) {
        // Only a path under the public external storage root is accepted; any other path throws
        // IllegalArgumentException, which both callers catch so they can fall back.
        if (!file.getPath().contains(EXTERNAL_STORAGE_BASE_PATH)) {
            throw new IllegalArgumentException("is not external file");
        }
        ExternalDirectory externalRoot = getBaseExternalDirectory(file);
        if (externalRoot == null) {
            throw new IllegalArgumentException("file path contains not accessible base directory");
        }
        // Strips the public root path, such as .../Music, or else the app-specific external path
        // from the absolute path and leaves the part below it.
        String absolutePath = file.getAbsolutePath();
        String appExternalPath = externalRoot.getAppExternalPath();
        String path = absolutePath.contains(externalRoot.getExternalPath()) || appExternalPath == null
                ? absolutePath.replace(externalRoot.getExternalPath(), "")
                : absolutePath.replace(appExternalPath, "");
        // A non-directory with an extension is treated as a file and its name is removed. For a
        // file at the public Music path plus /App/rec/a.wav this gives "/App/rec/" and then
        // "App/rec". A path that is not an existing directory and has no extension is kept whole
        // as a folder.
        if (!file.isDirectory() && !TextUtils.isEmpty(FileUtil.getFileExtension(file.getName()))) {
            path = path.replace(file.getName(), "");
        }
        StringBuilder sb = new StringBuilder(path);
        // Trims one leading and one trailing separator so the result fits into constructPath or
        // constructRelativePath as a single middle segment.
        if (sb.toString().startsWith(File.separator)) {
            sb.deleteCharAt(0);
        }
        if (sb.toString().endsWith(File.separator)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Matches by substring, first against an entry's public path and then against its app-specific
     * external path, which is queried afresh and may be null. Returns null when no entry matches.
     */
    ExternalDirectory getBaseExternalDirectory(File file) {
        String filePath = file.getPath();
        for (ExternalDirectory directory : mExternalDirs.values()) {
            if (filePath.contains(directory.getExternalPath())) {
                return directory;
            }
            String appExternalPath = directory.getAppExternalPath();
            if (appExternalPath != null && filePath.contains(appExternalPath)) {
                return directory;
            }
        }
        return null;
    }

    /**
     * On Q and later this returns a path such as "Music/App/rec/" for MediaStore, or null when the
     * file lies under no known directory or its folder cannot be derived. Before Q the absolute
     * path is returned unchanged.
     */
    String getMediaStoreRelativePath(@NonNull File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ExternalDirectory externalDirectory = getBaseExternalDirectory(file);
            if (externalDirectory != null) {
                try {
                    return constructRelativePath(externalDirectory.getName(),
                            getExternalTargetFolder(file));

                } catch (IllegalArgumentException ex) {
                    LOG.error("Can't retrieve relative path of shared storage for file " + file.getName() + "due to : " + ex.getMessage());
                }
            }
        } else {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * @return where application private data will be stored, this one belongs only for application, it never be shared.
     */
    String getPrivateDataDirectory() {
        return PRIVATE_STORAGE_PATH;
    }

    /**
     * @return where application private temp data will be stored, this one belongs only for application, it never be shared.
     */
    String getPrivateTempDirectory() {
        return PRIVATE_STORAGE_TEMP_PATH;
    }

    /**
     * @return picks up a preference where to store a recordings (un/shared path)
     */
    String getRecordingDirectory(boolean isExternal) {
        // getStorageDirectory applies the user preference for RECORDINGS; only an
        // IllegalArgumentException leads to the defaults below, and other exceptions propagate.
        try {
            return getStorageDirectory(FileStorage.RECORDINGS, MediaType.AUDIO, isExternal ? FileStorage.EXTERNAL : FileStorage.INTERNAL);
        } catch (IllegalArgumentException ex) {
            LOG.warning("Was set unsupported file path for recordings, providing default one");
        }
        // Defaults are the public Music folder plus <app name>/recordings when external, otherwise
        // <files dir>/recordings.
        if (isExternal) {
            return constructPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath(),
                    APP_FOLDER_NAME,
                    DEFAULT_RECORDING_STORAGE_FOLDER_NAME);
        } else {
            return constructPath(INTERNAL_STORAGE_PATH,
                    DEFAULT_RECORDING_STORAGE_FOLDER_NAME);
        }
    }


    /**
     * @return common external and publicly shared directory of the given type with the app folder appended
     */
    String getSharedDirectory(String mediaType) {
        // Any Environment directory name works here, not only the keys of mExternalDirs, because
        // the public directory is resolved on each call.
        return constructPath(Environment.getExternalStoragePublicDirectory(mediaType).getAbsolutePath(),
                APP_FOLDER_NAME);
    }

    /**
     * @note this method may be used either for produce folder for savings by default by media type or it just creates folders by name
     */
    @NonNull
    String getStorageDirectory(int directoryType, MediaType mediaType, int storageType) {
        // Resolved for every storage type, so an unknown directoryType throws
        // IllegalStateException even when INTERNAL is asked for.
        ExternalDirectory target = getBaseExternalDirectory(directoryType, mediaType);
        switch (storageType) {
            case FileStorage.EXTERNAL:
                // For EXTERNAL the target folder already starts with the app name, so DOWNLOADS
                // gives <public Downloads path>/<app name>/downloads.
                return constructPath(target.getExternalPath(), getTargetFolder(directoryType, storageType));
            case FileStorage.APP_EXTERNAL:
                // Below Q, ringtones and notifications go to Android/media/<application
                // id>/<directory name>/<target> under the external root. Everything else uses the
                // app-specific external directory of the chosen entry and throws when that
                // directory is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        || !(directoryType == FileStorage.NOTIFICATIONS || directoryType == FileStorage.RINGTONES)) {
                    if (target.getAppExternalPath() != null) {
                        return constructPath(target.getAppExternalPath(), getTargetFolder(directoryType, storageType));
                    }
                    throw new IllegalStateException("App external storage not available.");
                }
                return constructPath(EXTERNAL_STORAGE_BASE_PATH, "Android", "media", AndroidUtil.getApplicationId(), target.getName(), getTargetFolder(directoryType, storageType));
            case FileStorage.INTERNAL:
                // The media type plays no part here: MEDIA resolves to the files directory itself
                // because its target folder is empty.
                return constructPath(INTERNAL_STORAGE_PATH, getTargetFolder(directoryType, storageType));
            default:
                throw new IllegalStateException("Wrong storage type provided.");
        }
    }

    /**
     * Maps a content type to its subfolder name. EXTERNAL storage gets the app name as a prefix,
     * so DOWNLOADS gives "<app name>/downloads" and NOTIFICATIONS gives just "<app name>", while
     * other storage types get the bare name. An unlisted content type yields an empty name.
     */
    @NonNull
    String getTargetFolder(@FileStorage.ContentType int directoryType, @FileStorage.StorageType int storageType) {
        String targetFolder = "";
        switch (directoryType) {
            case FileStorage.MEDIA:
                targetFolder = MEDIA_FOLDER_NAME;
                break;
            case FileStorage.DOWNLOADS:
                targetFolder = DOWNLOADS_FOLDER_NAME;
                break;
            case FileStorage.RINGTONES:
                targetFolder = RINGTONES_FOLDER_NAME;
                break;
            case FileStorage.BACKUP:
                targetFolder = BACKUP_FOLDER_NAME;
                break;
            case FileStorage.NOTIFICATIONS:
                targetFolder = NOTIFICATIONS_FOLDER_NAME;
                break;
            case FileStorage.LOGGING:
                targetFolder = LOGS_FOLDER_NAME;
                break;
            case FileStorage.QD_ICON:
                targetFolder = QD_FOLDER_NAME;
                break;
            //User can set any folder for recordings via settings
            case FileStorage.RECORDINGS: {
                targetFolder = DEFAULT_RECORDING_STORAGE_FOLDER_NAME;
                // Only EXTERNAL recordings use a custom preference path. Its relative folder is
                // returned as is, without the app-name prefix added at the end of the method, and
                // any failure keeps the default "recordings".
                if (storageType == FileStorage.EXTERNAL) {
                    if (recordingStoragePreference != null && !recordingStoragePreference.contains(INTERNAL_EXPANDABLE_RECORDING_PATH) && !recordingStoragePreference.contains(EXTERNAL_EXPANDABLE_RECORDING_PATH)) {
                        try {
                            return getExternalTargetFolder(new File(recordingStoragePreference));
                        } catch (IllegalArgumentException ex) {
                            LOG.error("Can't retrieve recordings custom external target folder (using default one) due to : " + ex.getMessage());
                        }
                    }
                }
                break;
            }
        }
        return storageType == FileStorage.EXTERNAL ? constructPath(APP_FOLDER_NAME, targetFolder) : targetFolder;
    }

    /**
     * @return dedicated folder for preparation to upload inside the app files folder
     */
    String getUploadsDirectory() {
        return constructPath(getAppFilesDirectory(), UPLOADS_FOLDER_NAME);
    }

    /**
     * Call this whenever the recording storage preference changes; the static value feeds the
     * recordings paths of every instance.
     */
    void onSettingsChanged() {
        if (Instance.preferences != null) {
            recordingStoragePreference = Instance.preferences.recordingStorage.get();
        }
    }

    /**
     * MEDIA is split by media type into Pictures, Movies, Music or Documents, and the other
     * content types ignore mediaType. Backup and logging share Documents, quick dial icons use
     * Pictures, and recordings follow the preference.
     */
    ExternalDirectory getBaseExternalDirectory(int directoryType, MediaType mediaType) {
        switch (directoryType) {
            case FileStorage.MEDIA:
                if (mediaType == MediaType.IMAGE) {
                    return mExternalDirs.get(Environment.DIRECTORY_PICTURES);
                } else if (mediaType == MediaType.VIDEO) {
                    return mExternalDirs.get(Environment.DIRECTORY_MOVIES);
                } else if (mediaType == MediaType.AUDIO) {
                    return mExternalDirs.get(Environment.DIRECTORY_MUSIC);
                } else {
                    return mExternalDirs.get(Environment.DIRECTORY_DOCUMENTS);
                }
            case FileStorage.DOWNLOADS:
                return mExternalDirs.get(Environment.DIRECTORY_DOWNLOADS);
            case FileStorage.RINGTONES:
                return mExternalDirs.get(Environment.DIRECTORY_RINGTONES);
            case FileStorage.BACKUP:
            case FileStorage.LOGGING:
                return mExternalDirs.get(Environment.DIRECTORY_DOCUMENTS);
            case FileStorage.NOTIFICATIONS:
                return mExternalDirs.get(Environment.DIRECTORY_NOTIFICATIONS);
            case FileStorage.QD_ICON:
                return mExternalDirs.get(Environment.DIRECTORY_PICTURES);
            case FileStorage.RECORDINGS:
                return getExternalRecordingsDirectory();
            default:
                throw new IllegalStateException("Failed to get base external directory.");
        }
    }

    /**
     * Places a new MediaStore file. On Q and later this is a relative path such as "<directory
     * name>/<app name>/downloads/" without the file name; before Q it is an absolute path ending
     * in fileName.
     */
    @NonNull
    String getMediaStoreRelativePath(String fileName, int directoryType) {
        ExternalDirectory externalDirectory = getBaseExternalDirectory(directoryType, fileName);
        String targetFolderName = getTargetFolder(directoryType, FileStorage.EXTERNAL);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? constructRelativePath(externalDirectory.getName(), targetFolderName)
                : constructPath(externalDirectory.getExternalPath(), targetFolderName, fileName);
    }

    /**
     * Pairs a public Environment directory name with a media type; the public path is fixed at
     * construction, while the app-specific path is looked up on every call.
     */
    public static class ExternalDirectory {
        private final MediaType mMediaType;
        private final String mName;
        private final String mExternalPath;


        public ExternalDirectory(MediaType aType, String aName) {
            mMediaType = aType;
            mName = aName;
            mExternalPath = Environment.getExternalStoragePublicDirectory(aName).getPath();
        }

        public String getAppExternalPath() {
            // getExternalFilesDir can return null when shared storage is unavailable, and callers
            // read null as having no app-specific path.
            File externalAppDir = AndroidUtil.getContext()
                    .getExternalFilesDir(mName);
            return externalAppDir != null ? externalAppDir.getPath() : null;
        }

        public String getExternalPath() {
            return mExternalPath;
        }

        public MediaType getMediaType() {
            return mMediaType;
        }

        public String getName() {
            return mName;
        }
    }
}
