package com.alleren.base.services.jobServices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Deletes the locally cached files on request
 */
public class FileDeletionService extends IntentService {

    //region Global Keys / Variables
    private static final String TAG = "FileDeletionService";
    /**
     * The extra holds a serialized Action enum value.
     */
    private static final String ACTION_KEY = "delete_action_key";
    //endregion

    public FileDeletionService() {
        super("FileDeletionService");
    }



    //region Required Public Intent Methods
    public static Intent getIntent(Context context, Action action) {
        Intent fileIntent = new Intent(context, FileDeletionService.class);
        fileIntent.putExtra(ACTION_KEY, action);
        return fileIntent;
    }
    //endregion Required Public Intent Methods


    //region Intent Processing
    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {

        //determine what type of deletion we're getting requested
        final Action toPerform = (Action) intent.getSerializableExtra(ACTION_KEY);

        // A null intent or missing extra fails here before any switch case runs.
        switch (toPerform){

            // Both actions run the same cleanup of every cached file.
            case DELETE_FILES_AND_VOICE_MAILS: //both handled by LocalFileCacheCleanUpJobService.deleteAllLocalFiles
            case DELETE_FILES:
                LocalFileCacheCleanUpJobService.deleteAllLocalFiles();
                break;


            default:
                Log.e(TAG, "Some unknown deletion action requested: " + toPerform);
        }

    }
    //endregion Intent Processing


    //region Models / Enums
    public enum Action{
        DELETE_FILES,
        DELETE_FILES_AND_VOICE_MAILS

    }
    //endregion
}
