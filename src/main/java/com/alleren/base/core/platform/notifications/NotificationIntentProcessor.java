/*
 * Receives broadcasts fired from app notification actions and carries them out. The static create
 * methods build explicit intents to this receiver, each with one action string and extras taken
 * from a NotificationEvent; onReceive injects the dependencies and then dispatches on the action
 * to a handler that reads those extras back. The handlers cancel notifications through
 * AppNotificationManager, mark a conversation read, call a number back, send a quick-reply text
 * and show it in the conversation notification, or cancel a number's expiry work. The two static
 * helpers cancel a number's notification by an id derived from the number's id.
 */
package com.alleren.base.core.platform.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import app.analytics4.ErrorLogger;
import app.sms.SmsSender;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.telephony.AllerenCallController;

import java.security.InvalidParameterException;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class NotificationIntentProcessor extends BroadcastReceiver {

    // remote input key of the quick reply text
    private static final String KEY_TEXT_REPLY = "AllerenResponseKey";

    /**
     * Actions and extras share fixed prefixes; a factory and its handler must use the same
     * constants, or the handler reads nulls.
     */
    private static final String ACTION_NOTIFICATION = "com.alleren.base.data.services.action";
    private static final String ACTION_DISMISS_VOICEMAIL = ACTION_NOTIFICATION + ".DISMISS_VOICEMAIL";
    private static final String ACTION_QUICKREPLY = ACTION_NOTIFICATION + ".QUICKREPLY";
    private static final String ACTION_DISMISS_MISSED_CALL = ACTION_NOTIFICATION + ".DISMISS_MISSED_CALL";
    private static final String ACTION_CALLBACK = ACTION_NOTIFICATION + ".CALLBACK";
    private static final String ACTION_EXPIRED_DISMISS = ACTION_NOTIFICATION + ".EXPIRED_DISMISS";
    private static final String ACTION_MESSAGE_DISMISS = ACTION_NOTIFICATION + ".MESSAGE_DISMISS";

    private static final String EXTRA_NOTIFICATION = "com.alleren.base.data.services.extra";
    private static final String EXTRA_NUMBER = EXTRA_NOTIFICATION + ".NUMBER";
    private static final String EXTRA_OTHER_NUMBER = EXTRA_NOTIFICATION + ".OTHERNUMBER";
    private static final String EXTRA_EVENT_ID = EXTRA_NOTIFICATION + ".EVENT_ID";
    private static final String EXTRA_PHONE_ID = EXTRA_NOTIFICATION + ".PHONE_ID";
    private static final String EXTRA_CONVERSATION_ID = EXTRA_NOTIFICATION + ".CONVERSATION_ID";
    /**
     * Despite its position among the extras, this is an action name built on the action prefix.
     */
    private static final String ACTION_MARKASREAD = ACTION_NOTIFICATION + ".MARKASREAD";

    /**
     * A dismissed voicemail carries only the event id, which the handler passes to cancelById.
     */
    public static Intent createDismissVoicemailIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_DISMISS_VOICEMAIL);
        intent.putExtra(EXTRA_EVENT_ID, notificationEvent.getId());
        return intent;
    }

    /**
     * Carries the same number pair as the callback intent, identifying the missed call by both
     * numbers.
     */
    public static Intent createDismissMissedCallIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_DISMISS_MISSED_CALL);
        intent.putExtra(EXTRA_NUMBER, notificationEvent.getMyNumber());
        intent.putExtra(EXTRA_OTHER_NUMBER, notificationEvent.getOtherNumber());
        return intent;
    }

    /**
     * Mark-as-read and quick reply carry the same three extras; message dismiss carries only the
     * conversation and phone ids.
     */
    public static Intent createMarkAsReadIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_MARKASREAD);
        intent.putExtra(EXTRA_CONVERSATION_ID, notificationEvent.getConversationId());
        intent.putExtra(EXTRA_PHONE_ID, notificationEvent.getPhoneId());
        intent.putExtra(EXTRA_NUMBER, notificationEvent.getMyNumber());
        return intent;
    }

    /**
     * The typed reply is not put here; RemoteInput attaches it to the fired intent under
     * KEY_TEXT_REPLY, where handleQuickReply reads it.
     */
    public static Intent createQuickReplyIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_QUICKREPLY);
        intent.putExtra(EXTRA_CONVERSATION_ID, notificationEvent.getConversationId());
        intent.putExtra(EXTRA_PHONE_ID, notificationEvent.getPhoneId());
        intent.putExtra(EXTRA_NUMBER, notificationEvent.getMyNumber());
        return intent;
    }

    public static Intent createCallbackIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_CALLBACK);
        intent.putExtra(EXTRA_NUMBER, notificationEvent.getMyNumber());
        intent.putExtra(EXTRA_OTHER_NUMBER, notificationEvent.getOtherNumber());
        return intent;
    }

    public static Intent createMessageDismissIntent(NotificationEvent notificationEvent) {
        Intent intent = new Intent(AllerenApp.getAppContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_MESSAGE_DISMISS);
        intent.putExtra(EXTRA_CONVERSATION_ID, notificationEvent.getConversationId());
        intent.putExtra(EXTRA_PHONE_ID, notificationEvent.getPhoneId());
        return intent;
    }

    /**
     * These fields are filled by AndroidInjection.inject at the start of onReceive and are null
     * before that.
     */
    @Inject
    NumbersDBTransaction numberTransaction;
    @Inject
    AppNotificationManager appNotificationManager;
    @Inject
    com.alleren.base.core.util.ContactActions callManager;
    @Inject
    AllerenCallController callController;
    @Inject
    protected EventRepository eventRepository;
    @Inject
    protected SmsSender replyHandler;

    @Inject
    NumberExpiryScheduler cleanupScheduler;

    /**
     * The notification id is the hashCode of the number's id, so this cancels the notification
     * posted under that same id.
     */
    public static void cancelNotification(PhoneNumber number) {
        NotificationManagerCompat.from(AllerenApp.getAppContext())
                .cancel(number.getId().hashCode());
    }

    /**
     * A null number does nothing; otherwise the notification is cancelled, the shown-restore flag
     * is set, and the number is saved through the database manager.
     */
    public static void markRestoreNotificationShown(PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        NotificationManagerCompat.from(AllerenApp.getAppContext())
                .cancel(phoneNumber.getId().hashCode());
        phoneNumber.setShownRestoreNotification(Boolean.TRUE);
        AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().save(phoneNumber, false);
    }

    private void handleDismissVoicemail(Intent intent) {
        String eventId = intent.getStringExtra(EXTRA_EVENT_ID);
        appNotificationManager.cancelById(eventId);
    }

    private void handleDismissMissedCall(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        String otherNumber = intent.getStringExtra(EXTRA_OTHER_NUMBER);
        appNotificationManager.cancelMissedCall(number, otherNumber);
    }

    private void handleCallback(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        String otherNumber = intent.getStringExtra(EXTRA_OTHER_NUMBER);
        callManager.callBack(number, otherNumber);
    }

    private void handleMessageDismiss(Intent intent) {
        String conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        String phoneId = intent.getStringExtra(EXTRA_PHONE_ID);
        // Both ids must be non-null and non-empty; otherwise nothing is cancelled.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(phoneId)) {
            appNotificationManager.cancelConversationById(conversationId, phoneId);
        }
    }

    /**
     * A number with no stored record is ignored; a known one has its notification cancelled and
     * its scheduled expiry work cancelled.
     */
    private void handleExpiredDismiss(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        PhoneNumber phoneNumber = numberTransaction.findByNumber(number);
        if (phoneNumber == null) return;
        cancelNotification(phoneNumber);
        cleanupScheduler.cancelNumberWork(phoneNumber);
    }

    private void handleMarkAsRead(Intent intent) {
        String conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        String phoneId = intent.getStringExtra(EXTRA_PHONE_ID);
        // Only null is rejected here, not empty strings. The notification is cancelled even when
        // the conversation is not found, but only a found conversation is marked read.
        if (conversationId != null && phoneId != null) {
            appNotificationManager.cancelConversationById(conversationId, phoneId);
            Conversation conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
            if (conversation != null) {
                eventRepository.markRead(conversation);
            }
        }
    }

    /**
     * A missing reply text, any missing extra, or an unknown conversation ends the handler
     * silently before anything is sent.
     */
    private void handleQuickReply(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        CharSequence reply = remoteInput == null ? null : remoteInput.getCharSequence(KEY_TEXT_REPLY);
        if (reply == null) {
            return;
        }
        String conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        String phoneId = intent.getStringExtra(EXTRA_PHONE_ID);
        String number = intent.getStringExtra(EXTRA_NUMBER);
        if (conversationId == null || phoneId == null || number == null) {
            return;
        }
        Conversation conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
        if (conversation == null) {
            return;
        }

        // remoteInput is non-null here, since a non-null reply could only come from it; the
        // results bundle is cleared once the text has been handed to the sender.
        replyHandler.sendText(conversation, reply.toString(), number);
        remoteInput.clear();

        // The event mirrors the sent text, stamped with the current time and flagged as a replying
        // SMS, so the conversation notification shows the outgoing reply.
        NotificationEvent event = new NotificationEvent.NotificationEventBuilder()
                .withConversationId(conversationId)
                .withPhoneId(phoneId)
                .withMyNumber(number)
                .withOtherNumber(conversation.getOtherNumber())
                .withMessage(reply.toString())
                .withTimestamp(System.currentTimeMillis())
                .withType(NotificationEvent.NotificationType.Sms)
                .withSms(true)
                .withReplying(true)
                .build();

        // The notification is shown on a new background thread, off the receiver's thread.
        new Thread(() -> sendReply(event)).start();
    }

    private void sendReply(NotificationEvent event) {
        appNotificationManager.showMessageNotification(event);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first, because every handler uses injected fields.
        AndroidInjection.inject(this, context);
        String action = intent.getAction();
        switch (action) {
            case ACTION_DISMISS_VOICEMAIL:
                handleDismissVoicemail(intent);
                break;
            case ACTION_DISMISS_MISSED_CALL:
                handleDismissMissedCall(intent);
                break;
            case ACTION_MARKASREAD:
                handleMarkAsRead(intent);
                break;
            case ACTION_QUICKREPLY:
                handleQuickReply(intent);
                break;
            case ACTION_CALLBACK:
                handleCallback( intent);
                break;
            case ACTION_MESSAGE_DISMISS:
                handleMessageDismiss(intent);
                break;
            case ACTION_EXPIRED_DISMISS:
                handleExpiredDismiss(intent);
                break;
            default:
                // An action with no matching case is reported to the error logger, and nothing
                // else happens.
                ErrorLogger.logError(new InvalidParameterException("invalid intent action from notification"));

        }
    }

}
