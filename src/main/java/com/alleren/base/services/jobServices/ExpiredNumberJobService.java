package com.alleren.base.services.jobServices;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.TimeUtil;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.NotificationGenerator;

import java.util.List;

import javax.inject.Inject;

/**
 * This class helps schedules and listens for number expiring events
 */

public class ExpiredNumberJobService extends JobService {

    /**
     * Extra key holding the phone number id; onStartJob reads it back to look the number up again
     * when the job fires.
     */
    public static final String PHONE_ID="expiring_phone_id";
    public static final String EXPIRATION_TIME = "EXPIRATION_TIME_KEY";
    /**
     * Extra flag that routes onStartJob to the restore branch; expiring tasks store false and
     * restore tasks store true.
     */
    public static final String IS_RESTORE = "IS_RESTORE_NOTIFICATION";

    @Inject protected NotificationGenerator notificationGenerator;


    //region Class helper methods
    public static void buildAllExpiringTask(){

        // With no signed-in account, existing jobs are cancelled instead of new ones being
        // scheduled.
        if (TextUtils.isEmpty(AllerenApp.instance.getAccountId())){
            unregisterAlarms();
            return;
        }

        //fetch all current numbers
        List<PhoneNumber> phoneNumberList = NumbersDBTransaction.findAll();

        //schedule notifications based on expiring time
        for (PhoneNumber current : phoneNumberList){
            // Every task for a number uses the number id as its tag with replace-current, so only
            // the last task built per number stays scheduled.
            buildExpiringTask(current);
        }

    }

    //determines expiration bucket then creates expiring task
    public static void buildExpiringTask(@NonNull PhoneNumber numberToRemind){

        // Pins, hidden pins and subscriptions never get a task, and neither does a number that is
        // expired and not restorable.
        if ((PhoneNumber.Type.pin == numberToRemind.getType()) || (PhoneNumber.Type.hiddenPin == numberToRemind.getType())
                || (numberToRemind.getIsSubscription()) || (numberToRemind.isExpired() && !numberToRemind.isRestorable())){
            return; //cant expire a pin, a subscription or a phone number thats already expired and not restorable
        }

        // NONE means no expiry bucket applies, so a restore reminder is considered instead of an
        // expiring one.
        TimeUtil.ExpirationTime closestExpirationTime = TimeUtil.ExpirationTime.getExpiryEnumByTime(numberToRemind.getExpiresAt());
        if (TimeUtil.ExpirationTime.NONE == closestExpirationTime){

            //create restore notification if its expired or close to expired
            if (!numberToRemind.isExpired() || numberToRemind.isRestorableWithNoFee()) {
                // createRestoreTask still checks isRestorableWithNoFee itself, so an unexpired
                // number that fails that check gets no task here.
                createRestoreTask(numberToRemind);
            }
            else if (numberToRemind.isRestorable()){
                // Reached only for an expired number that can no longer be restored for free.
                createRestoreWithFeeTask(numberToRemind);
            }
        }
        else {
            //create expiring notification for the closest expiration bucket
            createExpireTask(numberToRemind, closestExpirationTime);
        }

    }


    //region Private helpers for creating the expiring and restore alarms
    private static void createRestoreTask(PhoneNumber numberToRemind){

        //number will be restorable with no fee
        final Bundle bundle = new Bundle();
        bundle.putString(PHONE_ID, numberToRemind.getId());
        bundle.putBoolean(IS_RESTORE, true);

        //check global setting of allowing number expired firings
        final boolean globalNotificationSetting = AllerenApp.instance.getSettings().isNumberExpiredNotificationEnabled();

        // Skips when the reminder was already shown, the global setting is off, or the number is
        // not restorable for free.
        if (numberToRemind.getShownRestoreNotification() || !numberToRemind.isRestorable() || !globalNotificationSetting || !numberToRemind.isRestorableWithNoFee()){
            return; //already shown or not applicable
        }

        //set to restore date in seconds
        Long seconds = ((numberToRemind.getExpiresAt() - System.currentTimeMillis()) /1000);
        // A past expiry gives a negative delay; clamping to 0 fires the job right away. For
        // example, expiry 5000 ms ago gives -5 s, which becomes 0.
        if (seconds < 0 ){
            seconds = 0L; //dont let seconds go negative
        }

        //schedule restore task
        try {
            // The tag is the number id and replace-current is true, so this replaces any pending
            // expiring task for the same number.
            Job myJob = AllerenApp.getDispatcher().newJobBuilder()
                    .setService(ExpiredNumberJobService.class)
                    .setTag(numberToRemind.getId()) // uniquely identifies the job
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(seconds.intValue(), seconds.intValue()))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setExtras(bundle)
                    .build();

            // Scheduling failures are caught and logged, so the caller is never interrupted.
            AllerenApp.getDispatcher().mustSchedule(myJob);
        }
        catch (Exception e){
            LoggingHelper.logException(e);
        }
    }

    private static void createRestoreWithFeeTask(PhoneNumber numberToRemind){

        //number will only be restorable with a fee
        final Bundle bundle = new Bundle();
        bundle.putString(PHONE_ID, numberToRemind.getId());
        bundle.putBoolean(IS_RESTORE, true);

        //check global settings for firing the fee notification
        final boolean globalNotificationSetting = AllerenApp.instance.getSettings().isNumberExpiredFeeNotificationEnabled();

        // This is the reverse of the free-restore check: it runs only while the number is
        // restorable but not for free.
        if (numberToRemind.getShownRestoreFeeNotification() || !numberToRemind.isRestorable() || !globalNotificationSetting || numberToRemind.isRestorableWithNoFee()){
            return; //already shown or not applicable
        }


        //set to restore fee date in seconds
        Long seconds = ((numberToRemind.getRestoreFeeActiveAt() - System.currentTimeMillis()) /1000);
        // The delay counts from getRestoreFeeActiveAt, not from expiry; a time already past is
        // clamped to an immediate run.
        if (seconds < 0 ){
            seconds = 0L; //dont let seconds go negative
        }

        //schedule restore task
        try {
            Job myJob = AllerenApp.getDispatcher().newJobBuilder()
                    .setService(ExpiredNumberJobService.class)
                    .setTag(numberToRemind.getId()) // uniquely identifies the job
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(seconds.intValue(), seconds.intValue()))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setExtras(bundle)
                    .build();

            AllerenApp.getDispatcher().mustSchedule(myJob);
        }
        catch (Exception e){
            LoggingHelper.logException(e);
        }
    }

    /**
     * The bucket ordinal is stored so onStartJob can rebuild the enum with fromOrdinal; reordering
     * the enum breaks jobs that are already scheduled.
     */
    private static void createExpireTask(PhoneNumber numberToRemind, TimeUtil.ExpirationTime expirationTime){

        final Bundle bundle = new Bundle();
        bundle.putString(PHONE_ID, numberToRemind.getId());
        bundle.putInt(EXPIRATION_TIME, expirationTime.ordinal());
        bundle.putBoolean(IS_RESTORE, false);

        //grab sleep seconds
        int sleepSeconds =  expirationTime.getAlarmTime(numberToRemind.getExpiresAt()).intValue();

        //skip if the alarm time has already passed
        if (sleepSeconds < 0){
            // A negative delay means this bucket's alarm moment has passed, so nothing is
            // scheduled.
            return;
        }

        Log.v("allerenSche", "triggering alarm in: " + sleepSeconds + " seconds");

        //schedule alarm
        try {
            Job myJob = AllerenApp.getDispatcher().newJobBuilder()
                    .setService(ExpiredNumberJobService.class)
                    .setTag(numberToRemind.getId()) // uniquely identifies the job
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(sleepSeconds, sleepSeconds))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setExtras(bundle)
                    .build();

            AllerenApp.getDispatcher().mustSchedule(myJob);
        }
        catch (Exception e){
            LoggingHelper.logException(e);
        }

    }
    //endregion Private helpers for creating the expiring and restore alarms

    public static void unregisterAlarm(@NonNull PhoneNumber numberToRemind){
        // Cancels by tag, which is the number id, so it removes whichever task that number
        // currently has.
        AllerenApp.getDispatcher().cancel(numberToRemind.getId());
    }

    public static void unregisterAlarms(){

        // Runs on a background thread because it reads the database; it returns before the
        // cancellations finish.
        new Thread(() -> {

            List<PhoneNumber> numbers = NumbersDBTransaction.findAllAccounts();
            for(PhoneNumber current : numbers){
                unregisterAlarm(current);
            }

        }).start();

    }
    //endregion


    //region Required methods for JobScheduler
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        // The framework creates the service instance, so the generator is injected on first start
        // if it was not set already.
        if (notificationGenerator == null){
            Dagger.stab(this);
        }

        // The work runs off the main thread; returning true tells the dispatcher that jobFinished
        // will be called later.
        new Thread(){
            @Override
            public void run() {

                //grab phone id from bundle
                String phoneNumberId = jobParameters.getExtras().getString(PHONE_ID);
                Boolean restore = jobParameters.getExtras().getBoolean(IS_RESTORE);


                PhoneNumber phoneNumber = NumbersDBTransaction.findById(phoneNumberId);

                // The number was removed after scheduling, so the job ends without a retry.
                if (phoneNumber == null){
                    //cancel task
                    jobFinished(jobParameters, false);
                    return;
                }

                if (restore){

                    // State is checked again at fire time, since the number may have changed since
                    // scheduling.
                    if (phoneNumber.isExpired() && !phoneNumber.isRestorableWithNoFee()){
                        if (phoneNumber.isRestorable()) {
                            notificationGenerator.generateRestoreFeeNumberNotification(phoneNumber);
                        }
                    }
                    else {
                        notificationGenerator.generateRestoreNumberNotification(phoneNumber);
                    }
                    //end task
                    jobFinished(jobParameters, false);
                    return;
                }

                //grab expiration time
                TimeUtil.ExpirationTime expirationTime = TimeUtil.ExpirationTime.fromOrdinal(jobParameters.getExtras().getInt(EXPIRATION_TIME, TimeUtil.ExpirationTime.NONE.ordinal()));

                //fire notification
                if(TimeUtil.ExpirationTime.NONE == expirationTime){
                    // Handles a job that has no stored bucket, since the default is NONE, in the
                    // same way as a restore job.
                    if (phoneNumber.isExpired() && !phoneNumber.isRestorableWithNoFee()){
                        if (phoneNumber.isRestorable()) {
                            notificationGenerator.generateRestoreFeeNumberNotification(phoneNumber);
                        }
                    }
                    else {
                        notificationGenerator.generateRestoreNumberNotification(phoneNumber);
                    }
                    //end task
                    jobFinished(jobParameters, false);
                    return;
                }
                else{
                    // After an expiring notice, buildExpiringTask below schedules the next closer
                    // bucket or a restore task under the same tag.
                    notificationGenerator.generateExpiringNumberNotification(phoneNumber, expirationTime);
                }

                //register another task in its place if its closer to being expired
                buildExpiringTask(phoneNumber);

                //end task
                jobFinished(jobParameters, false);

            }
        }.start();


        return true;
    }

    /**
     * Returning true asks the dispatcher to reschedule if the job is stopped early.
     */
    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        return true;
    }
    //endregion Required methods for JobScheduler
}
