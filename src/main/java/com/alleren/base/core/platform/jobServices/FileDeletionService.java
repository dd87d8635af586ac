/*
 * IntentService that runs a requested file clean-up on its worker thread. createIntent packs a
 * DeletionAction into a serializable extra, and onHandleIntent reads it back under the same key
 * and, for either action, calls LocalFileCacheCleanUpWorker.clearStaleEvents.
 */
package com.alleren.base.core.platform.jobServices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FileDeletionService extends IntentService {

    private final static String LOG_TAG = FileDeletionService.class.getSimpleName();

    public FileDeletionService() {
        super("FileDeletionService");
    }

    public static Intent createIntent(Context context, DeletionAction deletionAction) {
        Intent intent = new Intent(context, FileDeletionService.class);
        // The enum is stored as a Serializable and must be read with this same key.
        intent.putExtra("delete_action_key", deletionAction);
        return intent;
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        DeletionAction deletionAction = (DeletionAction) intent.getSerializableExtra("delete_action_key");
        // Both actions currently take the same path; any other value is only logged.
        switch (deletionAction) {
            case DELETE_FILES_AND_VOICE_MAILS:
            case DELETE_FILES:
                LocalFileCacheCleanUpWorker.clearStaleEvents();
                break;
            default:
                Log.e(LOG_TAG, "Some unknown deletion action requested: " + deletionAction);
                break;
        }
    }

    public enum DeletionAction {
        DELETE_FILES,
        DELETE_FILES_AND_VOICE_MAILS
    }
}
