/*
 * Runs one recordings migration inside WorkManager, chosen by the integer STORAGE_TYPE input. Type
 * 0 saves the documents FilesMigration published through FileStorageManager, and type 2 moves
 * files from the legacy folder given by SOURCE_BASE_PATH. Only names matching the app's call or
 * voice recording patterns are copied, and a source is deleted only after FileStorageManager can
 * find the saved copy. Progress goes out as a percentage under PROGRESS and, once an SDK
 * foreground service is active, as an ongoing notification that is cancelled two seconds after
 * completion. Moved call recordings also get their call history entry repointed to the new path.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.R;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.CallEventQuery;
import cz.dorvezo.libsoftphone.event.history.EventPaging;
import cz.dorvezo.libsoftphone.event.history.StreamQuery;
import cz.dorvezo.libsoftphone.internal.MediaType;
import cz.dorvezo.libsoftphone.internal.SDKForegroundService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordingsMigrationWorker extends Worker {

    private static final Log LOG = new Log(RecordingsMigrationWorker.class);
    /**
     * Keys of the worker's input data; STORAGE_TYPE must be 0 or 2, and any other or missing value
     * fails the work.
     */
    public static final String STORAGE_TYPE = "storage_type";
    public static final String TARGET_BASE_PATH = "target_base_path";
    public static final String SOURCE_BASE_PATH = "source_base_path";
    /**
     * Progress data key holding a whole percentage from 0 to 100.
     */
    public static final String PROGRESS = "progress";
    /**
     * One notification id shared by both branches, so each cancel method removes whichever bar is
     * showing.
     */
    private static final int NOTIFICATION_ID = 110000;
    /**
     * The channel id reuses the log tag string.
     */
    private static final String NOTIFICATION_CHANNEL_ID = LOG.tag;
    private static final String CALL_RECORDING_NAME_FORMAT = "rec_\\d{4}_\\d{4}_\\d{4}@\\d{6}_\\d{6}\\.wav";
    private static final String VOICE_RECORDING_NAME_FORMAT = "rec_\\d{8}_\\d{6}\\.ogg";

    private NotificationManager mNotificationManager;
    /**
     * Set once an SDK foreground service is seen and never cleared, so every later progress call
     * keeps updating the notification.
     */
    private boolean mIsInitForeground;

    public RecordingsMigrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and there the notification needs its
        // channel before it can be shown.
        if (Build.VERSION.SDK_INT >= 26) createChannel();
        // Reports 0 % right away so observers see progress before doWork starts; a total of 1
        // avoids the zero-total early return.
        postProgress(1, 0);
    }

    private void cancelExternalNotification() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                AndroidUtil.getString(R.string.notification_channel_migration),
                NotificationManager.IMPORTANCE_LOW);

        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setShowBadge(false);

        mNotificationManager.createNotificationChannel(channel);
    }

    /**
     * Builds a determinate bar showing progress out of progressMax with the percent text; ongoing,
     * so the user cannot swipe it away while work runs.
     */
    private ForegroundInfo createForegroundInfo(int progressMax, int progress, String progressInfo) {
        Context context = getApplicationContext();
        final String title = AndroidUtil.getString(R.string.migration_recordings_title);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(progressInfo)
                .setSmallIcon(R.drawable.ic_migration_black)
                .setOngoing(true)
                .setProgress(progressMax, progress, false);

        Notification notification = mBuilder.build();

        return new ForegroundInfo(NOTIFICATION_ID, notification);
    }

    private void cancelInternalNotification() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Needs an existing document whose MIME type maps to AUDIO and whose name fully matches the
     * chosen pattern.
     */
    private boolean isAppRecordingFile(DocumentFile documentFile, boolean isCallRecording) {
        if (!documentFile.exists()) {
            return false;
        }
        MediaType mediaType = MediaType.fromMimeType(documentFile.getType());
        if (mediaType != MediaType.AUDIO) {
            return false;
        }
        String name = documentFile.getName();
        String recordingNameFormat = isCallRecording ? CALL_RECORDING_NAME_FORMAT : VOICE_RECORDING_NAME_FORMAT;
        return name.matches(recordingNameFormat);
    }

    /**
     * File variant: the media type comes from the file name via FileUtil, and directories fail the
     * isFile check.
     */
    private boolean isAppRecordingFile(File documentFile, boolean isCallRecording) {
        if (!documentFile.isFile()) {
            return false;
        }
        MediaType mediaType = FileUtil.getMediaType(documentFile.getName());
        if (mediaType != MediaType.AUDIO) {
            return false;
        }
        String name = documentFile.getName();
        String recordingNameFormat = isCallRecording ? CALL_RECORDING_NAME_FORMAT : VOICE_RECORDING_NAME_FORMAT;
        return name.matches(recordingNameFormat);
    }

    private Result migrateExternalRecordings() {

        // Copies the published list, so clearing it from FilesMigration during the loop does not
        // affect iteration; an empty list fails the work.
        List<DocumentFile> filesList = new ArrayList<>(FilesMigration.getPendingRecordings());
        if (filesList.isEmpty()) {
            return Result.failure();
        }
        String targetBasePath = getInputData().getString(TARGET_BASE_PATH);
        if (targetBasePath == null) {
            return Result.failure();
        }
        int storageType;
        // A target path containing getExpandableRecordingPath(false) selects storage type 2, and
        // any other path selects type 0.
        if (targetBasePath.contains(FileStorageManager.get().getExpandableRecordingPath(false))) {
            storageType = 2;
        } else {
            storageType = 0;
        }

        int total = filesList.size();
        int progress = 0;
        // Files that are not recordings or already exist in storage are only counted; a failed
        // save is counted and skipped, leaving the source in place.
        for (DocumentFile documentFile : filesList) {
            if (isAppRecordingFile(documentFile, false)
                    || isAppRecordingFile(documentFile, true)) {
                String fileName = documentFile.getName();
                if (FileStorageManager.get().getFile(fileName, 1, storageType) == null) {
                    if (FileStorageManager.get().save(documentFile.getUri(), fileName, 1, storageType) == null) {
                        progress++;
                        LOG.error("error of saving file : " + fileName);
                        continue;
                    }

                    // Only call recordings carry a history attribute; the update is posted to the
                    // handler and may finish after this loop has moved on.
                    if (isAppRecordingFile(documentFile, true)) {
                        String path = FilePathManager.constructPath(targetBasePath, fileName);
                        updateRecordingAttribute(path, fileName, success -> {
                            if (!success) {
                                LOG.error("error of updating attribute file : " + fileName);
                            }
                        });
                    }
                    // The source is deleted only when the saved copy can be looked up again.
                    if (FileStorageManager.get().getFile(fileName, 1, storageType) != null) {
                        documentFile.delete();
                    }
                    progress++;
                    postProgress(total, progress);
                    continue;
                }
            }
            progress++;
        }
        // Forces 100 % even when skipped files never posted progress, e.g. three skipped files out
        // of three.
        postProgress(total, total);
        // The delayed cancel leaves the finished bar visible for two seconds.
        AndroidUtil.handler.postDelayed(this::cancelExternalNotification, 2000);
        return Result.success();
    }

    private Result migrateInternalRecordings() {
        String sourceBasePath = getInputData().getString(SOURCE_BASE_PATH);
        if (sourceBasePath == null) {
            return Result.failure();
        }
        File directory = new File(sourceBasePath);
        // A missing or unreadable folder skips the loop but still reports 100 % and success.
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                int total = files.length;
                int progress = 0;
                for (File file : files) {
                    if (!isAppRecordingFile(file, false) && !isAppRecordingFile(file, true)) {
                        progress++;
                        continue;
                    }
                    // Counted before saving so the posted value includes the current file, e.g.
                    // the second of four files posts 50 %.
                    progress++;
                    // Names already present in storage type 2 are left alone, and their legacy
                    // file is kept.
                    if (FileStorageManager.get().getFile(file.getName(), 1, 2) == null) {
                        if (FileStorageManager.get().save(file, 1, 2) == null) {
                            LOG.error("error of saving file : " + file.getName());
                            postProgress(total, progress);
                            continue;
                        }
                        if (FileStorageManager.get().getFile(file.getName(), 1, 2) != null) { //file saved successfully then remove original file
                            file.delete();
                        }
                        postProgress(total, progress);
                    }
                }
            }
        }
        postProgress(1, 1);
        AndroidUtil.handler.postDelayed(this::cancelInternalNotification, 2000);
        return Result.success();
    }

    private Result migrateRecordings() {
        // -1 marks a missing key.
        int storageType = getInputData().getInt(STORAGE_TYPE, -1);
        if (storageType == -1) {
            return Result.failure();
        }
        switch (storageType) {
            case 0:
                return migrateExternalRecordings();
            case 2:
                return migrateInternalRecordings();
            default:
                return Result.failure();
        }

    }

    /**
     * The percent truncates toward zero, e.g. 2 of 3 gives 66, and a total of 0 is ignored. The
     * foreground notification starts only after an SDK foreground service has been seen active.
     */
    private void postProgress(int total, int progress) {
        if (total == 0) {
            return;
        }
        Data.Builder builder = new Data.Builder();
        int percent = (int) ((float) progress / total * 100);
        builder.putInt(PROGRESS, percent);
        setProgressAsync(builder.build());
        if (!mIsInitForeground) {
            if (SDKForegroundService.getActiveServices().size() > 0) {
                mIsInitForeground = true;
            }
        }
        if (mIsInitForeground) {
            setForegroundAsync(createForegroundInfo(total, progress, percent + " %"));
        }
    }

    /**
     * Runs later on AndroidUtil.handler. It strips the extension and the rec_ prefix and splits on
     * underscore, at-sign or bar, so a call name yields five parts: part 1 becomes the remote user
     * pattern, and parts 3 and 4, read as yyMMdd and kkmmss in GMT, give the lower time bound. One
     * matching call event with a recording is fetched, and its path is replaced only when its
     * recording attribute ends with the file name.
     */
    private void updateRecordingAttribute(String newFilePathName, String attributeName, AttributeCallback callback) {

        AndroidUtil.handler.post(() -> {

            String newAttributeName = FileUtil.getFileNameWithoutExtension(attributeName);
            newAttributeName = newAttributeName.replace("rec_", "");
            String[] newAttributeStr = newAttributeName.split("[_|@]");

            Date d = null;
            try {
                // Digits that do not parse leave d null, and the callback reports false.
                d = new SimpleDateFormat("yyMMddkkmmssz", Locale.ENGLISH).parse(newAttributeStr[3] + newAttributeStr[4] + "GMT 00:00");
            } catch (ParseException ignore) {
            }

            if (d == null) {
                callback.onUpdate(false);
                return;
            }
            CallEventQuery query = new CallEventQuery();
            query.streamKey = StreamQuery.legacyCallHistoryStreamKey();
            query.withRecording = true;
            query.remoteUserPattern = newAttributeStr[1];
            query.newerThan = Timestamp.fromDate(d);

            EventPaging eventPaging = new EventPaging();
            eventPaging.order = 0;
            eventPaging.limit = 1;
            Event[] events = Instance.Events.fetch(query, eventPaging).events;
            if (events.length > 0) {

                // the stored recording must refer to this file (possibly on another path) to be updated
                CallEvent callEvent = (CallEvent) events[0];
                String recordingAttribute = callEvent.getAttribute("recording");

                if (recordingAttribute != null && recordingAttribute.endsWith(attributeName)) {
                    callEvent.updateRecordingFilePath(newFilePathName);

                    callback.onUpdate(true);
                } else {
                    callback.onUpdate(false);

                }
            }
        });
    }


    @NonNull
    @Override
    public Result doWork() {
        // WorkManager calls this on a background thread, so the blocking storage and history calls
        // run off the main thread.
        return migrateRecordings();

    }

    /**
     * Reports whether the call history entry was repointed to the new file.
     */
    private interface AttributeCallback {
        void onUpdate(boolean success);
    }

}
