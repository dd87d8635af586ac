/*
 * Runs a one-time first sync for the signed-in account as a foreground IntentService:
 * startInitialSync sends the start action, and onHandleIntent registers a stop receiver and then
 * calls handleInitialSync on the worker thread. That method first pulls blocked numbers,
 * integrations, auto-reply rules, phone numbers and subscriptions as whole lists. It then pages
 * the contact and SMS streams by timestamp cursors kept in an InitialSyncStatus row, so a rerun
 * resumes after the last saved batch. The shared stop flag is set by cancelSync's broadcast or by
 * an authentication error, and checkStop tests it before each step and between batches. A
 * non-authentication stream error schedules a restart after 30 seconds; only a run that ends
 * without a stop marks the first sync complete.
 */
package com.alleren.base.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.crashlytics.android.Crashlytics;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.AccountIntegrationsDBTransaction;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.databaseTransaction.AutoReplyRulesDBTransaction;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.helpers.util.StreamProcessUtil;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountIntegration;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.AutoReplyRule;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.InitialSyncStatus;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.StreamSyncResponse;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;

import dagger.android.AndroidInjection;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class InitialSyncService extends IntentService {
    public static final String TAG = InitialSyncService.class.getSimpleName();
    /**
     * Local broadcast action sent when the sync finishes, and also once after the first SMS batch
     * is stored, so listeners can receive it twice in one run.
     */
    public static final String INTIAL_SYNC_COMPLETED = "com.alleren.initialSync.COMPLETED";
    /**
     * Only intents carrying this action start a sync in onHandleIntent; any other intent is
     * ignored.
     */
    private static final String ACTION_INITIAL_SYNC = "com.alleren.base.services.action.INITIALSYNC";
    /**
     * Must equal the id passed to startForeground in buildNotification (333323), so
     * cancel(serviceID) removes the foreground notification.
     */
    private final int serviceID = 333323;
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;
    @Inject
    protected NotificationGenerator notificationGenerator;
    /**
     * One instance is shared by every stream batch; each non-empty batch hands its data strings to
     * it.
     */
    StreamProcessUtil streamProcessUtil = new StreamProcessUtil();
    Account account;
    /**
     * Persisted progress: start time, per-phase completion flags and next timestamps for the
     * contact and SMS streams; saved after each batch and each phase so a restart resumes from it.
     */
    InitialSyncStatus status;
    /**
     * Set by StopReceiver or by an authentication error; once true, every later checkStop call
     * cleans up and stops the service.
     */
    private boolean stop = false;
    /**
     * Written by the batch success handler when the server returns count 0; read and then reset by
     * processStreams.
     */
    private boolean isFinished = false;
    /**
     * Holds the 30-second retry timer created after a stream error; cancelled when a later run in
     * this instance completes.
     */
    private Timer errorTimer;
    private StopReceiver receiver;

    public InitialSyncService() {
        super("InitialSyncService");

    }

    /**
     * Sends the stop action as a global broadcast; it only has an effect while a sync has its
     * StopReceiver registered, and nothing is sent when the application context is null.
     */
    public static void cancelSync() {
        Intent intent = new Intent(StopReceiver.ACTION_STOP);
        Context context = AllerenApp.getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Starts the service with ACTION_INITIAL_SYNC; the retry timer in handleInitialSync calls this
     * too.
     */
    public static void startInitialSync() {
        Intent intent = new Intent(AllerenApp.getContext(), InitialSyncService.class);
        intent.setAction(ACTION_INITIAL_SYNC);
        AllerenApp.getContext().startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dagger fills accountManager, initialSyncStatusDBTransaction and notificationGenerator
        // here, before any intent reaches onHandleIntent.
        AndroidInjection.inject(this);

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, startId, startId);
        // The foreground notification is posted for each start command, while the intent itself is
        // queued for the worker thread.
        buildNotification();
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    private void buildNotification() {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        notificationView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        notificationView.setTextViewText(R.id.text, "Please be patient this can take a long time");

        String message = getResources().getString(R.string.fetching_profile_message);
        int notificationId = 333323;
        // Low-priority notification from the injected default builder; ic_launcher must resolve to
        // a BitmapDrawable or the cast throws ClassCastException.
        NotificationCompat.Builder notificationBuilder = notificationGenerator.getDefaultBuilder()
                .setContentTitle(getResources().getString(R.string.fetching_profile)).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());

        Notification notification = notificationBuilder.build();
        // This id matches serviceID, which cleanUpService and the authentication-error path
        // cancel.
        startForeground(notificationId, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INITIAL_SYNC.equals(action)) {
                // The receiver is unregistered by cleanUpService or onDestroy, whichever runs
                // first; both null the field so it is unregistered only once.
                IntentFilter intentFilter = new IntentFilter(
                        StopReceiver.ACTION_STOP);
                intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

                receiver = new StopReceiver();
                registerReceiver(receiver, intentFilter);
                handleInitialSync();
            }
        }

    }

    private void handleInitialSync() {
        account = accountManager.getAccount();
        try {
            if (account != null) {
                // An account that already finished its first sync makes the whole handler do
                // nothing, so repeated starts have no effect.
                if (!account.isCompletedFirstSync()) {
                    Crashlytics.setUserIdentifier(account.getId());

                    // Reuses stored progress from an interrupted run; only a brand-new status gets
                    // a start time, so the original start time survives restarts.
                    status = initialSyncStatusDBTransaction.getInitialSyncStatus();
                    if (status == null) {
                        status = new InitialSyncStatus();
                        status.setStartTime(System.currentTimeMillis());
                    }

                    // Both stream URLs end with '?' or '&' so syncStreamBatch can append
                    // 'timestamp=' directly; e.g. account id 42 gives
                    // <api>/v1/users/42/phones?orderby=desc&timestamp=0.
                    String api = AllerenApp.getStreamsApi();
                    String userApi = api + "/v1/users/" + account.getId();
                    String smsApi = userApi + "/phones?orderby=desc&";
                    String contactApi = userApi + "/contacts?";

                    // The whole-list syncs run first, in this order; each checks the stop flag on
                    // entry, and their HTTP errors are only logged.
                    processBlockedNumber();
                    processIntegrations();
                    processAutoReplyRules();
                    processNumbers();
                    processAccountSubscriptions();

                    // Phases already marked complete by an earlier run are skipped; a phase ended
                    // by a stop is saved as incomplete and runs again next time.
                    if (status.getCompleteContacts() == false) {
                        processContacts(contactApi);
                    }

                    if (status.getCompleteSMS() == false) {
                        processSMSEvents(smsApi);
                    }
                    // Only for an account never synced: syncedAt becomes the run's stored start
                    // time, not the current time.
                    if (account.getSyncedAt() <= 0) //only run for a fresh account
                        accountManager.updateSyncedAt(status.getStartTime());
                    // Conversations are built again here over all stored SMS events, including
                    // events added after the first SMS batch built them.
                    buildConversations();
                    // A stopped sync (cancel or authentication error) is not marked complete.
                    if (checkStop())
                        return;

                    // Reached only without a stop: the account is marked signed in and first-sync
                    // complete, which makes later starts exit at the isCompletedFirstSync check.
                    account.setSignedIn(true);
                    accountManager.updateCompletedFirstSync();
                    AllerenApp.instance.setUpServices();
                    LocalBroadcastManager.getInstance(AllerenApp.getContext()).sendBroadcast(new Intent(INTIAL_SYNC_COMPLETED));
                    Log.d(TAG, "Finished running syncs");
                    // Cancels a retry still pending on this instance, if one was scheduled.
                    if (errorTimer != null)
                        errorTimer.cancel();
                    cleanUpService();
                }
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "ERROR RUNNING SYNC");
            LoggingHelper.logException(e);
            // Only stream errors reach here, because syncStreamBatch turns non-authentication HTTP
            // errors into InterruptedException. The timer starts a new sync after 30000 ms (30 s),
            // and the saved timestamps let it resume from the last stored batch.
            errorTimer = new Timer();
            errorTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "suspending Sync");
                    startInitialSync();
                }
            }, 30000);
        }

    }

    private void processContacts(String baseUrl) throws InterruptedException {
        // The phase is saved as complete only when processStreams returns true, that is when no
        // stop occurred.
        boolean complete = processStreams(baseUrl, Phase.CONTACT);
        status.setCompleteContacts(complete);
        initialSyncStatusDBTransaction.save(status);
    }

    private void processSMSEvents(String baseUrl) throws InterruptedException {
        // Same rule as processContacts: completedSMS is false whenever the SMS stream was stopped.
        boolean completedSMS = processStreams(baseUrl, Phase.SMS);
        status.setCompleteSMS(completedSMS);
        initialSyncStatusDBTransaction.save(status);


    }

    /**
     * Builds one SMS conversation per phone found in the account's SMS events, then tells
     * DataService the initial sync is finished.
     */
    private void buildConversations() {
        if (checkStop())
            return;

        // Keyed by phone, the TreeMap keeps only the first event seen for each phone and iterates
        // phones in sorted string order; events with a null phone are skipped.
        TreeMap<String, Pair<String, String>> smsConversations = new TreeMap<>();
        List<Event> events = EventsDBTransaction.findSMSConversationsPerAccount(account.getId());
        for (Event event : events) {
            if (event.getPhone() != null && smsConversations.containsKey(event.getPhone()) == false) {
                Pair pair = new Pair<>(event.getPhone(), event.getOtherNumber());
                smsConversations.put(event.getPhone(), pair);
            }
        }

        for (String phone : smsConversations.keySet()) {
            Pair<String, String> pair = smsConversations.get(phone);
            // pair.first is the event's phone and pair.second its other number, both taken from
            // that first event.
            ConversationFactory.getInstance().createSMSConversation(pair.first, pair.second);
        }
        // Reads the account again from accountManager rather than using the cached account field.
        DataService.finishInitialSync(accountManager.getAccount().getId());
    }

    /**
     * Loops batch by batch until a response with count 0 sets isFinished or a stop is requested. Each pass rereads the
     * stored timestamp for the phase, so the cursor moves only when a successful batch saves the
     * next one. The shared isFinished flag is reset afterwards so the next phase starts fresh.
     */
    private boolean processStreams(@NonNull String url, @NonNull Phase phase) throws InterruptedException {
        if (checkStop())
            return false;

        Log.e(TAG, "Synchronizing stream " + url);

        // keep fetching batches, starting from the last stored timestamp,
        // until the server returns an empty batch
        long timeStamp = 0;
        do {
            switch (phase) {
                case SMS:
                    timeStamp = status.getSmsTimeStamp();
                    break;
                case CONTACT:
                    timeStamp = status.getContactTimeStamp();
                default:
                    break;
            }
            // A non-authentication error throws InterruptedException out of the loop; an
            // authentication error sets stop, which ends the loop at the next test.
            syncStreamBatch(url, String.valueOf(timeStamp), phase);
        } while (isFinished == false && !stop);
        isFinished = false; //reset to false
        // True only when the loop ended on an empty batch; false after any stop, including one set
        // before the first batch.
        return !stop;
    }

    private void syncStreamBatch(@NonNull final String url, @NonNull final String timeStamp, @NonNull final Phase phase) throws InterruptedException {
        if (checkStop())
            return;
        // Example: a url ending in 'contacts?' with timestamp 0 gives '...contacts?timestamp=0',
        // and with device session id 'abc' it becomes
        // '...contacts?timestamp=0&deviceSessionId=abc'.
        String streamUrl = url + "timestamp=" + timeStamp;
        final String fullStreamUrl = account.getDeviceSessionId() != null ? streamUrl +
                "&deviceSessionId=" + account.getDeviceSessionId() : streamUrl;
        try {
            Log.d(TAG, "trying to sync");
            SyncRestHelper syncRestHelper = new SyncRestHelper();
            syncRestHelper.from(fullStreamUrl).withMethod(HTTPHelper.Method.GET)
                    .withCredentials()
                    .onSuccess(new HTTPHelper.SuccessHandler() {
                        @Override
                        public void onSuccess(HTTPHelper.HTTPResponse response) {
                            long currentThreadCPUTime = SystemClock.currentThreadTimeMillis();
                            String body = response.readBody();
                            StreamSyncResponse syncResponse = JSON.parseObject(body, StreamSyncResponse.class);
                            // Count 0 ends the stream: no data is processed and the stored cursor
                            // stays as it is.
                            if (syncResponse.getCount() == 0) {
                                isFinished = true;
                                return;
                            }
                            List<String> data = syncResponse.getData();
                            streamProcessUtil.processStreamData(data, true, false, true);

                            // The next cursor is saved only after the batch data is processed, so
                            // an interruption before the save replays this batch on the next run.
                            long currentTimeStamp = syncResponse.getNextSyncTS();
                            switch (phase) {
                                case SMS:
                                    // A stored SMS timestamp of 0 marks the first SMS batch:
                                    // conversations are built, syncedAt is set and the completion
                                    // broadcast goes out before the remaining pages are fetched.
                                    if (status.getSmsTimeStamp() == 0)//only fire this after processing the initial sms stream
                                    {
                                        buildConversations();
                                        accountManager.updateSyncedAt(status.getStartTime());
                                        LocalBroadcastManager.getInstance(AllerenApp.getContext()).sendBroadcast(new Intent(INTIAL_SYNC_COMPLETED));

                                    }
                                    status.setSmsTimeStamp(currentTimeStamp);
                                    initialSyncStatusDBTransaction.save(status);
                                    break;
                                case CONTACT:
                                    status.setContactTimeStamp(currentTimeStamp);
                                    initialSyncStatusDBTransaction.save(status);
                                    break;
                                default:
                                    break;
                            }
                            ;

                            // The duration is thread CPU time from currentThreadTimeMillis, not
                            // wall-clock time.
                            Log.v(TAG, "Processing " + phase + " Took : " +
                                    "TimeStamp : " + timeStamp + " time took: "
                                    + (SystemClock.currentThreadTimeMillis() - currentThreadCPUTime));

                        }
                    }).onError(new HTTPHelper.InteruptableErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    // On an authentication error the notification is removed and the sync is
                    // flagged to stop, so processStreams ends without requesting the same cursor
                    // again.
                    if (HTTPHelper.isResponseAuthenticationError(response)) {
                        stop = true;
                        stopForeground(true);
                        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(serviceID);
                    } else
                        throw new RuntimeException(); //caught below and rethrown as an InterruptedException
                }
            }).execute();
        } catch (RuntimeException e) {
            // Any RuntimeException escaping execute, including the one thrown by the error
            // handler, becomes InterruptedException, which handleInitialSync catches to schedule a
            // retry.
            throw new InterruptedException();
        }

    }

    private void processNumbers() {
        if (checkStop())
            return;

        Log.e(TAG, "Synchronizing Numbers : ");


        // Without authorization nothing is requested, so neither the handlers nor
        // PhoneNumbersUpdatedEvent run.
        if (!AllerenApp.isAuthorized()) {
            return;
        }

        final HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response) {
                String body = response.readBody();
                ListItemResponse<PhoneNumber> phoneNumbersResponse = JSON.parseObject(body,
                        new TypeReference<ListItemResponse<PhoneNumber>>() {
                        });

                if (phoneNumbersResponse.isSuccess()) {
                    List<PhoneNumber> list = phoneNumbersResponse.getData();
                    // Local numbers are read before syncNumbersFromList writes the remote list, so
                    // the removal check below runs over the rows as they were before the sync.
                    List<PhoneNumber> currentNumbersList = NumbersDBTransaction.findAll();
                    DataService.syncNumbersFromList(list);

                    // A local number whose id matches no remote id (compared ignoring case) is
                    // deleted along with every event for its number; e.g. local ids A and B with
                    // remote id a removes B only.
                    for (PhoneNumber number : currentNumbersList) {
                        boolean numberRemoved = true;
                        for (PhoneNumber remoteNumber : list) {
                            if (remoteNumber.getId().equalsIgnoreCase(number.getId())) {
                                numberRemoved = false;
                                break;
                            }
                        }
                        if (numberRemoved) {
                            NumbersDBTransaction.delete(number);
                            EventsDBTransaction.deleteAllByNumber(number.getNumber());
                        } else {
                            // number is present both locally and remotely
                            if (number.getExpiresAt() > System.currentTimeMillis()) //number is not expired
                            {
                                number.setShownRestoreNotification(true);
                                if (number.getRestoreFeeActiveAt() > System.currentTimeMillis())
                                    number.setShownRestoreFeeNotification(true);

                                NumbersDBTransaction.save(number, false);
                            }

                        }
                    }
                    // Expiry tasks are rebuilt after the numbers table has been updated.
                    ExpiredNumberJobService.buildAllExpiringTask();

                } else {
                    Log.e(TAG, "Could not load numbers.");

                }
            }
        };

        HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                Log.e(TAG, "Could not load numbers.");
            }
        };

        HTTPHelper.FinishHandler finishHandler = new HTTPHelper.FinishHandler() {
            @Override
            public void onTaskFinish(boolean isSuccess, HTTPHelper.HTTPResponse response) {
                // Posted from the finish handler, so listeners are told after success and failure
                // alike.
                PhoneNumbersUpdatedEvent event = new PhoneNumbersUpdatedEvent(null, null);
                EventBus.getDefault().post(event);
            }
        };

        SyncRestHelper syncRestHelper = new SyncRestHelper();
        syncRestHelper.from(AllerenApp.getApi() + "/phones").withMethod(HTTPHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler)
                .onFinish(finishHandler).execute();
    }

    private void processAutoReplyRules() {
        if (checkStop())
            return;

        try {
            final HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    String body = response.readBody();
                    ListItemResponse<AutoReplyRule> replyRulesResponse = JSON.parseObject(body,
                            new TypeReference<ListItemResponse<AutoReplyRule>>() {
                            });
                    if (replyRulesResponse.isSuccess()) {
                        // Here the remote list is written first and local rows are read
                        // afterwards, so the loop deletes each stored rule whose id (ignoring
                        // case) is absent from the response.
                        DataService.syncAutoReplyFromList(replyRulesResponse.getData());
                        List<AutoReplyRule> currentRulesList = AutoReplyRulesDBTransaction.findAll();

                        for (AutoReplyRule currentRule : currentRulesList) {
                            boolean deleted = true;
                            for (AutoReplyRule remoteRule : replyRulesResponse.getData()) {
                                if (remoteRule.getId().equalsIgnoreCase(currentRule.getId())) {
                                    deleted = false;
                                    break;
                                }
                            }
                            if (deleted)
                                AutoReplyRulesDBTransaction.delete(currentRule);
                        }
                    } else {
                        Log.e(TAG, "Could not load autoreplyrules.");
                    }
                }
            };

            HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    Log.e(TAG, "Could not load autoreply rules.");
                }
            };
            SyncRestHelper syncRestHelper = new SyncRestHelper();
            syncRestHelper.from(AllerenApp.getApi() + "/phones/replyrules").withMethod(HTTPHelper.Method.GET)
                    .withCredentials()
                    .onSuccess(successHandler)
                    .onError(errorHandler).execute();
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure here does not stop the steps that
            // follow.
            LoggingHelper.logException(e);
        }
    }

    private void processIntegrations() {
        if (checkStop())
            return;

        Log.e(TAG, "Synchronizing Integrations");
        try {
            final HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    String body = response.readBody();
                    ListItemResponse<AccountIntegration> integrationListResponse = JSON.parseObject(body,
                            new TypeReference<ListItemResponse<AccountIntegration>>() {
                            });
                    if (integrationListResponse.isSuccess()) {

                        // As with auto-reply rules, remote rows are written first, then stored
                        // integrations whose id is absent from the response are deleted.
                        DataService.syncIntegrationsFromList(integrationListResponse.getData());

                        List<AccountIntegration> currentIntegrationList = AccountIntegrationsDBTransaction.findAll();

                        for (AccountIntegration currentIntegration : currentIntegrationList) {
                            boolean deleted = true;
                            for (AccountIntegration remoteIntegration : integrationListResponse.getData()) {
                                if (remoteIntegration.getId().equalsIgnoreCase(currentIntegration.getId())) {
                                    deleted = false;
                                    break;
                                }
                            }
                            if (deleted)
                                AccountIntegrationsDBTransaction.delete(currentIntegration);
                        }
                    } else {
                        Log.e(TAG, "Could not load integrations.");
                    }
                }
            };

            HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    Log.e(TAG, "Could not load integrations.");
                }
            };
            SyncRestHelper syncRestHelper = new SyncRestHelper();
            syncRestHelper.from(AllerenApp.getApi() + "/integrations").withMethod(HTTPHelper.Method.GET)
                    .withCredentials()
                    .onSuccess(successHandler)
                    .onError(errorHandler).execute();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    private void processAccountSubscriptions() {
        if (checkStop())
            return;

        Log.e(TAG, "Synchronizing Account Subscriptions");
        try {
            final HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    String body = response.readBody();
                    ListItemResponse<AccountSubscription> accountListResponse = JSON.parseObject(body,
                            new TypeReference<ListItemResponse<AccountSubscription>>() {
                            });
                    if (accountListResponse.isSuccess()) {

                        DataService.syncAccountSubscriptionFromList(accountListResponse.getData());

                        List<AccountSubscription> currentAccountlist = AccountSubscriptionsDbTransaction.findAll();

                        for (AccountSubscription currentSubscription : currentAccountlist) {
                            // Removal uses List.contains, so it depends on
                            // AccountSubscription.equals rather than on an id comparison.
                            if (accountListResponse.getData().contains(currentSubscription) == false)
                                AccountSubscriptionsDbTransaction.delete(currentSubscription);
                        }
                        // Reminder tasks are rebuilt from the updated subscription table.
                        SubscriptionReminderJobService.buildAllReminderTask();
                    } else {
                        Log.e(TAG, "Could not load subscriptions.");
                    }
                }
            };

            HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    Log.e(TAG, "Could not load subscriptions.");
                }
            };
            SyncRestHelper syncRestHelper = new SyncRestHelper();
            syncRestHelper.from(AllerenApp.getApi() + "/subscriptions").withMethod(HTTPHelper.Method.GET)
                    .withCredentials()
                    .onSuccess(successHandler)
                    .onError(errorHandler).execute();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    private void processBlockedNumber() {
        if (checkStop())
            return;

        Log.e(TAG, "Synchronized Blocked numbers");
        try {
            final HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    // Every '_id' substring in the raw body becomes 'id' before parsing, which
                    // maps an '_id' key to 'id' but also rewrites any other key or value
                    // containing it, e.g. 'number_id' becomes 'numberid'.
                    String body = response.readBody().replace("_id", "id");
                    ListItemResponse<BlockedNumber> blockedListResponse = JSON.parseObject(body,
                            new TypeReference<ListItemResponse<BlockedNumber>>() {
                            });
                    if (blockedListResponse.isSuccess()) {

                        DataService.syncBlockedNumbersFromList(blockedListResponse.getData());

                        List<BlockedNumber> currentBlockedNumbers = BlockedNumbersDBTransaction.findAll();

                        for (BlockedNumber currentBlockedNumber : currentBlockedNumbers) {
                            // Removal relies on BlockedNumber.equals through List.contains.
                            if (blockedListResponse.getData().contains(currentBlockedNumber) == false)
                                BlockedNumbersDBTransaction.delete(currentBlockedNumber);
                        }
                    } else {
                        Log.e(TAG, "Failed to load Blocked Numbers.");
                    }
                }
            };

            HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    Log.e(TAG, "Could not load blocked numbers.");
                }
            };

            HTTPHelper.FinishHandler finishHandler = new HTTPHelper.FinishHandler() {
                @Override
                public void onTaskFinish(boolean isSuccess, HTTPHelper.HTTPResponse response) {
                    BlockedNumbersAllRefreshedEvent event = new BlockedNumbersAllRefreshedEvent();
                    // Posted whether or not the request succeeded.
                    EventBus.getDefault().post(event);
                }
            };
            SyncRestHelper syncRestHelper = new SyncRestHelper();
            syncRestHelper.from(AllerenApp.getApi() + "/numbers/blocked").withMethod(HTTPHelper.Method.GET)
                    .withCredentials()
                    .onError(errorHandler)
                    .onSuccess(successHandler)
                    .onFinish(finishHandler).execute();

        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // cleanUpService may already have unregistered and nulled the receiver; the null check
        // prevents a second unregister.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Selects which stored timestamp processStreams reads and which one the batch handler
     * advances.
     */
    public enum Phase {
        CONTACT,
        SMS
    }

    /**
     * Returns the stop flag; when it is set, the receiver and notification are also removed and
     * the service asked to stop, so callers only need to return. It can run several times in one
     * stopped run, since each step calls it.
     */
    private boolean checkStop() {

        if (stop) {
            cleanUpService();
            stopSelf();

        }
        return stop;
    }

    /**
     * Used on both normal completion and stop; nulling the receiver keeps onDestroy from
     * unregistering it again.
     */
    private void cleanUpService() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(serviceID);
    }

    /**
     * A non-static inner receiver so it can set the enclosing service's stop flag; the sync
     * notices it at the next checkStop call or batch-loop test.
     */
    public class StopReceiver extends BroadcastReceiver {
        /**
         * Action sent by cancelSync and matched by the filter registered in onHandleIntent.
         */
        public static final String ACTION_STOP = "com.alleren.initialsync.stop";

        @Override
        public void onReceive(Context context, Intent intent) {
            stop = true;
        }
    }

}
