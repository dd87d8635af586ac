/*
 * Runs the first full sync of the signed-in account as queued background work. start enqueues an
 * intent, and onHandleWork accepts only that action and calls runInitialSync. That method shows a
 * foreground notification, drives the sync engine through account, numbers, settings,
 * subscriptions and blocked numbers, then pages contacts and SMS in batches. Paging progress lives
 * in an InitialSyncStatus record that is saved after successful batches while no stop is pending,
 * so a later run resumes from the stored timestamps and skips finished streams. checkStopRequested
 * is polled between steps and drops the foreground state on a stop. SMS events are then turned
 * into conversations, and the event bus announces the change.
 */
package com.alleren.base.core.platform.sync;

import analytics.AnalyticsUserTracker;
import app.analytics4.ErrorLogger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.NotificationHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.ConversationFactory;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.InitialSyncStatus;
import com.alleren.base.repository.database.entities.PhoneNumber;

import eventbus.Bus;

import dagger.android.AndroidInjection;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import services.ForegroundServices;

import syncevents.ConversationsChangedEvent;
import syncevents.InboxChangedEvent;
import syncevents.MessagesChangedEvent;

import syncing.SyncController;

public class InitialSyncService extends JobIntentService {

    private static final String TAG = InitialSyncService.class.getSimpleName();
    /**
     * Used both as the JobIntentService job id in start and as the id of the foreground
     * notification, which cancelSyncNotification removes.
     */
    private static final int INITIAL_SYNC_NOTIFICATION_ID = 333323;
    private static final String ACTION_INITIAL_SYNC = "com.alleren.base.data.services.action.INITIALSYNC";
    /**
     * Shared state for one run. runInitialSync sets both before any helper reads them, and the
     * stream helpers update syncStatus in place.
     */
    private Account account;
    private InitialSyncStatus syncStatus;

    /**
     * Filled by AndroidInjection in onCreate, which must happen before onHandleWork uses these
     * fields.
     */
    protected SyncEngine syncEngine;
    protected SyncController syncController;
    protected InitialSyncStatusDBTransaction syncStatusDBTransaction;
    protected NumbersDBTransaction numbersDBTransaction;
    protected AccountManager accountManager;
    protected NotificationHelper notificationHelper;
    protected AnalyticsUserTracker analyticsUser;

    public static void start() {
        Intent intent = new Intent(AllerenApp.getAppContext(), InitialSyncService.class);
        intent.setAction(ACTION_INITIAL_SYNC);
        JobIntentService.enqueueWork(AllerenApp.getAppContext(), InitialSyncService.class, INITIAL_SYNC_NOTIFICATION_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Intents with any other action are ignored.
        if (ACTION_INITIAL_SYNC.equals(intent.getAction())) {
            runInitialSync();
        }
    }

    /**
     * Has a side effect: when the controller reports a stop, the foreground notification is
     * removed before this returns true, so callers only need to return or skip their step.
     */
    private boolean checkStopRequested() {
        boolean stopRequested = syncController.isStopRequested();

        if (stopRequested) {
            stopSyncForeground();
        }

        return stopRequested;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        // Makes sure the notification does not outlive the service, even when the run ended early
        // or through the exception handler.
        stopSyncForeground();
        Log.d(TAG, "Cleaning up service");
        super.onDestroy();
    }

    private void showSyncNotification() {
        // Custom layout for the sync notification; built but not attached to the notification
        RemoteViews notifLayout = new RemoteViews(getPackageName(), 2131558659);

        notifLayout.setImageViewResource(2131362642, 2131231257);
        notifLayout.setTextViewText(2131363450, getResources().getString(2131952367));

        String title = getResources().getString(2131952365);
        String content = getResources().getString(2131952367);

        NotificationCompat.Builder notificationBuilder = notificationHelper.createNotificationBuilder()
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSmallIcon(2131231476)
                .setPriority(-1)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), 2131231257));

        // Promotes the service to the foreground with this notification; stopSyncForeground undoes
        // it.
        ForegroundServices.start(this, INITIAL_SYNC_NOTIFICATION_ID, notificationBuilder.build());
    }

    private void cancelSyncNotification() {
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(INITIAL_SYNC_NOTIFICATION_ID);
        }
    }

    private void stopSyncForeground() {
        stopForeground(true);
        cancelSyncNotification();
    }

    /**
     * Rebuilds conversation rows from the latest SMS event per account. The three bus events are
     * posted even when accountId is null, so observers refresh either way.
     */
    private void refreshConversations(String accountId) {
        if (accountId != null) {
            List<Event> mostRecentEventList = EventsDBTransaction.findSMSConversationsPerAccount(accountId);
            updateConversations(mostRecentEventList);
        }
        Bus.getDefault().post(new ConversationsChangedEvent());
        Bus.getDefault().post(new MessagesChangedEvent());
        Bus.getDefault().post(new InboxChangedEvent());
    }

    private void runInitialSync() {
        if (checkStopRequested()) {
            return;
        }

        account = accountManager.getAccount();
        // Without an account the run ends here, before any notification is shown.
        if (account == null) {
            return;
        }
        // An account that already completed its first sync skips the whole body.
        if (!account.isCompletedFirstSync()) {
            try {
                syncController.onSyncStarted();
                showSyncNotification();

                AllerenApp.instance.getCrashlytics().setUserId(account.getId());
                analyticsUser.setUserId(account.getId());
                // A stored status means an earlier run did not finish. Reusing it keeps its start
                // time and stream timestamps, so syncing resumes rather than restarts.
                syncStatus = syncStatusDBTransaction.getInitialSyncStatus();
                if (syncStatus == null) {
                    syncStatus = new InitialSyncStatus();
                    syncStatus.setStartTime(System.currentTimeMillis());
                }
                // Each step is guarded separately, so a stop requested partway through skips the
                // remaining steps without leaving the try block.
                if (!checkStopRequested()) {
                    syncEngine.syncAccount();
                }
                if (!checkStopRequested()) {
                    syncEngine.syncNumbers();
                }
                if (!checkStopRequested()) {
                    syncEngine.syncSettings();
                }
                if (!checkStopRequested()) {
                    syncEngine.syncSubscriptions(true);
                }
                if (!checkStopRequested()) {
                    syncEngine.syncBlockedNumbers();
                }

                // Streams already marked complete in a resumed status are skipped. These two calls
                // need no stop check here because syncBatch checks before every batch.
                if (!syncStatus.getCompleteContacts()) {
                    syncContacts();
                }
                if (!syncStatus.getCompleteSMS()) {
                    syncSms();
                }
                // Sets syncedAt only when it has never been set, and uses the recorded start time
                // of the sync rather than the current time.
                if (account.getSyncedAt() <= 0) {
                    accountManager.updateSyncedAt(syncStatus.getStartTime());
                }


                createSmsConversations();


                // The account is marked as having completed its first sync only if no stop was
                // requested, so a stopped run is repeated the next time the service starts.
                if (!checkStopRequested()) {


                    account.setSignedIn(true);
                    accountManager.updateCompletedFirstSync();

                    AllerenApp.instance.initAccountDependentServices();
                    syncController.onSyncUpdated();
                }
                stopSyncForeground();
                Log.d(TAG, "Finished running syncs");
            } catch (Exception e) {
                Log.d(TAG, "ERROR RUNNING SYNC");
                ErrorLogger.logException(e);
                // Automatically restart sync
                start();
                try {
                    Log.d(TAG, "Exception happened, waiting 30s before starting again");
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void syncContacts() throws InterruptedException {
        // The completion flag is saved only when no stop is pending; otherwise it is kept in
        // memory for this run only.
        syncStatus.setCompleteContacts(syncStream(SyncRequest.StreamType.CONTACT));
        if (!syncController.isStopRequested()) {
            syncStatusDBTransaction.save(syncStatus);
        }
    }

    private void syncSms() throws InterruptedException {
        syncStatus.setCompleteSMS(syncStream(SyncRequest.StreamType.SMS));
        if (!syncController.isStopRequested()) {
            syncStatusDBTransaction.save(syncStatus);
        }
    }

    /**
     * Repeats batches until one reports no success or a stop is requested. The timestamp is
     * re-read from syncStatus each round because syncBatch stores the request's updated timestamp
     * there after a successful batch. For example, a first batch from 0 that ends at timestamp T
     * makes the next round start from T. The method returns true once the loop exits normally.
     */
    private boolean syncStream(SyncRequest.StreamType streamType) throws InterruptedException {
        Log.d(TAG, "Synchronizing stream " + streamType);
        long timestamp = 0;
        do {
            switch (streamType) {
                case SMS:
                    timestamp = syncStatus.getSmsTimeStamp();
                    break;
                case CONTACT:
                    timestamp = syncStatus.getContactTimeStamp();
                    break;
            }
        }
        while (syncBatch(timestamp, streamType) && !checkStopRequested());
        return true;
    }

    /**
     * Builds at most one SMS conversation per phone value. The TreeMap keeps the first event seen
     * for each phone and skips events with no phone, then each kept pair goes to the conversation
     * factory and the conversation list is refreshed.
     */
    private void createSmsConversations() {
        if (checkStopRequested()) return;

        Map<String, Pair<String, String>> accountPair = new TreeMap<>();

        List<Event> firstTimeSyncEvents = EventsDBTransaction.findSMSConversationsPerAccount(account.getId());

        for (Event firstTimeSyncEvent : firstTimeSyncEvents) {
            if (firstTimeSyncEvent.getPhone() != null && !accountPair.containsKey(firstTimeSyncEvent.getPhone())) {
                accountPair.put(firstTimeSyncEvent.getPhone(), new Pair<>(firstTimeSyncEvent.getPhone(),
                        firstTimeSyncEvent.getOtherNumber()));
            }
        }


        for (String phoneId : accountPair.keySet()) {
            Pair<String, String> pair = accountPair.get(phoneId);
            if (pair != null) {
                ConversationFactory.getInstance().createSMSConversation(pair.first, pair.second);
            }
        }

        // The account is read again from the manager here instead of using the account field.
        refreshConversations(accountManager.getAccount() != null ? accountManager.getAccount().getId() : null);
    }

    /**
     * Sends one request for the stream starting at the given timestamp. On success it stores the
     * timestamp the request carries afterwards, so the next batch continues from there. It returns
     * false without sending when a stop is pending, which ends the loop in syncStream.
     */
    private boolean syncBatch(long timeStamp, SyncRequest.StreamType streamType) throws InterruptedException {
        if (checkStopRequested()) {
            return false;
        }
        try {
            long start = SystemClock.currentThreadTimeMillis();
            SyncRequest syncRequest = new SyncRequest(false, true, streamType);
            syncRequest.setTimestamp(timeStamp);
            boolean syncBySuccess = syncEngine.processRequest(syncRequest, true);
            if (syncBySuccess) {
                switch (streamType) {
                    case SMS:
                        // A zero SMS timestamp means this is the first successful SMS batch.
                        // Conversations are therefore built and syncedAt is updated right away,
                        // before the remaining batches arrive.
                        if (syncStatus.getSmsTimeStamp() == 0) {
                            createSmsConversations();
                            accountManager.updateSyncedAt(syncStatus.getStartTime());
                            syncController.onSyncUpdated();

                        }
                        syncStatus.setSmsTimeStamp(syncRequest.getTimestamp());
                        if (!syncController.isStopRequested()) {
                            syncStatusDBTransaction.save(syncStatus);
                        }
                        break;
                    case CONTACT:
                        syncStatus.setContactTimeStamp(syncRequest.getTimestamp());
                        if (!syncController.isStopRequested()) {
                            syncStatusDBTransaction.save(syncStatus);
                        }
                        break;
                }
                // The duration is thread CPU time from SystemClock.currentThreadTimeMillis, not
                // wall-clock time.
                Log.d(TAG, "Processing " + streamType + " Took : TimeStamp : " + timeStamp + " time took: " + (SystemClock.currentThreadTimeMillis() - start));
            }
            return syncBySuccess;
        } catch (Exception e) {
            throw new InterruptedException();
        }
    }

    /**
     * For each event, finds the local phone number record by the event's number and skips events
     * with no match. It then gets the conversation for that number and the other party and points
     * it at the latest SMS between them; when no such SMS exists, the latest event id is cleared.
     */
    private void updateConversations(List<Event> updateEventList) {
        if (updateEventList != null && updateEventList.size() != 0) {
            for (Event updateEvent : updateEventList) {
                PhoneNumber phoneNumber = numbersDBTransaction.find(updateEvent.getNumber());
                if (phoneNumber == null) {
                    continue;
                }
                Conversation conversation = ConversationFactory.getInstance().createSMSConversation(phoneNumber.getId(), updateEvent.getOtherNumber(), false);
                final Event event = EventsDBTransaction.findLatestSMS(updateEvent.getNumber(), updateEvent.getOtherNumber(), updateEvent.getAccId());
                if (event != null) {
                    conversation.setStatus(true);
                    conversation.setLatestEventId(event.getId());
                    conversation.setLatestEventTimestamp(event.getTimestamp());
                } else {
                    conversation.setLatestEventId(null);
                }
                ConversationsDBTransaction.save(conversation, false);
            }
        }
    }
}
