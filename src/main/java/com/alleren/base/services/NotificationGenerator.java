/*
 * Builds, posts and cancels the app's Android notifications for incoming messages, voicemails,
 * missed calls, number expiry and restore notices, and account subscription reminders. The
 * constructor loads one inbox style per stored conversation into a concurrent map keyed by
 * conversation id plus phone id, and then creates the notification channels. newEvent routes each
 * event: plain calls post nothing, voicemails get their own notification, and incoming
 * conversation messages are appended to the cached inbox, whose lines keep growing until
 * clearNotification swaps in a fresh one. Notification ids are hash codes of strings, so each
 * cancel method must rebuild exactly the string that was used when posting.
 */
package com.alleren.base.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.alleren.base.Constants;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.util.TimeUtil;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The inbox map is instance state, so message lines only accumulate correctly if every caller
 * shares one instance; the singleton scope gives injected callers that shared map.
 */
@Singleton
public class NotificationGenerator {
    /**
     * Every notification posted here goes through getDefaultBuilder and so lands on this channel,
     * which makeChannel creates with high importance.
     */
    public static final String channelId = "allerenChannelId";
    /**
     * Created in makeChannel with vibration turned off; a caller reaches it through
     * getBuilder(channelOnCall).
     */
    static final String channelOnCall = "ActiveCallChannel";
    /**
     * The quick-reply RemoteInput stores the typed text under this key, so whoever reads the reply
     * result must use the same key.
     */
    static final String ALLEREN_RESPONSE_KEY = "AllerenResponseKey";

    /*  This is used for creating a unique missed notification id */
    private final String MISSED_CALL_PREFIX = "missedCall";

    /**
     * Obtained once from the application context and reused by every notify call.
     */
    private NotificationManagerCompat notificationManagerCompat;
    /**
     * Maps conversationId + phoneId to the inbox whose lines grow with each unread message; a
     * concurrent map lets worker threads and other callers read and replace entries without extra
     * locking.
     */
    private ConcurrentMap<String, AllerenInboxStyle> inboxes;

    /**
     * Read from resources in the constructor so makeChannel can use them. On API 26 and later,
     * calling makeChannel again only refreshes the names and descriptions of existing channels.
     */
    private final CharSequence defaultChannelName;
    private final String defaultChannelDescriptiom;
    private final CharSequence activeCallChannelName;
    private final String activeCallChannelDescriptiom;

    /**
     * Order matters: the four channel strings must be assigned before makeChannel reads them.
     * populateList runs database queries on whatever thread injects this class.
     */
    @Inject
    public NotificationGenerator() {
        // populateList assigns the field itself and also returns the same map, so this assignment
        // stores the identical reference.
        inboxes = populateList();
        notificationManagerCompat = NotificationManagerCompat.from(AllerenApp.getContext());
        defaultChannelName = AllerenApp.getContext().getString(R.string.NotificationDefaultChannelName);
        defaultChannelDescriptiom = AllerenApp.getContext().getString(R.string.NotificationDefaultChannelDescription);

        activeCallChannelName = AllerenApp.getContext().getString(R.string.NotificationActiveCallChannelName);
        activeCallChannelDescriptiom = AllerenApp.getContext().getString(R.string.NotificationActiveCallChannelDescription);

        makeChannel();
    }

    /**
     * The two ids are joined with no separator, so ("ab","c") and ("a","bc") give the same key
     * "abc"; the hash of the resulting string also serves as the notification id.
     */
    private String getNotificationIdString(Event event) {
        return event.getConversationId() + event.getPhone();
    }

    /**
     * Must produce the same string as the Event overload and the map keys built from
     * getConversationId() + getPhoneId(), otherwise cancels and inbox lookups miss.
     */
    private String getNotificationIdString(String conversationId, String phone) {
        return conversationId + phone;
    }

    /**
     * Each conversation is handled in its own try block, so one bad row is logged and skipped
     * while the rest still load.
     */
    private ConcurrentMap<String, AllerenInboxStyle> populateList() {
        inboxes = new ConcurrentHashMap<>();
        for (Conversation c : ConversationsDBTransaction.findAll()) {
            try {
                PhoneNumber phoneNumber = NumbersDBTransaction.findById(c.getPhoneId());
                Contact contact = ContactsManager.getInstance().findContact(c.getOtherNumber());
                AllerenInboxStyle inbox = buildInbox(contact, phoneNumber, c);
                inboxes.put(c.getConversationId() + c.getPhoneId(), inbox);
            } catch (Exception ex) {
                LoggingHelper.logException(ex);
            }
        }
        return inboxes;
    }

    /**
     * The title is the contact's name, number or unknown label. The summary is the local line's
     * name, or "number : otherNumber" when phoneNumber is null, e.g. "100 : 200". The returned
     * inbox starts with no lines.
     */
    private AllerenInboxStyle buildInbox(@NonNull Contact contact, @NonNull PhoneNumber phoneNumber, @NonNull Conversation conversation) {
        AllerenInboxStyle inbox = new AllerenInboxStyle();
        String title = Contact.getNameOrPhoneNumberOrUnknown(contact);
        inbox.setBigContentTitle(title);
        String summary = phoneNumber == null ? conversation.getNumber() + " : " + conversation.getOtherNumber() : phoneNumber.getName();
        inbox.setSummaryText(summary);
        return inbox;
    }

    /**
     * Does nothing when the conversation is not stored or its local number cannot be found; in
     * those cases the posted notification stays and the inbox keeps its lines.
     */
    public void clearNotification(@NonNull String conversationId, @NonNull String phoneId) {
        Conversation conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
        if (conversation == null) return;

        // The local number is looked up by its number string here, not by phoneId as in
        // populateList.
        PhoneNumber phoneNumber = NumbersDBTransaction.find(conversation.getNumber());
        Contact contact = ContactsManager.getInstance().findContact(conversation.getOtherNumber());
        if (phoneNumber == null) return;
        // Uses the hash of conversationId + phoneId, which matches the id newEvent posts with when
        // the event's phone equals this phoneId.
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel(getNotificationIdString(conversationId, phoneId).hashCode());

        //Reset the conversation's inbox lines - Even if notification is not generated
        inboxes.put(conversation.getConversationId() + conversation.getPhoneId(), buildInbox(contact, phoneNumber, conversation));
    }

    /**
     * Voicemail notifications are posted under event.getId().hashCode(), so the caller must pass
     * the event id.
     */
    public void clearNotificationForVoiceMail(@NonNull String eventId) {
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel(eventId.hashCode());
    }

    /**
     * Rebuilds MISSED_CALL_PREFIX + myNumber.getNumber() + missedNumber from
     * generateMissedCallNotification, so id must be the local number string that was used at
     * posting, not a database id.
     */
    public void clearNotificationForMissedCall(@NonNull String id, @NonNull String otherNumber) {
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel((MISSED_CALL_PREFIX + id + otherNumber).hashCode());
    }

    /**
     * Cancels any notification whose id is this string's hash. That includes the subscription
     * reminders, and also the expiry and restore notices when a phone number's id is passed.
     */
    public void clearNotificationForAccountSubscription(@NonNull String id) {
        NotificationManagerCompat.from(AllerenApp.getContext()).cancel(id.hashCode());
    }


    /**
     * NotificationCompat ignores the channel id below API 26 and uses it from API 26 on.
     */
    public NotificationCompat.Builder getDefaultBuilder() {
        return new NotificationCompat.Builder(AllerenApp.getContext(), channelId);
    }

    /**
     * The channel must already exist for the notification to show on API 26 and later; only
     * channelId and channelOnCall are created here.
     */
    public NotificationCompat.Builder getBuilder(String channelId) {
        return new NotificationCompat.Builder(AllerenApp.getContext(), channelId);
    }

    /**
     * Channels exist only from API 26 (O), so older devices skip creation entirely.
     */
    private void makeChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // High importance allows heads-up display; both channels use it.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, defaultChannelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setDescription(defaultChannelDescriptiom);

        notificationManager.createNotificationChannel(notificationChannel);

        //Make active call channel
        notificationChannel = new NotificationChannel(channelOnCall, activeCallChannelName, importance);
        // The variable is reused for the second channel, which disables vibration and does not
        // enable lights.
        notificationChannel.enableVibration(false);
        notificationChannel.setDescription(activeCallChannelDescriptiom);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Marked as a worker-thread method because getNotificationBitmap loads the avatar
     * synchronously through Picasso's blocking get().
     */
    @WorkerThread
    public void generateMissedCallNotification(@NonNull PhoneNumber myNumber, @NonNull String missedNumber) {
        Contact contact = ContactsManager.getInstance().findContact(missedNumber);
        // A throwaway Event that only carries the numbers and type used by the content intent, the
        // dismiss intent and the call-back action; it is not saved here.
        Event event = new Event();
        event.setNumber(myNumber.getNumber());
        event.setOtherNumber(missedNumber);

        String name = Contact.getNameOrPhoneNumberOrUnknown(contact);

        // If findContact returns null, the event is treated as a plain Call. A contact of type
        // "pin" makes it a ClientCall, which opens PIN_CALLS instead of NUMBER_CALLS.
        event.setType(contact != null && "pin".equals(contact.getType()) ? Event.Type.ClientCall : Event.Type.Call);
        // Both PendingIntents use request code 1; the content intent's action is the other number,
        // so missed calls from different numbers keep separate content intents.
        try {
            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(name)
                    .setLargeIcon(getNotificationBitmap(contact))
                    .setDeleteIntent(PendingIntent.getBroadcast(AllerenApp.getContext(), 1, NotificationIntentProcessor.dismissMissedCallIntent(event), PendingIntent.FLAG_CANCEL_CURRENT))
                    .setContentText(AllerenApp.getContext().getString(R.string.missedCall) + " - " + name)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(AllerenApp.getContext(), 1, buildEventActionIntent(event), PendingIntent.FLAG_UPDATE_CURRENT));
            setVibrateOrSound(builder, myNumber);
            builder.addAction(buildEventAction(event));
            // The id depends only on the number pair, so repeated missed calls from the same
            // number replace the earlier notification instead of stacking.
            notificationManagerCompat.notify((MISSED_CALL_PREFIX + myNumber.getNumber() + missedNumber).hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    /**
     * Handles one incoming event. Plain calls return at once, voicemails are delegated, and
     * outgoing events or events without a conversation id are dropped.
     */
    public void newEvent(@NonNull Event event) {
        if (Event.Type.Call.equals(event.getType())) return;
        if (Event.Type.VoiceMail.equals(event.getType())) {
            createVoicemailNotification(event);
            return;
        }
        if (Event.Direction.Outgoing == event.getDirection() || TextUtils.isEmpty(event.getConversationId())) {
            return;
        }

        PhoneNumber myPhoneNumber;
        // When the event has no phone id, the local number is found by PIN from event.getNumber(),
        // its id is written onto the event and the event is saved, so later lookups by phone id
        // work.
        if (TextUtils.isEmpty(event.getPhone())) {
            myPhoneNumber = NumbersDBTransaction.findByPin(event.getNumber());
            event.setPhone(myPhoneNumber.getId());
            EventsDBTransaction.save(event, false);
        } else {
            myPhoneNumber = NumbersDBTransaction.findById(event.getPhone());
        }

        // The phone-id save above still happens when the conversation is open, but no line is
        // added and nothing is posted.
        if (AllerenApp.isActiveConversation(event.getConversationId())) return;

        Conversation conversation = ConversationsDBTransaction.findById(event.getConversationId(), event.getPhone());
        // A cached inbox is reused if present; otherwise getInboxForNumber builds one from the
        // conversation, and a null result means nothing is posted.
        AllerenInboxStyle inboxStyle = getInboxForNumber(getNotificationIdString(event), conversation);
        if (inboxStyle == null) return;

        Contact contact = ContactsManager.getInstance().findContact(event.getOtherNumber());
        // For Text events getEventMessage returns "", so the inbox gains an empty line; only Sms
        // bodies carry message text.
        String body = getEventMessage(event, contact, conversation);


        // setStyle runs while the builder chain is evaluated, and it sets the content text and
        // appends to the shared inbox as a side effect.
        try {
            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(Contact.getNameOrPhoneNumberOrUnknown(contact))
                    .setLargeIcon(getNotificationBitmap(contact))
                    .setStyle(setStyle(inboxStyle, event, body, builder))
                    .setDeleteIntent(PendingIntent.getBroadcast(AllerenApp.getContext(), 1, NotificationIntentProcessor.dismissEventIntent(event), PendingIntent.FLAG_CANCEL_CURRENT))
                    .setContentIntent(PendingIntent.getActivity(AllerenApp.getContext(), 0, buildEventActionIntent(event), PendingIntent.FLAG_UPDATE_CURRENT));
            setVibrateOrSound(builder, myPhoneNumber);
            // Inline replies through RemoteInput appear from API 24 (N), so older devices get no
            // reply button on message notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.addAction(buildEventAction(event));
            }
            // Same id as clearNotification, so each new message replaces the notification with an
            // inbox that now holds all accumulated lines.
            notificationManagerCompat.notify(getNotificationIdString(event).hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    /**
     * Chooses a big-picture style when the event has a local file, rich notifications are enabled
     * in settings, and inboxStyle.isPictureMessage accepts the body. Otherwise it returns the
     * inbox. In both cases the body is appended as a line, so later text notifications still list
     * it.
     */
    private NotificationCompat.Style setStyle(AllerenInboxStyle inboxStyle, Event event, String body, NotificationCompat.Builder builder) {
        if (!TextUtils.isEmpty(event.getLocalFileLocation()) && AllerenApp.instance.getSettings().isRichTextNotificationEnabled() && inboxStyle.isPictureMessage(body)) {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, in which case
            // the picture area is left empty.
            Bitmap bitmap = BitmapFactory.decodeFile(event.getLocalFileLocation());
            builder.setContentText(body);
            inboxStyle.addLine(body);
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(body);
            return bigPicStyle;
        }

        // Without the rich path, a picture message adds two lines: the "picture sent" string first
        // and then the body.
        if (inboxStyle.isPictureMessage(body)) {
            inboxStyle.addLine(AllerenApp.getContext().getString(R.string.pictureSent));
        }

        builder.setContentText(body);
        inboxStyle.addLine(body);
        return inboxStyle;
    }

    /**
     * Voicemails bypass the inbox: one auto-cancelling notification per event id, with no action
     * buttons.
     */
    private void createVoicemailNotification(@NonNull Event event) {
        Contact contact = ContactsManager.getInstance().findContact(event.getOtherNumber());
        PhoneNumber phoneNumber = NumbersDBTransaction.find(event.getNumber());
        Bitmap bitmap = getNotificationBitmap(contact);


        try {
            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(Contact.getNameOrPhoneNumberOrUnknown(contact))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setContentText(getEventMessage(event, contact, null))
                    .setDeleteIntent(PendingIntent.getBroadcast(AllerenApp.getContext(), 1, NotificationIntentProcessor.dismissVoiceMailEventIntent(event), PendingIntent.FLAG_CANCEL_CURRENT))
                    .setContentIntent(PendingIntent.getActivity(AllerenApp.getContext(), 0, buildEventActionIntent(event), PendingIntent.FLAG_UPDATE_CURRENT));

            // If the local number is not found, setVibrateOrSound returns early and the channel's
            // defaults apply.
            setVibrateOrSound(builder, phoneNumber);
            notificationManagerCompat.notify(event.getId().hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    /**
     * Returns a reply action with a RemoteInput for Text and Sms, a call-back action for Call and
     * ClientCall, and null for any other type.
     */
    private NotificationCompat.Action buildEventAction(@NonNull Event event) {
        PendingIntent callBackPendingIntent;
        RemoteInput textResponse;
        switch (event.getType()) {
            case Text:
            case Sms:
                // The request code is the hash of conversationId + phone, giving each conversation
                // its own reply PendingIntent so FLAG_UPDATE_CURRENT does not overwrite another
                // conversation's extras.
                callBackPendingIntent = PendingIntent.getBroadcast(
                        AllerenApp.getContext(),
                        (event.getConversationId() + event.getPhone()).hashCode(),
                        NotificationIntentProcessor.quickReplyIntent(event),
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The label is shown as the hint in the inline reply field.
                textResponse = new RemoteInput.Builder(ALLEREN_RESPONSE_KEY).setLabel(AllerenApp.getContext().getString(R.string.reply)).build();
                NotificationCompat.Action.Builder replyBuilder = new NotificationCompat.Action.Builder(R.drawable.button_send_messaging, AllerenApp.getContext().getString(R.string.reply), callBackPendingIntent)
                        .addRemoteInput(textResponse);

                return replyBuilder.build();
            case Call:
            case ClientCall:
                // Keyed by the hash of number + otherNumber, so each number pair has its own
                // call-back intent.
                callBackPendingIntent = PendingIntent.getBroadcast(
                        AllerenApp.getContext(),
                        (event.getNumber() + event.getOtherNumber()).hashCode(),
                        NotificationIntentProcessor.callBackIntent(event),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Action.Builder builder = new NotificationCompat.Action.Builder(R.drawable.call_phone, AllerenApp.getContext().getString(R.string.call), callBackPendingIntent);
                return builder.build();
            default:
                break;
        }
        return null;
    }

    /**
     * Sms returns the text, or the attachment text for non-text messages. VoiceMail picks a
     * different string when microphone permission is missing and inserts the contact name, or the
     * raw other number when contact is null. All other types return "".
     */
    private String getEventMessage(@NonNull Event event, @NonNull Contact contact, @Nullable Conversation conversation) {
        switch (event.getType()) {
            case Sms:
                return event.isTextSMS() ? event.getText() : event.getAttachmentText();
            case VoiceMail:
                if (!PermissionHelper.hasMicrophoneAccess(AllerenApp.getContext())) {
                    return AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMailMissingPermission, contact == null ? event.getOtherNumber() : Contact.getNameOrPhoneNumberOrUnknown(contact));
                } else {
                    return AllerenApp.getContext().getResources().getString(R.string.notifications_newVoiceMail, contact == null ? event.getOtherNumber() : Contact.getNameOrPhoneNumberOrUnknown(contact));
                }
            default:
                return "";
        }
    }

    /**
     * The branches differ only in XTRAS_ITEM: Sms to NUMBER_MESSAGE_DETAIL, Text to
     * PIN_MESSAGE_DETAIL, VoiceMail to VOICEMAIL, Call to NUMBER_CALLS and ClientCall to
     * PIN_CALLS; other types get null.
     */
    private Intent buildEventActionIntent(Event event) {
        switch (event.getType()) {
            case Sms:
                // PendingIntent matching ignores extras, so setting the action to the other number
                // is what keeps intents for different senders apart under a shared request code.
                return new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", event.getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber())
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.NUMBER_MESSAGE_DETAIL)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(event.getOtherNumber());
            case Text:
                return new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", event.getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber())
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.PIN_MESSAGE_DETAIL)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(event.getOtherNumber());
            case VoiceMail:
                return new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", event.getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber())
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.VOICEMAIL)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(event.getOtherNumber());
            case Call:
                return new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", event.getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber())
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.NUMBER_CALLS)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(event.getOtherNumber());
            case ClientCall:
                return new Intent(AllerenApp.getContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", event.getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber())
                        .putExtra("XTRAS_ITEM", Constants.ITEMS.PIN_CALLS)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(event.getOtherNumber());
            default:
                return null;
        }
    }

    /**
     * Blocks while Picasso downloads the avatar. Load failures from IOException or
     * NullPointerException are logged, and the bundled red contact icon is used when there is no
     * URL or no bitmap.
     */
    public Bitmap getNotificationBitmap(Contact contact) {
        Bitmap bitmap = null;
        if (contact != null && !TextUtils.isEmpty(contact.getAvatarPhotoUrlString())) {
            try {
                bitmap = Picasso.with(AllerenApp.getContext()).load(contact.getAvatarPhotoUrlString()).get();
            } catch (IOException | NullPointerException e) {
                LoggingHelper.logException(e);
            }
        }
        if (bitmap == null) {
            // The cast requires that resource to be a bitmap drawable.
            bitmap = ((BitmapDrawable) ContextCompat.getDrawable(AllerenApp.getContext(), R.drawable.contact_icon_red)).getBitmap();
        }
        return bitmap;
    }

    /**
     * On a cache miss, the new inbox is stored under conversationId + phoneId and then read back
     * with the event's key. If the event's phone differs from the conversation's phoneId, the read
     * returns null and newEvent posts nothing.
     */
    private AllerenInboxStyle getInboxForNumber(String notificationIdForEvent, Conversation conversation) {
        AllerenInboxStyle inbox = inboxes.get(notificationIdForEvent);
        if (inbox == null) {
            PhoneNumber phoneNumber = NumbersDBTransaction.findById(conversation.getPhoneId());
            Contact contact = ContactsManager.getInstance().findContact(conversation.getOtherNumber());
            inboxes.put(conversation.getConversationId() + conversation.getPhoneId(), buildInbox(contact, phoneNumber, conversation));
            inbox = inboxes.get(notificationIdForEvent);
        }
        return inbox;
    }


    /**
     * ExpirationTime.NONE posts nothing. The text comes from
     * timeToExpire.getNotificationString("name - number").
     */
    public void generateExpiringNumberNotification(PhoneNumber number, TimeUtil.ExpirationTime timeToExpire) {
        try {
            if (TimeUtil.ExpirationTime.NONE == timeToExpire) return;
            Intent extendIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .putExtra("XTRAS_ITEM", Constants.ITEMS.NUMBER_EXPIRY)
                    .putExtra("XTRAS_NOTIFICATION", true);
            // number.getId().hashCode() is both the request code and the notification id, so the
            // expiry, restore and restore-fee notices for one number replace each other.
            PendingIntent pendingExtendIntent = PendingIntent.getActivity(AllerenApp.getContext(), number.getId().hashCode(), extendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action extendAction = new NotificationCompat.Action.Builder(R.drawable.expire_icon, AllerenApp.getContext().getString(R.string.extend), pendingExtendIntent).build();
            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(AllerenApp.getContext().getResources().getString(R.string.localNotificationExpireTitle))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(timeToExpire.getNotificationString(number.getName() + " - " + number.getNumber())))
                    .setAutoCancel(true)
                    .addAction(extendAction)
                    .setContentIntent(pendingExtendIntent);

            setVibrateOrSound(builder, number);
            notificationManagerCompat.notify(number.getId().hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

    }


    public void generateRestoreNumberNotification(PhoneNumber number) {
        try {
            // Shown at most once per number. The flag is set and saved only after notify succeeds,
            // so a failure before that point leaves the notice eligible on the next call.
            if (number.getShownRestoreNotification()) return;
            Intent restoreIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .putExtra("XTRAS_ITEM", Constants.ITEMS.RESTORE_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true);

            PendingIntent pendingRestoreIntent = PendingIntent.getActivity(AllerenApp.getContext(), number.getId().hashCode(), restoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action restoreAction
                    = new NotificationCompat.Action.Builder(R.drawable.expire_icon, AllerenApp.getContext().getString(R.string.restore), pendingRestoreIntent).build();

            // The restore time is a millisecond timestamp, formatted as a medium date with a short
            // time in the device locale.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());

            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(AllerenApp.getContext().getResources().getString(R.string.localNotificationRestoreTile))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(AllerenApp.getContext().getResources().getString(R.string.expiry_notify_restore, number.getName() + " - " + number.getNumber(), df.format(new Date(number.getRestoreFeeActiveAt())))))
                    .setAutoCancel(true)
                    .addAction(restoreAction)
                    .setContentIntent(pendingRestoreIntent);

            setVibrateOrSound(builder, number);
            notificationManagerCompat.notify(number.getId().hashCode(), builder.build());

            number.setShownRestoreNotification(true);
            NumbersDBTransaction.save(number, false);
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    public void generateRestoreFeeNumberNotification(PhoneNumber number) {
        try {
            // Same flow as the restore notice but with its own shown flag and the restore-fee
            // text; the shared id means it replaces a restore notice for the same number.
            if (number.getShownRestoreFeeNotification()) return;

            Intent restoreIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .putExtra("XTRAS_ITEM", Constants.ITEMS.RESTORE_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true);

            PendingIntent pendingRestoreIntent = PendingIntent.getActivity(AllerenApp.getContext(), number.getId().hashCode(), restoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action restoreAction
                    = new NotificationCompat.Action.Builder(R.drawable.expire_icon, AllerenApp.getContext().getString(R.string.restore), pendingRestoreIntent).build();

            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());


            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(AllerenApp.getContext().getResources().getString(R.string.localNotificationRestoreTile))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(AllerenApp.getContext().getResources().getString(R.string.expiry_notify_restore_fee, number.getName() + " - " + number.getNumber(), df.format(new Date(number.getRestoreFeeActiveAt())))))
                    .setAutoCancel(true)
                    .addAction(restoreAction)
                    .setContentIntent(pendingRestoreIntent);

            setVibrateOrSound(builder, number);
            notificationManagerCompat.notify(number.getId().hashCode(), builder.build());

            number.setShownRestoreFeeNotification(true);
            NumbersDBTransaction.save(number, false);
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }


    /**
     * Subscriptions have no phone number, so the no-argument setVibrateOrSound applies the default
     * vibration, the bundled tone and the lights.
     */
    public void generateSubscriptionLinesNotification(@NonNull AccountSubscription subscription) {
        try {
            Intent extendIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                    .putExtra("XTRAS_ACCOUNT_SUBSCRIPTION_ID", subscription.getId())
                    .putExtra("XTRAS_ITEM", Constants.ITEMS.BUY_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true);

            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(subscription.getName())
                    .setContentText(AllerenApp.getContext().getResources().getString(R.string.localNotificationSubscriptionPurchasedReminder))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(AllerenApp.getContext().getResources().getString(R.string.localNotificationSubscriptionPurchasedReminder)))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(AllerenApp.getContext(), subscription.getId().hashCode(), extendIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            setVibrateOrSound(builder);
            notificationManagerCompat.notify(subscription.getId().hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    public void generateSubscriptionLineReminderNotification(AccountSubscription subscription) {
        try {
            // Nothing is posted unless at least one line remains, e.g. 0 or -1 remaining lines
            // returns at once.
            if (subscription.getRemainingLines() <= 0) return;
            Intent extendIntent = new Intent(AllerenApp.getContext(), MainActivity.class)
                    .putExtra("XTRAS_ACCOUNT_SUBSCRIPTION_ID", subscription.getId())
                    .putExtra("XTRAS_ITEM", Constants.ITEMS.BUY_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true);
            NotificationCompat.Builder builder = getDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setContentTitle(subscription.getName())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(AllerenApp.getContext().getResources().getString(R.string.localNotificationSubscriptionReminderClaimNow)))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(AllerenApp.getContext(), subscription.getId().hashCode(), extendIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            setVibrateOrSound(builder);
            // Same id as generateSubscriptionLinesNotification, so a reminder replaces an earlier
            // purchase notice for that subscription.
            notificationManagerCompat.notify(subscription.getId().hashCode(), builder.build());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }


    /**
     * Vibration follows the number's text-vibrate setting, and the sound is its custom tone URI or
     * the bundled tone. On API 26 and later the channel's settings govern sound, vibration and
     * lights instead of these builder values.
     */
    private void setVibrateOrSound(NotificationCompat.Builder builder, PhoneNumber phoneNumber) {
        if (phoneNumber == null || builder == null) return;

        if (phoneNumber.isTextVibrate())
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

        String sound = phoneNumber.getTextTone();
        builder.setSound(!TextUtils.isEmpty(sound) ? Uri.parse(sound) : Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.outgoing_ringing));

        // Arguments are an ARGB light color, 500 ms on and 2000 ms off.
        builder.setLights(0xFFC60000, 500, 2000);
    }

    /**
     * Used where no phone number settings exist; unlike the overload above, it always requests the
     * default vibration.
     */
    private void setVibrateOrSound(NotificationCompat.Builder builder) {
        if (builder == null) return;

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.outgoing_ringing));
        builder.setLights(0xFFC60000, 500, 2000);
    }
}
