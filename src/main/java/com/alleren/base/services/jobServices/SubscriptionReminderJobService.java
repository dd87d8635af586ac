/*
 * Schedules one-shot reminder jobs, one per account subscription, through the app's job
 * dispatcher, and shows a reminder notification when a job fires. buildAllReminderTask hands each
 * stored subscription to buildSubscriptionLineReminderTask, which filters it and then schedules a
 * job tagged with the subscription id, so a new job for the same subscription replaces the old one
 * and cancelling by id removes it. When a job runs, onStartJob looks the subscription up on a
 * worker thread from the id in the job extras and asks the generator for the notification.
 */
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
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.services.NotificationGenerator;

import java.util.List;

import javax.inject.Inject;

/**
 * This class helps schedules and fires subscription line reminder notifications
 */

public class SubscriptionReminderJobService extends JobService {

    /**
     * Extras key that carries the subscription id from createLineReminderTask to onStartJob.
     */
    public static final String SUBSCRIPTION_ID="subscription_id";

    /**
     * Set by the members injector, or by Dagger.stab(this) in onStartJob while still null.
     */
    @Inject protected NotificationGenerator notificationGenerator;


    //region Class helper methods
    public static void buildAllReminderTask(){

        // TextUtils.isEmpty is true for both null and "", and in either case the existing reminder
        // jobs are cancelled instead of new ones being built.
        if (TextUtils.isEmpty(AllerenApp.instance.getAccountId())){
            // unregisterAlarms cancels on its own thread, so this method returns before the
            // cancellation finishes.
            unregisterAlarms();
            return;
        }

        //fetch all current subscriptions
        List<AccountSubscription> subscriptions = AccountSubscriptionsDbTransaction.findAll();

        //schedule notifications based on expiring time
        for (AccountSubscription current : subscriptions){
            buildSubscriptionLineReminderTask(current);
        }

    }

    //schedules a renewal task for the line if applicable
    public static void buildSubscriptionLineReminderTask(@NonNull AccountSubscription accountSubscription){

        // The subscription itself decides whether it needs a reminder; when it does not, no job is
        // scheduled or cancelled here.
        if (!accountSubscription.shouldBuildReminderNotification()){
            return;
        }
        createLineReminderTask(accountSubscription);
    }

    //region Private helpers for creating the reminder alarm
    private static void createLineReminderTask(AccountSubscription accountSubscription){

        final Bundle bundle = new Bundle();
        bundle.putString(SUBSCRIPTION_ID, accountSubscription.getId());

        //grab sleep seconds
        int sleepSeconds =  accountSubscription.getAlarmTime().intValue();

        //skip if the alarm time has already passed
        if (sleepSeconds < 0){
            // A negative delay means the reminder time has passed, so nothing is scheduled; a
            // delay of 0 still schedules, giving executionWindow(0, 0) for an immediate run.
            return;
        }

        Log.v("allerenSche", "triggering alarm in: " + sleepSeconds + " seconds");

        //schedule alarm
        try {
            // Both ends of the window are sleepSeconds, so the job is asked to run at that exact
            // delay. Lifetime.FOREVER keeps the job across device reboots.
            Job myJob = AllerenApp.getDispatcher().newJobBuilder()
                    .setService(SubscriptionReminderJobService.class)
                    .setTag(accountSubscription.getId()) // uniquely identifies the job
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(sleepSeconds, sleepSeconds))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setExtras(bundle)
                    .build();
            // mustSchedule throws when scheduling fails, and the catch below only logs the error.
            AllerenApp.getDispatcher().mustSchedule(myJob);
        }
        catch (Exception e){
            LoggingHelper.logException(e);
        }
    }

    /**
     * Uses the same tag that createLineReminderTask gave the job, the subscription id.
     */
    public static void unregisterAlaram(@NonNull AccountSubscription accountSubscription){
        AllerenApp.getDispatcher().cancel(accountSubscription.getId());
    }

    public static void unregisterAlarms(){

        // The database read runs on a new thread, so callers do not wait for the jobs to be
        // cancelled.
        new Thread(() -> {

            List<AccountSubscription> subscriptions = AccountSubscriptionsDbTransaction.findAllAccounts();
            for(AccountSubscription current : subscriptions){
                unregisterAlaram(current);
            }

        }).start();
    }
    //endregion


    //region Required methods for JobScheduler
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        // The generator is injected here when the field is null, before the worker thread uses it.
        if (notificationGenerator == null){
            Dagger.stab(this);
        }

        // The work runs off the calling thread, and returning true below tells the dispatcher the
        // job continues until jobFinished is called.
        new Thread(){
            @Override
            public void run() {

                //grab subscription id from bundle
                String subscriptionId = jobParameters.getExtras().getString(SUBSCRIPTION_ID);

                // A job with no id ends at once, and false asks for no reschedule.
                if (TextUtils.isEmpty(subscriptionId)){
                    //cancel task
                    jobFinished(jobParameters, false);
                    return;
                }
                
                //find subscription
                AccountSubscription accountSubscription = AccountSubscriptionsDbTransaction.findById(subscriptionId);
                // If the subscription no longer exists, no notification is shown, but the job
                // still finishes.
                if (accountSubscription != null) {
                    notificationGenerator.generateSubscriptionLineReminderNotification(accountSubscription);
                }
                //end task
                jobFinished(jobParameters, false);
            }
        }.start();

        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        // Returning true asks the dispatcher to retry the job if it is stopped before jobFinished.
        return true;
    }
    //endregion Required methods for JobScheduler
}
