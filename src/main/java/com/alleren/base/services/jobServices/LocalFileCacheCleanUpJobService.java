package com.alleren.base.services.jobServices;

import android.text.TextUtils;

import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.models.server.Event;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class helps schedules and clear the local file cache
 */
public class LocalFileCacheCleanUpJobService extends JobService {

    //region Class helper methods
    public static void createLocalFileJobSchedule(){

        // The fixed tag with replace-current false means calling this again keeps the existing
        // recurring job.
        Job myJob = AllerenApp.getDispatcher().newJobBuilder()
                .setService(LocalFileCacheCleanUpJobService.class)
                .setTag("AllerenLocalFileCleanUp") // uniquely identifies the job
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(0, 24 * 60 * 60)) // Run between 0 and 24hr
                .setReplaceCurrent(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .build();
        AllerenApp.getDispatcher().mustSchedule(myJob);
    }
    //endregion

    //region Required methods for JobScheduler
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Runs off the main thread; jobFinished with true asks for a reschedule.
        new Thread(){
            @Override
            public void run() {
                //do operations

                deleteAllLocalFiles();

                //end task
                jobFinished(jobParameters, true);
            }
        }.start();


        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        // Returning false means a stopped run is not retried early; the recurring schedule still
        // applies.
        return false;
    }



    /**
     * Called both by the recurring job and by FileDeletionService.
     */
    public static void deleteAllLocalFiles(){

        //grab all stale message events with attachments
        List<Event> voiceMailMessages = EventsDBTransaction.getAllStaleMessageEventsWithAttachments();
        // Events are copied after clearing and written back in bulk, so the database no longer
        // points at the deleted files.
        List<Event> voiceMailsWithNoCachedFiles = new ArrayList<>(voiceMailMessages.size());

        for (Event current : voiceMailMessages){
            //delete cached file if it exists
            voiceMailsWithNoCachedFiles.add(clearLocalFileForEvent(current));
        }

        EventsDBTransaction.bulkInsert(voiceMailsWithNoCachedFiles, true);
    }


    //deletes the local files for an event
    public synchronized static Event clearLocalFileForEvent(Event voiceMail){
        //delete file
        if (!TextUtils.isEmpty(voiceMail.getLocalFileLocation())){
            //delete file
            File file = new File(voiceMail.getLocalFileLocation());
            if (file.exists()){
                file.delete();
            }
            //clear file
            voiceMail.setLocalFileLocation(null);
        }

        //delete thumbnail if not null
        if (!TextUtils.isEmpty(voiceMail.getLocalThumbnailLocation())){
            //delete file
            File file = new File(voiceMail.getLocalThumbnailLocation());
            if (file.exists()){
                file.delete();
            }

            //clear file
            voiceMail.setLocalThumbnailLocation(null);
        }

        //clear local encryption key
        voiceMail.setLocalFileKey(null);
        // The local file, thumbnail and key fields are cleared on the passed event as well as on
        // the returned copy.
        return new Event(voiceMail);
    }
    //endregion


}
