/*
 * Schedules background moves of call and voice recordings through WorkManager and tracks them.
 * External moves publish the chosen documents in a shared static list that
 * RecordingsMigrationWorker reads, then enqueue a worker tagged for external work. Internal moves
 * enqueue a worker pointed at the legacy recordings folder under the app's files directory. Both
 * kinds share one unique work name with APPEND_OR_REPLACE, so a new request queues behind a
 * running one. A forever-observer on both tags clears the shared list when external work finishes,
 * and detaches itself once every matching work item is finished.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.Instance;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class FilesMigration {
    private static final String RECORDINGS_MIGRATION_WORK_NAME = "recordings_migration";
    private static final String RECORDINGS_MIGRATION_WORK_INTERNAL = "recordings_migration_internal";
    private static final String RECORDINGS_MIGRATION_WORK_EXTERNAL = "recordings_migration_external";
    /**
     * Resolved once when the class loads by joining the files directory, the application name and
     * "recordings" with FilePathManager, so AndroidUtil must already have a context at that point.
     */
    private static final String LEGACY_RECORDINGS_PATH = FilePathManager.constructPath(
            AndroidUtil.getContext().getFilesDir().getAbsolutePath(),
            AndroidUtil.getApplicationName(),
            "recordings");

    /**
     * Public audio folders; a recording path inside any of them counts as already migrated in
     * isUserPendingMigration.
     */
    private static final List<String> sAudioDirectories = new ArrayList<>(Arrays.asList(Environment.DIRECTORY_MUSIC,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES));

    /**
     * Documents awaiting an external move; volatile so that a list assigned on the caller's thread
     * is seen by the worker thread that reads it.
     */
    static volatile List<DocumentFile> sPendingRecordings = new ArrayList<>();

    /**
     * Hands out the current list object itself, so the worker copies it before iterating while
     * clearPendingRecordings may empty it.
     */
    static synchronized List<DocumentFile> getPendingRecordings() {

        return sPendingRecordings;
    }

    /**
     * Guards initWorkObserver against attaching a second observer; it is reset once all observed
     * work has finished.
     */
    private boolean mIsWorkObserved;
    /**
     * Matches work carrying either migration tag; used both by the observer and by
     * isMigrationInProgress.
     */
    private WorkQuery mWorkQuery = WorkQuery.Builder
            .fromTags(Arrays.asList(RECORDINGS_MIGRATION_WORK_EXTERNAL, RECORDINGS_MIGRATION_WORK_INTERNAL))
            .build();

    private void initWorkObserver() {
        if (mIsWorkObserved) {
            return;
        }
        mIsWorkObserved = true;
        WorkManager workManager = WorkManager.getInstance(AndroidUtil.getContext());
        // Pruning removes eligible finished entries from WorkManager's database, so the new
        // observer's reports are not dominated by old finished runs.
        workManager.pruneWork();
        LiveData<List<WorkInfo>> infoLiveData = workManager.getWorkInfosLiveData(mWorkQuery);
        // observeForever has no lifecycle owner and LiveData requires it on the main thread, so
        // the migrate methods must be called there; removal happens in onChanged.
        infoLiveData.observeForever(new Observer<List<WorkInfo>>() {
            boolean isAllDone;

            @Override
            public void onChanged(List<WorkInfo> workInfos) {
                if (workInfos == null || workInfos.isEmpty()) {
                    return;
                }
                // Reset on every update, so a single unfinished item keeps the observer attached,
                // e.g. finished internal work with external work still running leaves it in place.
                isAllDone = true;
                for (WorkInfo workInfo : workInfos) {
                    if (workInfo.getState().isFinished()) {
                        // Only a finished external run empties the shared list, since internal
                        // work never reads it.
                        if (workInfo.getTags().contains(RECORDINGS_MIGRATION_WORK_EXTERNAL)) {
                            clearPendingRecordings();
                        }
                    } else {
                        isAllDone = false;
                    }
                }
                if (isAllDone) {
                    infoLiveData.removeObserver(this);
                    mIsWorkObserved = false;
                }
            }
        });
    }

    private void migrateInternalRecordings() {
        // Skips the request while isMigrationInProgress finds unfinished work with the internal
        // tag.
        if (isMigrationInProgress(RECORDINGS_MIGRATION_WORK_INTERNAL)) {
            return;
        }
        initWorkObserver();
        WorkManager workManager = WorkManager.getInstance(AndroidUtil.getContext());
        Data.Builder builder = new Data.Builder();
        // Storage type 2 selects the worker's internal branch, which reads files from
        // SOURCE_BASE_PATH.
        builder.putInt(RecordingsMigrationWorker.STORAGE_TYPE, 2);
        builder.putString(RecordingsMigrationWorker.SOURCE_BASE_PATH, LEGACY_RECORDINGS_PATH);

        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RecordingsMigrationWorker.class)
                .addTag(RECORDINGS_MIGRATION_WORK_INTERNAL)
                .setInputData(data)
                .build();

        // Sharing the unique name with external requests appends this work after any pending
        // migration instead of running both at once.
        workManager.enqueueUniqueWork(RECORDINGS_MIGRATION_WORK_NAME
                , ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);

    }

    void clearPendingRecordings() {
        sPendingRecordings.clear();
    }

    /**
     * Blocks on WorkManager's future; any exception while fetching leaves workInfos null and
     * reports false. Without a tag any unfinished item gives true; with a tag the first unfinished
     * item in the list decides, true only if it carries that tag.
     */
    boolean isMigrationInProgress(@Nullable String tag) {
        WorkManager workManager = WorkManager.getInstance(AndroidUtil.getContext());
        List<WorkInfo> workInfos = null;
        try {
            workInfos = workManager.getWorkInfos(mWorkQuery).get();

        } catch (Exception ignore) {

        }
        if (workInfos != null && !workInfos.isEmpty()) {
            for (WorkInfo workInfo : workInfos) {
                if (workInfo.getState().isFinished()) {
                    continue;
                }
                if (tag != null) {
                    if (workInfo.getTags().contains(tag)) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    boolean isUserPendingMigration() {
        // Returns false when the configured path contains either expandable recording path or the
        // path of any public audio directory; every other path reports true.
        String recordingPath = Instance.preferences.recordingStorage.get();
        if (recordingPath.contains(FileStorageManager.get().getExpandableRecordingPath(true))
                || recordingPath.contains(FileStorageManager.get().getExpandableRecordingPath(false))) {
            return false;
        }
        for (String audioDirectory : sAudioDirectories) {
            if (recordingPath.contains(Environment.getExternalStoragePublicDirectory(audioDirectory).getPath())) {
                return false;
            }
        }
        return true;
    }

    void migrateExternalRecordings(List<DocumentFile> fileList, FileStorageManager.MigrationListener listener) {
        if (isMigrationInProgress(RECORDINGS_MIGRATION_WORK_EXTERNAL)) {
            return;
        }
        initWorkObserver();
        // A new list is published so that files from an earlier request do not carry over.
        sPendingRecordings = new ArrayList<>(fileList);
        // The worker receives the current preference as its target path and picks the destination
        // storage from it.
        String recordingPath = Instance.preferences.recordingStorage.get();
        WorkManager workManager = WorkManager.getInstance(AndroidUtil.getContext());
        Data.Builder builder = new Data.Builder();
        // Storage type 0 routes the worker to its external branch; the documents travel through
        // sPendingRecordings rather than input data, so they are published before enqueueing.
        builder.putInt(RecordingsMigrationWorker.STORAGE_TYPE, 0);
        builder.putString(RecordingsMigrationWorker.TARGET_BASE_PATH, recordingPath);
        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RecordingsMigrationWorker.class)
                .addTag(RECORDINGS_MIGRATION_WORK_EXTERNAL)
                .setInputData(data)
                .build();

        workManager.enqueueUniqueWork(RECORDINGS_MIGRATION_WORK_NAME
                , ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);

        // The listener observes only this request's WorkInfo, bound to its own lifecycle owner, so
        // it detaches when that owner is destroyed.
        if (listener != null) {
            workManager.getWorkInfoByIdLiveData(workRequest.getId()).observe(listener.getLifecycleOwner(), listener);
        }


    }

    void migrateInternalLegacyFiles() {
        // listFiles returns null for a missing folder or a read error; only a non-empty folder
        // triggers the internal migration.
        File file = new File(LEGACY_RECORDINGS_PATH);
        if (file.listFiles() != null && file.listFiles().length > 0) {
            migrateInternalRecordings();
        }
    }

}
