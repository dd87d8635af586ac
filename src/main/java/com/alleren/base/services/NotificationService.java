/*
 * Receives Firebase Cloud Messaging pushes while the app is authorized, copies the data payload
 * into a Bundle and dispatches on its "data.type" value. Depending on the type, it shows tray
 * notifications, starts background syncs, updates the account's sync timestamp, refreshes Zendesk
 * requests or posts diagnostic events. Payloads carrying "twi_message_type" go to Twilio Voice
 * instead, and the call invites it reports are rebroadcast inside the process. The static helpers
 * buildMessageNotification and setVibrateOrSound build the shared notification base, which
 * sendNotificationForEvent and the instance handlers then customise. Dagger fills the injected
 * fields in onCreate, and the instance handlers read them afterwards.
 */
package com.alleren.base.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alleren.base.Constants;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.diagnostics.DiagnosticPushNotificationEvent;
import com.alleren.base.eventBus.messaging.errors.LocalError;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.deepLinks.DeepLinkHelper;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.notifications.FCMHelper;
import com.twilio.voice.CallInvite;
import com.twilio.voice.MessageException;
import com.twilio.voice.MessageListener;
import com.twilio.voice.Voice;
import com.zendesk.util.StringUtils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.request.RequestUiConfig;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Holds the same key that getNotificationId falls back to when "data.id" is absent.
     */
    private static final String NOTIFICATION_IDENTIFIER = "_";
    private static final String TAG = "com.alleren.base.services.NotificationService";

    /**
     * Read by handleRateApp for the "appraterdidreview" flag, which stops the rate prompt unless
     * the push forces it.
     */
    @Inject
    protected SharedPreferences settings;
    /**
     * Shows the notification for a synced non-photo SMS, voicemail or call event in
     * handleEventMessages.
     */
    @Inject
    protected NotificationGenerator notificationGenerator;
    /**
     * Used by onNewToken to clear the stored token and register for pushes again.
     */
    @Inject
    protected FCMHelper fcmHelper;
    /**
     * Passed to the account sync thread and used by handleResetSyncedAt to read and save the
     * current account.
     */
    @Inject
    protected AccountManager accountManager;

    /**
     * getSyncTypes maps the strings in the "data.syncTypes" JSON array to these constants with
     * valueOf, so each constant name is the exact value the server sends. Renaming a constant
     * breaks parsing of every push that names it.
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

    /**
     * Parsed from "data.type" with valueOf, so the constant names are the values sent in pushes.
     * The ordinals of Unknown (0) and Referral (5) are used as notification ids, so reordering the
     * constants changes which notifications replace one another.
     */
    private enum NotificationType {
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
        Diagnostic


    }

    /**
     * Only the messenger type changes the result of buildMessageNotification, which leaves its
     * small and large icons unset. Every other type gets the tray icons.
     */
    public enum NotificationBannerType {
        AllerenPhone,
        @Deprecated AllerenMessenger,
        AllerenDefault
    }

    /**
     * Build a notification based on the banner type. Every type except {@link NotificationBannerType#AllerenMessenger} gets the tray icons.
     *
     * @param message          The text to be sent in the notification.
     * @param inviteUrl        The action URL added to the launch intent, may be null.
     * @param notificationType The type of notification that should be created.
     * @return A notification builder.
     */
    public static NotificationCompat.Builder buildMessageNotification(@NonNull String message, String inviteUrl, @NonNull NotificationBannerType notificationType) {

        // create a notification
        long when = System.currentTimeMillis();

        // All notifications built here go to the "allerenChannelId" channel.
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(AllerenApp.getContext(), "allerenChannelId");

        // With a null number, no vibrate flag is added and this returns 0. It still sets the
        // bundled "recieved" sound on the builder.
        int defaults = setVibrateOrSound(true, notificationCompat, null);

        notificationCompat.setDefaults(defaults);

        // BigTextStyle lets long messages expand in the tray. AutoCancel removes the notification
        // when it is tapped.
        notificationCompat
                .setWhen(when)
                .setContentTitle(AllerenApp.getContext().getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);

        switch (notificationType) {
            case AllerenMessenger:
                break;
            case AllerenPhone:
            case AllerenDefault:
            default:
                notificationCompat.setSmallIcon(R.drawable.tray_icon_24x24);
                // A null drawable from getResources makes getBitmap throw NullPointerException,
                // which is swallowed, so the notification keeps only the small icon.
                try {
                    Resources res = AllerenApp.getContext().getResources();
                    Bitmap bitmap = ((BitmapDrawable) res.getDrawable(R.drawable.tray_icon_48x48)).getBitmap();

                    if (bitmap != null) {
                        notificationCompat.setLargeIcon(bitmap);
                    }
                } catch (NullPointerException e) {

                }
                break;
        }

        // This default content intent opens MainActivity. Callers such as sendNotificationForEvent
        // and handleGeneralMessage replace it with their own through setContentIntent.
        Intent launchIntentFallback = new Intent(AllerenApp.getContext(), MainActivity.class);
        launchIntentFallback.putExtra("XTRAS_NOTIFICATION", true);
        if (inviteUrl != null) {
            launchIntentFallback.putExtra("XTRAS_NA_URL", inviteUrl);
        }
        // PendingIntents match on component and action but not on extras. With request code 0 and
        // FLAG_UPDATE_CURRENT, a later notification built this way overwrites the extras of an
        // earlier pending one that has the same target.
        PendingIntent pendingIntent = PendingIntent.getActivity(AllerenApp.getContext(), 0, launchIntentFallback, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        return notificationCompat;
    }

    /**
     * Returns a flag mask for setDefaults and sets the sound on the builder as a side effect. The
     * mask can only ever hold DEFAULT_VIBRATE, never DEFAULT_SOUND, so the custom sound set here
     * is not overridden when the caller applies the mask.
     */
    public static int setVibrateOrSound(boolean data, NotificationCompat.Builder notificationCompat, PhoneNumber number) {
        int defaults = 0;
        // Vibration is added only when a number is given and its text-vibrate setting is on. A
        // null number always gives 0.
        boolean vibrate = number != null && number.isTextVibrate();
        if (vibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }

        // A non-empty per-number text tone is used as the sound URI. Otherwise the sound is an
        // android.resource URI to the bundled raw "recieved" file inside this package.
        if (number != null && !TextUtils.isEmpty(number.getTextTone())) {
            notificationCompat.setSound(Uri.parse(number.getTextTone()));
        } else {
            notificationCompat.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.recieved));
        }

        return defaults;

    }

    /**
     * Acts only on events whose state is exactly "client_failed"; any other state returns without
     * doing anything.
     */
    public static void createNotificationForFailedEvent(@NonNull Event event, @NonNull Conversation conversation, @NonNull PhoneNumber phoneNumber) {
        if (!TextUtils.equals("client_failed", event.getState())) {
            return;
        }

        // Only SMS events map to a type that sendNotificationForEvent handles. Any other event
        // type stays Unknown, and sendNotificationForEvent then returns without notifying.
        NotificationType notificationType = NotificationType.Unknown;
        switch (event.getType()) {
            case Sms: {
                notificationType = NotificationType.Sms;
                break;
            }
            default: {
                break;
            }
        }

        // An event whose local error is UPLOADERROR gets the attachment-upload text. Every other
        // failure gets the generic failed-send text.
        String eventMessage = AllerenApp.getContext().getString(event.getLocalError() == LocalError.UPLOADERROR ? R.string.messageAttachementUploadFailed : R.string.failedMessageSent);
        // No notification is shown when the number has notifications turned off or the user
        // already has this conversation open.
        if (phoneNumber.isNotifications() && !AllerenApp.isActiveConversation(conversation.getConversationId())) {
            sendNotificationForEvent(phoneNumber, event.getOtherNumber(), event.getConversationId(), eventMessage, notificationType, null, null);
        }
    }

    /**
     * Builds and posts the notification for an SMS or voicemail event. Any other type returns
     * before anything is posted, at the first switch.
     */
    public static void sendNotificationForEvent(PhoneNumber phoneNumber, String otherNumber, String conversationId, String message, NotificationType notificationType, String inviteUrl, String inviteId) {
        String notificationText;

        // A contact whose id is null counts as not saved, so the raw other number is shown. For
        // example, an SMS from "123" with text "hi" formats notifications_newSms with "123" and
        // "hi" instead of a contact name.
        Contact contact = ContactsManager.getInstance().findContact(otherNumber); // get Contact
        if (contact.getId() == null) {

            switch (notificationType) {
                case Sms:
                    notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newSms, otherNumber, message);
                    break;

                case VoiceMail:
                    // Without microphone access, the voicemail text switches to the variant that
                    // mentions the missing permission.
                    if (!PermissionHelper.hasMicrophoneAccess(AllerenApp.getContext())) {
                        notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMailMissingPermission, otherNumber);
                    } else {
                        notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMail, otherNumber);
                    }
                    break;
                default:
                    return;
            }

        } else {

            switch (notificationType) {
                case Sms:
                    notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newSms, contact.getName(), message);
                    break;

                case VoiceMail:
                    if (!PermissionHelper.hasMicrophoneAccess(AllerenApp.getContext())) {
                        notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMailMissingPermission, contact.getName());
                    } else {
                        notificationText = AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMail, contact.getName());
                    }
                    break;
                default:
                    return;
            }

        }
        Intent launchIntent;
        // This value is never changed below, so these notifications always get the default tray
        // icons.
        NotificationBannerType notificationBannerType = NotificationBannerType.AllerenDefault;
        switch (notificationType) {
            case Sms: {
                // The action is set to the other number so that pending intents for different
                // senders do not match. If they matched, FLAG_UPDATE_CURRENT would overwrite one
                // sender's extras with another's.
                launchIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", phoneNumber)
                        .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.NUMBER_MESSAGE_DETAIL)
                        .putExtra("XTRAS_NA_URL", inviteUrl)
                        .putExtra("XTRAS_NA_ID", inviteId)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(otherNumber);
                break;
            }
            case VoiceMail:
                // The action joins the number and the URL as strings. A null inviteUrl appends the
                // text "null", so "123" becomes "123null"; this keeps voicemail intents apart from
                // SMS intents for the same number.
                launchIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", phoneNumber)
                        .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.VOICEMAIL)
                        .putExtra("XTRAS_NA_URL", inviteUrl)
                        .putExtra("XTRAS_NA_ID", inviteId)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(otherNumber + inviteUrl);
                break;
            default:
                return;
        }

        RemoteViews remoteView = new RemoteViews(AllerenApp.getContext().getPackageName(), R.layout.notification_layout);
        remoteView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        remoteView.setTextViewText(R.id.text, notificationText);

        NotificationCompat.Builder builder =  buildMessageNotification(notificationText, null, notificationBannerType);

        // This replaces the fallback MainActivity intent that buildMessageNotification set, so the
        // tap opens the message or voicemail item.
        PendingIntent pendingIntent = PendingIntent.getActivity(AllerenApp.getContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Called a second time with the number, so the number's own text tone replaces the default
        // sound and its vibrate setting decides the defaults mask.
        int defaults = setVibrateOrSound(true, builder, phoneNumber);

        // The ARGB colour is flashed 500 ms on and 2000 ms off where the device has a notification
        // light.
        builder.setLights(0xFFC60000, 500, 2000);
        builder.setDefaults(defaults);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The ids come from Constants.NotificationType, not from this class's enum. Each new
        // voicemail therefore replaces the previous one, while SMS notifications get one slot per
        // conversation.
        switch (notificationType) {
            case VoiceMail:
                notificationManager.notify(Constants.NotificationType.VoiceMail.ordinal(), notification);
                break;

            case Sms:
                // The id is the hash of the conversation id, or of the other number when there is
                // none, so a newer message replaces the notification from the same conversation.
                notificationManager.notify(conversationId != null ? conversationId.hashCode() : otherNumber.hashCode(), notification);
                break;

            default: // all others
                notificationManager.notify(Constants.NotificationType.Unknown.ordinal(), notification);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate, before any push is handled, so the handlers
        // find their injected fields set.
        AndroidInjection.inject(this);
    }

    /**
     * Prefers the "^u" key and falls back to "^d". Returns null when neither key is present.
     */
    private String getNotificationActionUrl(final Bundle bundle) {
        String data = bundle.getString("^u");
        if (data == null) {
            data = bundle.getString("^d");
        }
        return data;
    }

    /**
     * Prefers "data.id" and falls back to the "_" key. Returns null when neither key is present.
     */
    private String getNotificationId(final Bundle bundle) {
        String id = bundle.getString("data.id");
        if (id == null) {
            id = bundle.getString("_");
        }
        return id;
    }


    private boolean getForced(final Bundle message) {
        // A missing key defaults to "false". Boolean.valueOf accepts only "true", in any letter
        // case, so any other text reads as false.
        return Boolean.valueOf(message.getString("data.force", "false"));
    }


    private String getStringForNumber(final Bundle message) {
        // Prefers "data.number" and falls back to the plain "number" key.
        String number = message.getString("data.number");
        if (number == null) {
            number = message.getString("number"); // old param;
        }
        return number;
    }

    /**
     * Returns a mutable list, which handleSyncMessages relies on when it fills in defaults.
     * Malformed JSON or any unknown name makes valueOf throw, and the catch returns an empty list
     * that drops the valid entries too. For example, ["events","foo"] becomes an empty list, which
     * handleSyncMessages turns into a full sync.
     */
    private List<SyncType> getSyncTypes(final Bundle message) {
        try {

            if (message.get("data.syncTypes") != null) {
                List<String> syncList = JSON.parseArray(message.getString("data.syncTypes"), String.class);
                List<SyncType> syncTypeList = new ArrayList<SyncType>();
                for (String type : syncList) {
                    syncTypeList.add(SyncType.valueOf(type));
                }
                return syncTypeList;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    @Override
    public void onNewToken(String s) {
        // regenerate token
        fcmHelper.clearDeviceToken();
        // The stored device token is cleared before registering again, and the superclass is
        // called last.
        fcmHelper.registerForPushNotifications();
        Log.d(TAG, "Refreshed FCM token");

        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // this will exit if not authorized.
        if (!AllerenApp.isAuthorized()) {
            return;
        }


        // The data map is copied into a Bundle so that every handler reads its keys through Bundle
        // getString with the same helper methods.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        // this is calling related push
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            // Twilio Voice payloads are recognised by this key and never reach the type switch
            // below.
            if (data.containsKey("twi_message_type")) {
                // Casting the millisecond clock to int keeps only its low 32 bits. The id serves
                // only to tag this invite.
                final int notificationId = (int) System.currentTimeMillis();
                // The Voice SDK parses the payload. A call invite is passed to
                // sendCallInviteToActivity, and errors are only logged.
                Voice.handleMessage(this, data, new MessageListener() {
                    @Override
                    public void onCallInvite(@NonNull CallInvite callInvite) {
                        sendCallInviteToActivity(callInvite, notificationId);
                    }

                    @Override
                    public void onError(@NonNull MessageException messageException) {
                        Log.e(TAG, messageException.getLocalizedMessage());
                    }
                });
                return; // let Voice handle this message.
            }
        }


        // valueOf throws for a missing type (null) or an unknown name. Both are caught and the
        // type stays Unknown, and the Unknown case does nothing, so such pushes are dropped after
        // the log line.
        NotificationType notificationType = NotificationType.Unknown;

        String stringType = "";
        try {
            stringType = bundle.getString("data.type");
            notificationType = NotificationType.valueOf(stringType);
        } catch (Exception e) {
            Log.e(TAG, String.format("Could not parse message's type: %s.", stringType));
        }
        Log.d(TAG, "On Message : " + stringType);

        switch (notificationType) {
            case Sms:
            case VoiceMail:
                // Voice Mail and SMS
                handleEventMessages(bundle, notificationType);
                break;

            case Message: {
                handleGeneralMessage(bundle, null);
                break;
            }

            // handleCallMessages has an empty body, so a Call push takes the same sync-then-notify
            // path as SMS and voicemail.
            case Call:
                // Calls.
                Log.d(TAG, "RECEIVING CALL");
                handleCallMessages(bundle);
                handleEventMessages(bundle, notificationType);
                break;

            case Sync: {
                // Trigger a sync. Sync types determine which item to trigger on.
                handleSyncMessages(bundle, false);
                break;
            }

            case RateApp:
                handleRateApp(this, bundle);
                break;

            case ZendeskNotify:
                // handle zendesk
                handleZenDeskMessages(bundle);
                break;

            case ResetSyncedAt:
                handleResetSyncedAt(bundle);
                break;

            // These types are accepted but deliberately ignored so they do not fall through to the
            // default branch.
            case Sponsorpay:
            case Referral:
            case Text:
            case ContactRequest:

            case InterviewNotify:
            case InterviewReward:
            case BurnMessageRead:
                // @Deprecated notification
                break;

            case NumberRenewal:
            case NotificationPing:
                break;

                case DataMessage:
                    break;

            case Expiry:
            case AllerenKeepAlive:
            case Unknown:
                // nothing for here
                break;
            case Diagnostic:
                handleDiagnostic(bundle);
                break;
            // Every current constant has its own case, so this branch is reached only by a
            // constant added later without one. It is then shown as a general message.
            default:
                handleGeneralMessage(bundle, null);

                break;
        }

    }


    /**
     * Shows the "data.text" value as a notification and does nothing when that key is missing. A
     * non-null launchPendingIntent is used as it is; otherwise one is built from the push's action
     * URL.
     */
    public void handleGeneralMessage(Bundle data, PendingIntent launchPendingIntent) {
        try {

            String message = data.getString("data.text");

            if (message == null) {
                return;
            }

            RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
            remoteView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
            remoteView.setTextViewText(R.id.text, message);

            NotificationCompat.Builder builder = buildMessageNotification(message, null, NotificationBannerType.AllerenDefault);

            Intent launchIntent;
            if (launchPendingIntent == null) {
                // A URL that DeepLinkHelper accepts opens directly through ACTION_VIEW. Any other
                // URL, or none, opens MainActivity with the id and URL as extras.
                if (DeepLinkHelper.isDeepLink(getNotificationActionUrl(data))) {
                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse(getNotificationActionUrl(data)));
                } else {
                    // Using the URL as the action keeps the pending intents of pushes with
                    // different URLs apart under FLAG_UPDATE_CURRENT.
                    launchIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                            .putExtra("XTRAS_NOTIFICATION", true)
                            .putExtra("XTRAS_NA_ID", getNotificationId(data))
                            .putExtra("XTRAS_NA_URL", getNotificationActionUrl(data))
                            .setAction(getNotificationActionUrl(data));
                }
                launchPendingIntent = PendingIntent.getActivity(AllerenApp.getContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.setContentIntent(launchPendingIntent);

            // A null number gives the bundled sound and no vibration.
            int defaults = setVibrateOrSound(true, builder, null);

            builder.setLights(0xFFC60000, 500, 2000);
            builder.setDefaults(defaults);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Every general message uses id 0, the ordinal of Unknown, so each new one replaces
            // the previous one in the tray.
            notificationManager.notify(NotificationType.Unknown.ordinal(), notification);

        } catch (Exception e) {
            // Any failure while building or posting is only printed, and the push is dropped.
            e.printStackTrace();
        }
    }

    /**
     * The event must be in the local database before it can be shown. A stream sync therefore runs
     * first, and the lookup happens in its completion callback.
     */
    private void handleEventMessages(final Bundle data, final NotificationType notificationType) {

        final CompleteHandler completionHandler = new CompleteHandler() {
            @Override
            public void onComplete(boolean success) {
                try {
                    PhoneNumber phoneNumber = NumbersDBTransaction.find(getStringForNumber(data));
                    // The event is looked up by the push's "data.id" together with the number
                    // resolved from "data.number" or "number".
                    Event event = EventsDBTransaction.find(data.getString("data.id"), phoneNumber.getNumber());
                    // we need to make sure we have an event and a phone number then just use the notification generator.
                    if (event == null || phoneNumber == null || !phoneNumber.isNotifications()) {
                        return;
                    }

                    // Photo events go to DownloadMediaService instead of the notification
                    // generator.
                    if (event.isMediaTypePhoto()) {
                        DownloadMediaService.StartDownloadService(event, true);
                    } else {
                        notificationGenerator.newEvent(event);
                    }
                } catch (Throwable throwable) {
                    // Any throwable in the callback is logged, so a failed lookup never crashes
                    // the sync thread.
                    LoggingHelper.logException(throwable);
                }
            }
        };

        // requestSync is called from a new thread. The last SyncStreamRequest argument is the
        // callback that runs completionHandler with true.
        new Thread(() -> SynchronizeStreamsThread.getInstance().requestSync(new SyncStreamRequest(true, false, null, () -> completionHandler.onComplete(true)))).start();
    }

    private void handleSyncMessages(final Bundle data, boolean isLoggedOut) {
        final List<SyncType> syncTypes = getSyncTypes(data);
        Log.d(TAG, "SYNC Types : " + JSON.toJSONString(syncTypes));
        // An empty list means sync everything: all constants except the deprecated
        // interviewTickets are added.
        if (syncTypes.size() == 0) {
            syncTypes.add(SyncType.account);
            syncTypes.add(SyncType.contacts);
            syncTypes.add(SyncType.events);
            syncTypes.add(SyncType.blockedNumbers);
            syncTypes.add(SyncType.phones);

            syncTypes.add(SyncType.autoReply);
            syncTypes.add(SyncType.integrations);
            syncTypes.add(SyncType.websocket);
            syncTypes.add(SyncType.subscriptions);
        }

        // Steps run in a fixed order on one background thread. Each DataService thread is started
        // and then joined, so account sync finishes before phones, and phones before blocked
        // numbers, integrations, subscriptions and auto-reply rules.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (syncTypes.contains(SyncType.account)) {
                        DataService.SynchronizeAccountsThread accountThread = new DataService.SynchronizeAccountsThread(accountManager);
                        accountThread.start();
                        accountThread.join();
                    }
                    if (syncTypes.contains(SyncType.phones)) {
                        DataService.SynchronizeNumbersThread phoneThread = new DataService.SynchronizeNumbersThread();
                        phoneThread.start();
                        phoneThread.join();
                    }
                    // Websocket, contacts and events all map to the same stream sync request,
                    // which is issued once even when all three are listed.
                    if (syncTypes.contains(SyncType.websocket) || syncTypes.contains(SyncType.contacts) || syncTypes.contains(SyncType.events)) {
                        SynchronizeStreamsThread.getInstance().requestSync(new SyncStreamRequest(true, false, null, null));
                    }
                    if (syncTypes.contains(SyncType.blockedNumbers)) {
                        DataService.SynchronizeBlockedNumbersThread blockedNumbersThread = new DataService.SynchronizeBlockedNumbersThread();
                        blockedNumbersThread.start();
                        blockedNumbersThread.join();
                    }
                    if (syncTypes.contains(SyncType.integrations)) {
                        DataService.SynchronizeIntegrationsThread integrationsThread = new DataService.SynchronizeIntegrationsThread();
                        integrationsThread.start();
                        integrationsThread.join();
                    }
                    if (syncTypes.contains(SyncType.subscriptions)) {
                        DataService.SynchronizeSubscriptionsThread subscriptionsThread = new DataService.SynchronizeSubscriptionsThread();
                        subscriptionsThread.start();
                        subscriptionsThread.join();
                    }
                    if (syncTypes.contains(SyncType.autoReply)) {
                        DataService.SynchronizeAutoReplyRulesThread autoReplyRulesThread = new DataService.SynchronizeAutoReplyRulesThread();
                        autoReplyRulesThread.start();
                        autoReplyRulesThread.join();
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "ERROR RUNNING SYNC");
                    LoggingHelper.logException(e);
                }
            }
        }).start();
    }

    /**
     * The prompt is requested when the user has not reviewed yet or when the push sets
     * "data.force" to true.
     */
    private void handleRateApp(Context context, final Bundle data) {

        boolean isNotifications = false;
        if (!settings.getBoolean("appraterdidreview", false) || getForced(data)) {
            isNotifications = true;
        }

        if (isNotifications) {
            Intent intent = new Intent();
            intent.setAction("rate_app");
            intent.putExtra("XTRAS_NA_ID", getNotificationId(data));

            // As the final result receiver of an ordered broadcast that starts with result code 0,
            // this runs after every other receiver. It sets the show-on-next-load flag only if
            // none of them changed the code.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (getResultCode() != 0) {
                        return;
                    }
                    MainActivity.mShowRateAppOnNextLoad = true;
                }
            };

            // Dispatches the ordered "rate_app" broadcast with no permission filter, result code 0
            // and no initial data.
            super.sendOrderedBroadcast(intent, null,
                    receiver, null, 0, null, null);
        }

    }

    /**
     * The new timestamp applies only when an account exists, both keys are present and
     * "data.accId" equals that account's id. Any mismatch leaves the account untouched.
     */
    private void handleResetSyncedAt(final Bundle data) {
        Account account = accountManager.getAccount();
        if (account == null) {
            return;
        }
        String accountUUID = data.getString("data.accId");
        String syncedAt = data.getString("data.lastSyncedAt");
        if (accountUUID == null || syncedAt == null || !account.getId().equals(accountUUID)) {
            return;
        }

        // Long.valueOf parses the decimal string, so "12345" sets 12345 as the sync time.
        // Non-numeric text throws NumberFormatException out of this handler.
        account.setSyncedAt(Long.valueOf(syncedAt));
        accountManager.updateAccount(account, false, false);
    }

    private void handleZenDeskMessages(final Bundle data) {

        String text = data.getString("data.text");
        String request = data.getString("data.ticket");

        // A push without a "data.ticket" value does nothing.
        if (!StringUtils.hasLength(request)) {
            return;
        }

        // When the Support SDK reports that it refreshed the request, no notification is posted.
        boolean refreshed = Support.INSTANCE.refreshRequest(request, AllerenApp.getContext());
        if (refreshed) {
            return; // no need to do anything else.
        }

        // Zendesk is initialised with the app's support URL, app id and client id if needed,
        // before the request deep link is built.
        if (!Zendesk.INSTANCE.isInitialized()) {
            Zendesk.INSTANCE.init(this, AllerenApp.getSupportUrl(), AllerenApp.getSupportAppId(), AllerenApp.getSupportClientID());
        }

        // Without "data.text" there is nothing to show, so the handler stops after initialising
        // Zendesk.
        if (text == null) {
            return;
        }

        long when = System.currentTimeMillis();

        RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
        remoteView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        remoteView.setTextViewText(R.id.text, text);

        // Opens MainActivity on the settings item, carrying the push id and action URL.
        Intent launchIntent = new Intent(getApplicationContext(), MainActivity.class);
        launchIntent.putExtra("XTRAS_ITEM", Constants.ITEMS.SETTINGS);
        launchIntent.putExtra("XTRAS_NA_ID", getNotificationId(data));
        launchIntent.putExtra("XTRAS_NA_URL", getNotificationActionUrl(data));
        ArrayList<Intent> tasks = new ArrayList<>();

        tasks.add(launchIntent);

        // RequestUiConfig wraps the settings intent in a deep-link intent that opens the given
        // support request, using the support settings title as its subject.
        Intent requestIntent = new RequestUiConfig.Builder()
                .withRequestId(request)
                .withRequestSubject(AllerenApp.getContext().getString(R.string.allerenSupportSettingsTitle))
                .deepLinkIntent(this, launchIntent);

        // The deep-link intent is wrapped with getBroadcast, not getActivity, and uses request
        // code 0 with FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, requestIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = buildMessageNotification(text, null, NotificationBannerType.AllerenDefault);
        builder.setContentIntent(pendingIntent);

        int defaults = setVibrateOrSound(true, builder, null);

        builder.setLights(0xFFC60000, 500, 2000);
        builder.setDefaults(defaults);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 5, the ordinal of Referral, differs from the id 0 used by general messages, so a
        // support notification and a general message never replace each other.
        notificationManager.notify(NotificationType.Referral.ordinal(), notification);
    }

    private void handleDiagnostic(final Bundle data){
        // The uuid may be null when the key is absent; it is posted as it is.
        String uuid = data.getString("data.uuid");
        DiagnosticPushNotificationEvent diagnosticPushNotificationEvent = new DiagnosticPushNotificationEvent(uuid);
        // Subscribers on the default EventBus receive the event.
        EventBus.getDefault().post(diagnosticPushNotificationEvent);
    }


    /**
     * LocalBroadcastManager delivers the invite and its id only to receivers registered with it in
     * this process, under the "ACTION_INCOMING_CALL" action.
     */
    private void sendCallInviteToActivity(CallInvite callInvite, int notificationId) {
        Intent intent = new Intent("ACTION_INCOMING_CALL");
        intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
        intent.putExtra("INCOMING_CALL_INVITE", callInvite);
        LocalBroadcastManager.getInstance(AllerenApp.getContext()).sendBroadcast(intent);
    }

    /**
     * The body is empty, so it adds nothing to the Call path in onMessageReceived.
     */
    private void handleCallMessages(final Bundle data) {
    }

}
