/*
 * Receives broadcasts fired from notification actions and turns each one into app work. Static
 * builders create explicit intents aimed at this receiver, each tagged with an action string and
 * the extras its handler reads back. onReceive first makes sure the NotificationGenerator is
 * injected, then dispatches on the action to a private handler. Those handlers clear
 * notifications, send a quick reply, place or end a call, or schedule expiry work again. Builders
 * and handlers must agree on extra keys, because getStringExtra returns null for a key that was
 * never put. Notifications for a number are cancelled by using the hash of the number's id as the
 * notification id.
 */
package com.alleren.base.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.queues.MessageSendingQueue;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;

import java.security.InvalidParameterException;

import javax.inject.Inject;

public class NotificationIntentProcessor extends BroadcastReceiver {
    /**
     * These extra keys and action strings form the contract between the builders and onReceive;
     * action values must stay distinct because the switch matches on them exactly.
     */
    private static final String EXTRA_NUMBER = "com.alleren.base.services.extra.NUMBER";
    private static final String EXTRA_OTHER_NUMBER = "com.alleren.base.services.extra.OTHERNUMBER";
    private static final String EXTRA_CONVERSATION_ID = "com.alleren.base.services.extra.CONVERSATION_ID";
    private static final String EXTRA_EVENT_ID = "com.alleren.base.services.extra.EVENT_ID";
    private static final String ACTION_EXPIRED_DISMISS = "com.alleren.base.services.action.EXPIRED_DISMISS";
    private static final String ACTION_MESSAGE_QUICK_REPLY = "com.alleren.base.services.action.QUICKREPLY";
    private static final String EXTRA_PHONE_ID = "com.alleren.base.services.extra.PHONE_ID";
    private static final String ACTION_CALL_END =  "com.alleren.base.services.action.END";
    private static final String ACTION_CALL_GO_TO = "com.alleren.base.services.action.GOTO";
    private static final String ACTION_MESSAGE_DISMISS = "com.alleren.base.services.action.MESSAGE_DISMISS";
    private static final String ACTION_CALL_BACK = "com.alleren.base.services.action.CALLBACK";
    private static final String ACTION_MESSAGE_DISMISS_VOICEMAIL = "com.alleren.base.services.action.DISMISS_VOICEMAIL";
    private static final String ACTION_MESSAGE_DISMISS_MISSED_CALL = "com.alleren.base.services.action.DISMISS_MISSED_CALL";
    private static final String ACTION_EXTEND = "com.alleren.base.services.action.EXTEND";

    /**
     * Stays null until onReceive calls Dagger.stab, and every handler that uses it runs after that
     * call.
     */
    @Inject
    NotificationGenerator notificationGenerator;

    /**
     * Carries the conversation and phone ids that handleQuickReply uses to look up the
     * conversation; the typed text is read back from the RemoteInput results under the key
     * AllerenResponseKey.
     */
    public static Intent quickReplyIntent(@NonNull Event event){
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_MESSAGE_QUICK_REPLY);
        intent.putExtra(EXTRA_CONVERSATION_ID, event.getConversationId());
        intent.putExtra(EXTRA_PHONE_ID, event.getPhone());

        return intent;
    }

    /**
     * handCallBack reads back the number pair stored here both to place the call and to clear the
     * matching missed-call notification.
     */
    public static Intent callBackIntent(Event event) {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_CALL_BACK);
        intent.putExtra(EXTRA_NUMBER, event.getNumber());
        intent.putExtra(EXTRA_OTHER_NUMBER, event.getOtherNumber());

        return intent;
    }

    public static Intent endCallIntent() {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_CALL_END);

        return intent;
    }

    public static Intent goToCallIntent(String destinationNumber) {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_CALL_GO_TO);
        // Uses the literal key XTRAS_OTHER_NUMBER instead of a constant; handleGoToCall reads the
        // same literal and forwards it to CallActivity, so all three places must change together.
        intent.putExtra("XTRAS_OTHER_NUMBER", destinationNumber);

        return intent;
    }

    /**
     * Uses the same extras as the quick-reply intent, so dismissing clears the same conversation
     * notification that a reply clears.
     */
    public static Intent dismissEventIntent(@NonNull Event event) {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_MESSAGE_DISMISS);
        intent.putExtra(EXTRA_CONVERSATION_ID, event.getConversationId());
        intent.putExtra(EXTRA_PHONE_ID, event.getPhone());

        return intent;
    }

    public static Intent dismissVoiceMailEventIntent(Event event) {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);
        intent.setAction(ACTION_MESSAGE_DISMISS_VOICEMAIL);
        intent.putExtra(EXTRA_EVENT_ID, event.getId());

        return intent;
    }

    public static Intent dismissMissedCallIntent(@NonNull Event event) {
        Intent intent = new Intent(AllerenApp.getContext(), NotificationIntentProcessor.class);

        intent.setAction(ACTION_MESSAGE_DISMISS_MISSED_CALL);
        intent.putExtra(EXTRA_NUMBER, event.getNumber());
        intent.putExtra(EXTRA_OTHER_NUMBER, event.getOtherNumber());

        return intent;
    }

    /**
     * Cancels the number's notification, then saves the shown-restore flag and cancels the
     * dispatcher work held under the number id; null input is ignored.
     */
    public static void handleRestoreDismiss(PhoneNumber phoneNumber) {
        if (phoneNumber == null)
            return;
        // The notification id is the hashCode of the number id, so it must equal the id used when
        // the notification was posted.
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel(phoneNumber.getId().hashCode());
        phoneNumber.setShownRestoreNotification(true);
        NumbersDBTransaction.save(phoneNumber, false);
        AllerenApp.getDispatcher().cancel(phoneNumber.getId());
    }

    public static void dismissExpiryNotification(@NonNull PhoneNumber number) {
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel(number.getId().hashCode());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A non-null field marks an instance that has already been injected, so injection runs at
        // most once per receiver object.
        if (notificationGenerator == null)
            Dagger.stab(this);
        // The action must be set, because a switch on a null String throws NullPointerException.
        switch (intent.getAction()) {
            case ACTION_MESSAGE_QUICK_REPLY:
                handleQuickReply(intent);
                break;
            case ACTION_MESSAGE_DISMISS:
                handleEventDismiss(intent);
                break;
            case ACTION_MESSAGE_DISMISS_MISSED_CALL:
                handleMissedCallDismiss(intent);
                break;
            case ACTION_MESSAGE_DISMISS_VOICEMAIL:
                handleVoicemailDismiss(intent);
                break;
            case ACTION_EXPIRED_DISMISS:
                handleExpiryDismiss(intent);
                break;
            case ACTION_CALL_END:
                handleEndCall(intent);
                break;
            case ACTION_CALL_GO_TO:
                handleGoToCall(intent);
                break;
            case ACTION_CALL_BACK:
                handCallBack(intent);
                break;
            default:
                // An unknown action is only logged, so the receiver still returns normally.
                LoggingHelper.logException(new InvalidParameterException("invalid intent action from notification"));

        }
    }

    private void handleGoToCall(Intent intent) {
        AllerenPhone phone = AllerenPhone.getInstance();
        // Does nothing unless a call is connected, and only NUMBER calls open CallActivity; every
        // other call type falls to the empty default.
        if (!phone.isConnected())
            return;
        switch (phone.getCallType()) {
            case NUMBER:
                Intent goTo = new Intent(AllerenApp.getContext(), CallActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                goTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goTo.putExtra("XTRAS_OTHER_NUMBER", intent.getStringExtra("XTRAS_OTHER_NUMBER"));
                goTo.putExtra("XTRAS_CALLSCREEN_ORIGIN", true);
                AllerenApp.getContext().startActivity(goTo);
                break;
            default:
                break;
        }
    }

    private void handleEndCall(Intent intent) {
        AllerenPhone phone = AllerenPhone.getExistingInstance();
        phone.disconnect();
    }

    private void handleExpiryDismiss(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        // An unknown number ends the handler with nothing cancelled and nothing scheduled.
        PhoneNumber phoneNumber = NumbersDBTransaction.find(number);

        if (phoneNumber == null)
            return;

        NotificationIntentProcessor.dismissExpiryNotification(phoneNumber);
        // Once the notification is cancelled, the expiring task for the number is built again.
        ExpiredNumberJobService.buildExpiringTask(phoneNumber);
    }

    private void handleVoicemailDismiss(Intent intent) {
        String eventId = intent.getStringExtra(EXTRA_EVENT_ID);
        notificationGenerator.clearNotificationForVoiceMail(eventId);
    }

    private void handleMissedCallDismiss(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        String otherNumber = intent.getStringExtra(EXTRA_OTHER_NUMBER);
        notificationGenerator.clearNotificationForMissedCall(number, otherNumber);
    }

    private void handleEventDismiss(Intent intent) {
        String conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        String phoneId = intent.getStringExtra(EXTRA_PHONE_ID);
        // clearNotification is keyed on the pair of ids, so a missing or empty id skips the clear.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(phoneId))
            return;
        notificationGenerator.clearNotification(conversationId, phoneId);
    }

    private void handleQuickReply(Intent intent) {
        // The result is null when the intent carries no RemoteInput results, and then no reply is
        // sent.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput == null)
            return;

        CharSequence results = remoteInput.getCharSequence("AllerenResponseKey");

        if (results != null) {
            String conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
            String phoneId = intent.getStringExtra(EXTRA_PHONE_ID);
            // The reply is queued as a temporary event on this conversation. The notification is
            // then cleared and each unread event in the conversation is marked read, so replying
            // also counts as reading.
            Conversation conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
            MessageSendingQueue.getInstance().createTempEvent(conversation, results.toString());
            notificationGenerator.clearNotification(conversationId, phoneId);
            for (Event e : EventsDBTransaction.getUnreadEventsByConversation(phoneId, conversation)) {
                e.markRead();
            }
        }
    }

    private void handCallBack(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        String otherNumber = intent.getStringExtra(EXTRA_OTHER_NUMBER);
        // Places the call first, then clears the missed-call notification using the same number
        // pair that dismissMissedCallIntent puts.
        CallUtil.makeCall(NumbersDBTransaction.find(number), otherNumber);
        notificationGenerator.clearNotificationForMissedCall(number, otherNumber);
    }
}
