/*
 * Receives Firebase Cloud Messaging pushes and acts on their data. onCreate injects the
 * dependencies. Until the app reports ready, onMessageReceived drops each message. After that it
 * passes the message to Braze, copies the data map into a Bundle, forwards non-empty data to the
 * call controller, and then parses "data.type" into a PushType that selects a handler. The
 * handlers request syncs, show notifications, update the account's synced-at time, offer an app
 * rating, or post a diagnostic event. onNewToken has the token manager clear and refresh the
 * stored token.
 */
package com.alleren.base.core.platform.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.notifications2.ReviewPreferences;
import app.promotions.AppRatingManager;
import app.diagnostics.TextHolder;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.telephony.AllerenCallController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Handles push messages received through Firebase Cloud Messaging.
 */
public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = NotificationService.class.getName();

    @Inject
    protected ReviewPreferences reviewPreferences;
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected FcmTokenManager notificationTokenManager;
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected SyncManager syncManager;
    @Inject
    protected AppNotificationManager appNotificationManager;
    @Inject
    protected AllerenCallController callController;
    @Inject
    protected AppRatingManager rateAppHelper;

    /**
     * Yields an empty list when the key is absent or when anything fails. Example:
     * ["contacts","events"] gives [contacts, events], but ["contacts","foo"] gives an empty list,
     * because valueOf throws on the unknown name and the whole result is dropped.
     */
    private List parseSyncTypes(Bundle data) {
        try {
            if (data.get("data.syncTypes") == null) {
                return new ArrayList<>();
            }
            String rawTypes = data.getString("data.syncTypes");
            List<String> types = JSON.parseArray(rawTypes, String.class);
            List<SyncType> parsedTypes = new ArrayList<>();
            for (String st : types) {
                parsedTypes.add(SyncType.valueOf(st));
            }
            return parsedTypes;
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    private void handleSync(Bundle payload, boolean isCallSync) {
        List types = parseSyncTypes(payload);

        Log.d(TAG, "SYNC Types : " + JSON.toJSONString(types));

        // An empty list, from a missing or unparseable key, is filled with all nine non-deprecated
        // sync types.
        if (types.size() == 0) {
            types.add(SyncType.account);
            types.add(SyncType.contacts);
            types.add(SyncType.events);
            types.add(SyncType.blockedNumbers);
            types.add(SyncType.phones);
            types.add(SyncType.autoReply);
            types.add(SyncType.integrations);
            types.add(SyncType.websocket);
            types.add(SyncType.subscriptions);
        }

        syncManager.requestFullSync(true, false, true);
    }

    /**
     * A missing key reads as "false"; Boolean.valueOf is true only for "true", ignoring case.
     */
    private boolean isForced(Bundle payload) {
        String booleanString = payload.getString("data.force", "false");
        return Boolean.valueOf(booleanString);
    }

    /**
     * Falls back to the "_" key when "data.id" is absent, and returns null if neither key is
     * present.
     */
    private String getRequestId(Bundle payload) {
        String id = payload.getString("data.id");
        if (id == null) {
            id = payload.getString("_");
        }
        return id;
    }

    /**
     * The native path sets the preference and shows the native review every time. The broadcast
     * path runs only if no rating was shown before or the push forces it.
     */
    private void handleRateApp(Bundle payload) {
        boolean useNativeRatingDialog = Boolean.parseBoolean(payload.getString("data.useNative", "false"));
        if (useNativeRatingDialog) {
            Log.d(TAG, "handleRateApp: use native");
            reviewPreferences.setUseNativeReview(true);
            rateAppHelper.showNativeReview();
        } else {
            if (!rateAppHelper.wasRatingShown() || isForced(payload)) {
                Intent intent = new Intent();
                intent.setAction("rate_app");
                intent.putExtra("XTRAS_NA_ID", getRequestId(payload));
                // The final receiver runs after all other receivers. The initial result code 0
                // equals Activity.RESULT_CANCELED, so a code still canceled means no receiver took
                // the request, and the rating is marked pending for MainActivity.
                sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (getResultCode() != Activity.RESULT_CANCELED) {
                            return;
                        }

                        MainActivity.rateAppPending = true;
                    }
                }, null, 0, null, null);
            }
        }
    }

    private void handleCall(Bundle payload) {
    }

    /**
     * Applies only when an account exists, both keys are present, and the pushed id equals the
     * account's id. A non-numeric lastSyncedAt makes Long.valueOf throw NumberFormatException.
     */
    private void handleResetSyncedAt(Bundle payload) {
        Account account = accountManager.getAccount();
        if (account == null) {
            return;
        }
        String accId = payload.getString("data.accId");
        String lastSyncedAt = payload.getString("data.lastSyncedAt");
        if (accId == null || lastSyncedAt == null) {
            return;
        }

        if (account.getId().equals(accId)) {
            account.setSyncedAt(Long.valueOf(lastSyncedAt));
            accountManager.updateAccount(account, false, false);
        }
    }

    /**
     * Call, Sms and VoiceMail pushes all end in this event sync request.
     */
    private void handleSmsOrVoicemail(Bundle payload, PushType pushType) {
        syncManager.requestEventSync(true, false);
    }

    /**
     * Posts the uuid, which may be null, to the default EventBus inside a TextHolder.
     */
    private void handleDiagnostic(Bundle payload) {
        String uuid = payload.getString("data.uuid");
        TextHolder holder = new TextHolder(uuid);
        EventBus.getDefault().post(holder);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Injection follows super.onCreate so that every injected field is set before any message
        // or token callback.
        AndroidInjection.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // This check comes before the Braze call, so nothing in the message is processed while the
        // app is not ready.
        if (!AllerenApp.isReady()) return;

        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(getApplicationContext(), remoteMessage);

        // The data map is copied into a Bundle so the handlers can use Bundle getters with
        // defaults; keys stay exactly as sent, such as "data.type".
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        if(remoteMessage.getData().size() > 0){
            this.callController.handleMessage(remoteMessage);
        }

        // A missing type makes valueOf throw NullPointerException and an unknown name throws
        // IllegalArgumentException; both are caught and leave Unknown.
        PushType pushType = PushType.Unknown;
        String type = "";
        try {
            type = bundle.getString("data.type");
            pushType = PushType.valueOf(type);
        } catch (Exception e) {
            Log.e(TAG, String.format("Could not parse message's type: %s.", type));
        }

        Log.d(TAG, "On Message : " + type);
        // Every current PushType constant has its own case, so the default branch runs only for a
        // constant added without one.
        switch (pushType) {
            case Call: {
                Log.d(TAG, "RECEIVING CALL");
                handleCall(bundle);
                // A Call push also requests an event sync.
                handleSmsOrVoicemail(bundle, pushType);
                break;
            }
            case Message:
                appNotificationManager.showGenericNotification(bundle, null);
                break;
            case Sms:
            case VoiceMail:
                handleSmsOrVoicemail(bundle, pushType);
                break;
            case Sync:
                handleSync(bundle, false);
                break;
            case ResetSyncedAt:
                handleResetSyncedAt(bundle);
                break;
            case ZendeskNotify:
                appNotificationManager.showSupportNotification(bundle);
                break;
            case VerificationStatusChanged:
                appNotificationManager.showNotificationFromBundle(bundle);
                break;
            case RateApp:
                handleRateApp(bundle);
                break;
            case Diagnostic:
                handleDiagnostic(bundle);
                break;
            case AllerenKeepAlive:
            case NumberRenewal:
                // no action needed
                break;
            case InterviewReward:
            case InterviewNotify:
                // do nothing, deprecated
                break;
            case DataMessage:
                break;
            case BurnMessageRead:
                break;
            case ContactRequest:
                break;
            case Expiry:
                break;
            case Referral:
                break;
            case ResetSIP:
                callController.registerOrUnregisterIfNeeded(true);
                break;
            case Sponsorpay:
                break;
            case Text:
                break;
            case Unknown:
                break;
            case NotificationPing:
                break;
            default:
                appNotificationManager.showGenericNotification(bundle, null);
                break;
        }
    }


    /**
     * The received token is not passed on; the manager's stored token is cleared and then
     * refreshed.
     */
    @Override
    public void onNewToken(String token) {
        notificationTokenManager.clearToken();
        notificationTokenManager.refreshToken();
        Log.d(TAG, "Refreshed FCM token");
        super.onNewToken(token);
    }

    public enum AppFlavor {
        AllerenPhone,
        @Deprecated AllerenMessenger,
        AllerenDefault
    }

    /**
     * The names must match "data.type" exactly, case included, because the type is parsed with
     * valueOf; renaming a constant stops that push from being recognized.
     */
    public enum PushType {
        Unknown,
        @Deprecated Expiry,
        Call,
        Sms,
        VoiceMail,
        @Deprecated Referral,
        @Deprecated Sponsorpay,
        @Deprecated NotificationPing,
        @Deprecated InterviewNotify,
        @Deprecated NumberRenewal,
        Message,
        @Deprecated DataMessage,
        Sync,
        @Deprecated InterviewReward,
        @Deprecated Text,
        ZendeskNotify,
        @Deprecated BurnMessageRead,
        @Deprecated ContactRequest,
        RateApp,
        @Deprecated AllerenKeepAlive,
        ResetSyncedAt,
        Diagnostic,
        ResetSIP,
        VerificationStatusChanged;
    }

    /**
     * The lowercase names must match the strings in the "data.syncTypes" JSON array, since each
     * string is parsed with valueOf.
     */
    private enum SyncType {
        contacts,
        events,
        @Deprecated interviewTickets,
        blockedNumbers,
        account,
        phones,
        autoReply,
        integrations,
        websocket,
        subscriptions

    }
}
