/*
 * Builds, posts and cancels the app's Android notifications: incoming messages, voicemails, missed
 * calls, number expiry and restore reminders, subscription reminders, support replies and
 * push-bundle messages. Most show methods follow one path: look up the contact and the user's
 * PhoneNumber, start from a NotificationCompat builder bound to a channel, attach a MainActivity
 * intent whose extras name a NavigationTarget, apply per-number sound and vibration through
 * applyNotificationDefaults, then call notify with an id built from string hash codes. The cancel
 * methods rebuild those same ids, so the key strings on both sides must stay in step. On Android 8
 * and later a notification posted to a channel that does not exist is not shown, so
 * createNotificationChannels has to run before anything is posted. Message notifications also pass
 * through the shared ConversationStyler, and on Android 11 and later they are tied to a published
 * conversation shortcut.
 */
package com.alleren.base.core.platform.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;


import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.core.app.deepLinks.DeepLinkHelper;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;

import app.analytics3.AppExecutors;

import app.ui.text.StringUtils;

import app.viewutil.BitmapLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.analytics4.ErrorLogger;

import app.alerts.CacheSizeProvider;

import navigation.FragmentNavigator;

import app.notifications.ChatMessagingStyle;
import app.notifications.ConversationStyler;
import app.notifications.NotificationBuilderFactory;
import app.notifications.NotificationImageProcessor;

import app.permission.PermissionHelper;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;


import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.request.RequestConfiguration;

/**
 * Manages the preparation, generation and presentation of all notifications
 **/
public class AppNotificationManager implements NotificationGenerator {

    /**
     * The constructor does not set this field, but resetStylerAsync reads it, so a subclass or
     * same-package code has to assign it before that method is called.
     */
    protected AppExecutors appExecutors;
    /**
     * Most show and cancel methods post through this compat manager. showSmsOrVoicemail,
     * showGenericNotification and showSupportNotification fetch the platform NotificationManager
     * directly, but both kinds use the same id space, so the ids still interact.
     */
    private NotificationManagerCompat notificationManager;
    private Context context;
    private ContactsManager contactsManager;
    private NumbersDBTransaction numbersTransaction;
    /**
     * Shared across calls. showMessageNotification asks it for a style per conversation,
     * cancelConversation reapplies a style after cancelling, and resetStylerAsync clears it on a
     * background thread.
     */
    private ConversationStyler conversationStyler;
    private NotificationImageProcessor imageProcessor;

    /**
     * Receives the push bundle together with a prepared default-channel builder and a fixed id,
     * and does the actual posting for showNotificationFromBundle.
     */
    private final NotificationPoster poster;

    public AppNotificationManager(Context context, ContactsManager contactsManager, NumbersDBTransaction numbersDBTransaction, ConversationStyler conversationStyler, NotificationImageProcessor imageProcessor, NotificationPoster poster) {
        this.notificationManager = NotificationManagerCompat.from(context);
        this.context = context;
        this.contactsManager = contactsManager;
        this.numbersTransaction = numbersDBTransaction;
        this.conversationStyler = conversationStyler;
        this.imageProcessor = imageProcessor;
        this.poster = poster;
    }

    /**
     * Returns an empty string for any event that is not a VoiceMail. For a voicemail it picks one
     * of two templates depending on whether microphone permission is granted, and fills in the
     * contact's name, formatted number or the unknown label.
     */
    private String buildVoiceMailText(NotificationEvent notificationEvent, Contact contact) {
        String voicemailString = "";
        if (notificationEvent.getType() == NotificationEvent.NotificationType.VoiceMail) {
            boolean showPermissionString = !PermissionHelper.isRecordAudioGranted(context);
            int resourceId;
            if (showPermissionString) {
                resourceId = R.string.notifications_newVoiceMailMissingPermission;
            } else {
                resourceId = R.string.notifications_newVoiceMail;
            }
            voicemailString = context.getResources().getString(resourceId, Contact.getNameOrFormattedPhoneNumberOrUnknown(contact));
        }
        return voicemailString;
    }

    /**
     * Gives every conversation notification its id. showMessageNotification, the mark-as-read and
     * reply actions, and cancelConversation all call this, so a conversation's notification and
     * its cancel always use the same int.
     */
    private int computeNotificationId(String conversationId, String phoneId) {
        return combineKey(conversationId, phoneId).hashCode();
    }

    /**
     * Plain concatenation with no separator: conversation "c1" with phone "p9" gives "c1p9". Java
     * string concatenation turns a null part into the text "null". publishRichNotification also
     * uses this result as the shortcut id and group key.
     */
    private String combineKey(String conversationId, String phoneId) {
        return conversationId + phoneId;
    }

    /**
     * Reads the link from key "^u" and falls back to "^d" when "^u" is absent. Returns null when
     * neither key is present.
     */
    private String getDeepLinkUrl(Bundle bundle) {
        String url = bundle.getString("^u");
        if (url == null) {
            url = bundle.getString("^d");
        }
        return url;
    }

    /**
     * Reads "data.id" and falls back to "_". Returns null when neither key is present.
     */
    private String getActionId(Bundle bundle) {
        String id = bundle.getString("data.id");
        if (id == null) {
            id = bundle.getString("_");
        }
        return id;
    }

    private void resetStyler() {
        conversationStyler.reset();
    }

    /**
     * Create the {@link android.app.NotificationChannel}s if necessary.
     *
     * @param context Run-time context. Used to access resources.
     */
    public static void createNotificationChannels(Context context) {
        // Notification channels only exist from Android 8 (API 26) onward, so older devices skip
        // this step and rely on the per-notification settings in applyNotificationDefaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        String name = context.getString(R.string.NotificationDefaultChannelName);
        String description = context.getString(R.string.NotificationDefaultChannelDescription);
        String activeName = context.getString(R.string.NotificationActiveCallChannelName);
        String activeDescription = context.getString(R.string.NotificationActiveCallChannelDescription);
        String incomingCallName = context.getString(R.string.NotificationIncomingCallChannelName);
        String incomingCallDescription = context.getString(R.string.NotificationIncomingCallChannelDescription);
        String messageName = context.getString(R.string.NotificationMessageChannelName);
        String messageDescription = context.getString(R.string.NotificationMessageChannelDescription);
        String marketingName = context.getString(R.string.NotificationMarketingChannelName);
        String marketingDescription = context.getString(R.string.NotificationMarketingChannelDescription);

        // createDefaultBuilder and createBaseBuilder post to this id, so the string here must
        // match theirs. Once a channel exists, Android ignores later changes to its importance,
        // sound, lights or vibration, so edits to these settings only reach new installs or new
        // channel ids.
        NotificationChannel channel = new NotificationChannel("allerenChannelId",
                name,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setDescription(description);
        notificationManager.createNotificationChannel(channel);

        // Default importance with vibration turned off, so notifications on this channel do not
        // vibrate.
        NotificationChannel callNotificationChannel = new NotificationChannel("ActiveCallChannel",
                activeName,
                NotificationManager.IMPORTANCE_DEFAULT);
        callNotificationChannel.enableVibration(false);
        callNotificationChannel.setDescription(activeDescription);
        notificationManager.createNotificationChannel(callNotificationChannel);

        NotificationChannel incomingCallNotificationChannel = new NotificationChannel("IncomingCallChannel",
                incomingCallName,
                NotificationManager.IMPORTANCE_HIGH);
        incomingCallNotificationChannel.setDescription(incomingCallDescription);
        incomingCallNotificationChannel.enableVibration(true);
        // A null URI removes the sound from this channel. The audio attributes are still passed,
        // marked as ringtone usage.
        incomingCallNotificationChannel.setSound(null,
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
        notificationManager.createNotificationChannel(incomingCallNotificationChannel);

        // createMessageBuilder posts to this id. Unlike the default channel, its sound is set at
        // the channel level, which is why showMessageNotification skips the per-number defaults on
        // Android 8 and later.
        NotificationChannel messageChannel = new NotificationChannel("allerenMessageChannelId",
                messageName,
                NotificationManager.IMPORTANCE_HIGH);
        messageChannel.setDescription(messageDescription);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        messageChannel.setSound(CacheSizeProvider.defaultChannelSoundUri, attributes);
        notificationManager.createNotificationChannel(messageChannel);

        NotificationChannel marketingChannel = new NotificationChannel("allerenMarketingChannelId",
                marketingName,
                NotificationManager.IMPORTANCE_HIGH);
        marketingChannel.setDescription(marketingDescription);
        notificationManager.createNotificationChannel(marketingChannel);
    }

    /**
     * Shows a plain notification for an SMS or voicemail identified only by numbers, and is used
     * by showFailedMessage. Any kind other than Sms or VoiceMail returns before anything is built.
     * The title mentions the sender by contact name when the contact has an id, and by the raw
     * number when it does not.
     */
    private void showSmsOrVoicemail(PhoneNumber myNumber, String otherNumber, String conversationId, String contentMsg, NotificationService.PushType notificationKind, String attachmentUrl, String attachmentId) {
        Contact contact = contactsManager.findContact(otherNumber);
        String contentTitle;

        // A contact without an id counts as unknown, so the raw otherNumber goes into the text
        // instead of a stored name. Both branches choose the voicemail wording from the microphone
        // permission state, in the same way as buildVoiceMailText.
        if (contact.getId() == null) {
            switch (notificationKind) {
                case Sms:
                    contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newSms, otherNumber, contentMsg);
                    break;
                case VoiceMail:
                    boolean showPermissionString = !PermissionHelper.isRecordAudioGranted(AllerenApp.getAppContext());
                    if (showPermissionString) {
                        contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newVoiceMailMissingPermission, otherNumber);
                    } else {
                        contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newVoiceMail, otherNumber);
                    }
                    break;
                default:
                    return;
            }
        } else {
            switch (notificationKind) {
                case Sms:
                    contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newSms, contact.getName(), contentMsg);
                    break;
                case VoiceMail:
                    boolean showPermissionString = !PermissionHelper.isRecordAudioGranted(AllerenApp.getAppContext());
                    if (showPermissionString) {
                        contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newVoiceMailMissingPermission, contact.getName());
                    } else {
                        contentTitle = AllerenApp.getAppContext().getResources().getString(R.string.notifications_newVoiceMail, contact.getName());
                    }
                    break;
                default:
                    return;
            }
        }

        NotificationService.AppFlavor channelKind;
        // Always the default flavor, so createBaseBuilder sets the small and large tray icons for
        // this notification.
        channelKind = NotificationService.AppFlavor.AllerenDefault;

        Intent intent;
        switch (notificationKind) {
            case Sms:
                // The action is set to the other number because Intent.filterEquals ignores
                // extras. With distinct actions, the pending intents for different senders stay
                // separate instead of one replacing another's extras.
                intent = new Intent(AllerenApp.getAppContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", myNumber)
                        .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
                        .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL)
                        .putExtra("XTRAS_NA_URL", attachmentUrl)
                        .putExtra("XTRAS_NA_ID", attachmentId)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(otherNumber);
                break;
            case VoiceMail:
                // The attachment URL is appended to the action, so each voicemail attachment from
                // the same sender gets its own distinct intent.
                intent = new Intent(AllerenApp.getAppContext(), MainActivity.class)
                        .putExtra("XTRAS_NUMBER", myNumber)
                        .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
                        .putExtra("XTRAS_ITEM", NavigationTarget.VOICEMAIL)
                        .putExtra("XTRAS_NA_URL", attachmentUrl)
                        .putExtra("XTRAS_NA_ID", attachmentId)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .setAction(otherNumber + attachmentUrl);
                break;
            default:
                return;
        }

        // Opens MainActivity at the message or voicemail screen, with the attachment extras
        // attached.
        PendingIntent pendingIntent = FragmentNavigator.pendingActivity(AllerenApp.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(AllerenApp.getAppContext().getPackageName(), R.layout.notification_layout);
        remoteViews.setImageViewResource(R.id.image, R.mipmap.ic_launcher); // reference your own view
        remoteViews.setTextViewText(R.id.text, contentTitle);  // reference your own view

        // Create notification builder
        NotificationCompat.Builder notificationBuilder = createBaseBuilder(contentTitle, null, channelKind);
        // Replaces the generic MainActivity intent that createBaseBuilder attached earlier.
        notificationBuilder.setContentIntent(pendingIntent);

        // Applied again after createBaseBuilder, this time with the user's number, so that
        // number's vibrate setting and tone override the defaults the base builder set with null.
        applyNotificationDefaults(notificationBuilder, myNumber);

        Notification notification = notificationBuilder.build();
        NotificationManager nm = (NotificationManager) AllerenApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Display the notification
        switch (notificationKind) {
            case Sms:
                // One SMS notification per conversation: conversationId "abc" posts with
                // "abc".hashCode(), so a later failure in the same conversation replaces it.
                // Without a conversation id, the sender's number is hashed instead.
                int id = conversationId != null ? conversationId.hashCode() : otherNumber.hashCode();
                nm.notify(id, notification);
                break;
            case VoiceMail:
                // Every voicemail shown through this method shares the single id equal to the
                // VoiceMail ordinal, so a newer one replaces an older one. Only Sms and VoiceMail
                // get this far, because the earlier switches return for any other kind.
                id = NotificationService.PushType.VoiceMail.ordinal();
                nm.notify(id, notification);
                break;
            default:
            case Unknown:
                id = NotificationService.PushType.Unknown.ordinal();
                nm.notify(id, notification);
                break;
        }
    }

    /**
     * Shorthand for the defaults with no number: vibration on and the packaged default sound.
     */
    private void applyDefaults(NotificationCompat.Builder builder) {
        applyNotificationDefaults(builder, null);
    }

    // Configuration from user number
    private void applyNotificationDefaults(NotificationCompat.Builder builder, PhoneNumber forNumber) {
        // A null builder is ignored without error.
        if (builder == null) return;

        // With no number (null), vibration defaults to on. With a number, that number's
        // text-vibrate setting decides.
        boolean vibratePref = forNumber == null || forNumber.isTextVibrate();

        if (vibratePref) {
            // setDefaults replaces the whole defaults bitmask, so only DEFAULT_VIBRATE is set
            // here. Sound and lights are set explicitly below instead of through the defaults
            // flags.
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        String tone = forNumber != null && !TextUtils.isEmpty(forNumber.getTextTone()) ? forNumber.getTextTone() : null;
        // The fallback sound is a resource inside this app's own package, addressed by a fixed
        // numeric id in an android.resource URI. A non-empty tone stored on the number replaces
        // it.
        Uri defaultSound = Uri.parse("android.resource://" + context.getPackageName() + "/2132017159");
        if (tone != null) {
            defaultSound = Uri.parse(tone);
        }
        builder.setSound(defaultSound);

        // ARGB colour, light on for 500 ms and off for 2000 ms. On Android 8 and later the
        // channel's light settings apply instead.
        builder.setLights(0xFFE7704B,
                500, // on time
                2000); // off time

    }

    /**
     * Adds the actions from buildActions in list order, which is also the order the buttons appear
     * in.
     */
    private void addActions(NotificationCompat.Builder builder, NotificationEvent notificationEvent) {
        ArrayList<NotificationCompat.Action> actions = buildActions(notificationEvent);
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
    }

    /**
     * Sms events get mark-as-read and then reply. Call events get a single call-back action. Every
     * other type gets an empty list, so the notification has no buttons.
     */
    private ArrayList buildActions(NotificationEvent notificationEvent) {

        ArrayList result = new ArrayList<NotificationCompat.Action>();

        switch (notificationEvent.getType()) {
            case Sms: {
                NotificationCompat.Action markAsReadAction = buildMarkAsReadAction(notificationEvent);
                NotificationCompat.Action defaultReplyAction = buildReplyAction(notificationEvent);
                result.add(markAsReadAction);
                result.add(defaultReplyAction);
                break;
            }
            case Call: {
                NotificationCompat.Action callAction = buildCallAction(notificationEvent);
                result.add(callAction);
                break;
            }
            default:
                break;
        }

        return result;
    }

    /**
     * Returns null for any type other than Sms, VoiceMail or Call. Each intent carries a timestamp
     * extra and uses the other number as its action, so different senders produce intents that do
     * not compare equal.
     */
    private Intent buildContentIntent(NotificationEvent notificationEvent) {
        Intent intent = null;
        switch (notificationEvent.getType()) {
            case Sms:
                intent = new Intent(context, MainActivity.class)
                        .putExtra("XTRAS_NUMBER", notificationEvent.getMyNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", notificationEvent.getOtherNumber())
                        .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis())
                        .setAction(notificationEvent.getOtherNumber());
                break;
            case VoiceMail:
                intent = new Intent(context, MainActivity.class)
                        .putExtra("XTRAS_NUMBER", notificationEvent.getMyNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", notificationEvent.getOtherNumber())
                        .putExtra("XTRAS_ITEM", NavigationTarget.VOICEMAIL)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis())
                        .setAction(notificationEvent.getOtherNumber());
                break;
            case Call:
                intent = new Intent(context, MainActivity.class)
                        .putExtra("XTRAS_NUMBER", notificationEvent.getMyNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", notificationEvent.getOtherNumber())
                        .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_CALLS)
                        .putExtra("XTRAS_NOTIFICATION", true)
                        .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis())
                        .setAction(notificationEvent.getOtherNumber());
                break;
            default:
                break;
        }
        return intent;
    }

    /**
     * Every builder made here uses the default channel. The AllerenMessenger kind skips the small
     * icon, so a caller using that kind must set one before posting.
     */
    private NotificationCompat.Builder createBaseBuilder(String message, String contentUrl, NotificationService.AppFlavor channelKind) {
        RemoteViews remoteViews = new RemoteViews(AllerenApp.getAppContext().getPackageName(), R.layout.notification_layout);
        remoteViews.setImageViewResource(R.id.image, R.drawable.ic_launcher_foreground); // reference your own view
        remoteViews.setTextViewText(R.id.text, message);  // reference your own view

        // Captured once so the notification shows the time it was built.
        long when = System.currentTimeMillis();

        String channelId = "allerenChannelId";

        // Always the default channel id, whatever channelKind says. channelKind only controls the
        // icons below.
        NotificationCompat.Builder errorNotificationBuilder = new NotificationCompat.Builder(AllerenApp.getAppContext(), channelId);
        // Applied first with no number. Callers such as showSmsOrVoicemail run
        // applyNotificationDefaults again afterwards to apply a specific number's settings.
        applyNotificationDefaults(errorNotificationBuilder, null);

        errorNotificationBuilder.setWhen(when)
                .setContentTitle(AllerenApp.getAppContext().getString(R.string.app_name))
                .setContentText(message)
                .setSubText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true); // the notification will disappear when you click it

        switch (channelKind) {
            case AllerenMessenger:
                break;
            default:
                errorNotificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24);
                // If loading the 48x48 tray bitmap throws a NullPointerException, it is caught and
                // the notification is shown with only the small icon.
                try {
                    Bitmap bitmap = BitmapLoader.loadResource(context, R.drawable.tray_icon_48x48);
                    if (bitmap != null) {
                        errorNotificationBuilder.setLargeIcon(bitmap);
                    }
                } catch (NullPointerException ne) {}
                break;
        }

        // A fallback tap target that opens MainActivity with only the notification flag, plus the
        // content URL when one is given. Every caller in this class then replaces it with its own
        // intent.
        Intent intent = new Intent(AllerenApp.getAppContext(), MainActivity.class);
        intent.putExtra("XTRAS_NOTIFICATION", true);

        if (contentUrl != null) {
            intent.putExtra("XTRAS_NA_URL", contentUrl);
        }

        errorNotificationBuilder.setContentIntent(FragmentNavigator.pendingActivity(AllerenApp.getAppContext(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        return errorNotificationBuilder;
    }

    /**
     * The pending intent id is the hash of my number followed by the other number, so each pair of
     * numbers gets its own call-back broadcast, and a newer one updates the extras of an older
     * one.
     */
    private NotificationCompat.Action buildCallAction(NotificationEvent notificationEvent) {

        Intent callIntent = NotificationIntentProcessor.createCallbackIntent(notificationEvent);
        String id = notificationEvent.getMyNumber() + notificationEvent.getOtherNumber();
        PendingIntent pendingIntent = FragmentNavigator.pendingBroadcast(context, id.hashCode(), callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Action.Builder(R.drawable.call_phone, context.getString(R.string.call), pendingIntent).build();
    }

    /**
     * The conversation is published as a dynamic shortcut. The returned key equals the combined
     * conversation and phone key, which is also the source of the notification id.
     */
    private String publishRichNotification(NotificationEvent notificationEvent, ChatMessagingStyle chatMessagingStyle) {
        // Publishes the conversation through the rich notification helper and
        // returns the key that links the regular notification to it

        String groupKey = combineKey(notificationEvent.getConversationId(), notificationEvent.getPhoneId());

        // Generate the same intent that we're using for the other notifications
        Intent contentIntent = new Intent(context, MainActivity.class)
                .putExtra("XTRAS_NUMBER", notificationEvent.getMyNumber())
                .putExtra("XTRAS_OTHER_NUMBER", notificationEvent.getOtherNumber())
                .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL.name())
                .putExtra("XTRAS_NOTIFICATION", true)
                .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis())
                .setAction(notificationEvent.getOtherNumber());

        // Use the other person name as the title and if the other
        // person name is null use an empty string instead
        String name = chatMessagingStyle.getOtherPerson().getName() == null ? "" : chatMessagingStyle.getOtherPerson().getName().toString();
        // Android only places a notification in the conversation section when it links to a
        // long-lived shortcut. The intent also needs an action to be accepted as a shortcut
        // intent, and the other number provides it.
        ShortcutInfoCompat.Builder richNotificationBuilder = new ShortcutInfoCompat.Builder(context, groupKey)
                .setLongLived(true)
                .setIntent(contentIntent) // Use our activity as the content action
                .setShortLabel(name) // Use the other person's name for the title
                .setPerson(chatMessagingStyle.getOtherPerson()) // Use the style other person object to generate the conversation
                .setIcon(chatMessagingStyle.getOtherPerson().getIcon());

        // Generate and publish the notification
        ShortcutManagerCompat.pushDynamicShortcut(context, richNotificationBuilder.build());

        // pushDynamicShortcut has already published or updated the shortcut under this id, so the
        // caller can use the returned key as the notification's group.
        return groupKey;
    }

    /**
     * Uses the conversation's notification id for its pending intent, so there is one mark-as-read
     * target per conversation, updated each time a new message arrives.
     */
    private NotificationCompat.Action buildMarkAsReadAction(NotificationEvent notificationEvent) {
        int id = computeNotificationId(notificationEvent.getConversationId(), notificationEvent.getPhoneId());
        Intent readIntent = NotificationIntentProcessor.createMarkAsReadIntent(notificationEvent);
        PendingIntent pendingIntent = FragmentNavigator.pendingService(context, id, readIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Action.Builder(R.drawable.ic_email, context.getString(R.string.mark_as_read), pendingIntent).build();
    }

    private NotificationCompat.Action buildReplyAction(NotificationEvent notificationEvent) {
        int id = computeNotificationId(notificationEvent.getConversationId(), notificationEvent.getPhoneId());
        Intent replyIntent = NotificationIntentProcessor.createQuickReplyIntent(notificationEvent);
        PendingIntent pendingIntent = FragmentNavigator.pendingService(context, id, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Text typed into the inline reply arrives in the RemoteInput results bundle under
        // "AllerenResponseKey", so the service handling the reply intent has to read that same
        // key.
        return new NotificationCompat.Action.Builder(R.drawable.button_send_messaging, context.getString(R.string.reply), pendingIntent)
                .addRemoteInput(new RemoteInput.Builder("AllerenResponseKey").setLabel(context.getString(R.string.reply)).build())
                .build();
    }


    /**
     * Builds a NotificationEvent from the stored event and posts one notification per voicemail,
     * keyed by the event id. The number lookup only supplies the sound and vibrate settings.
     */
    private void showVoiceMailNotification(Event voicemailEvent) {
        NotificationEvent notificationEvent = new NotificationEvent.NotificationEventBuilder()
                .fromEvent(voicemailEvent)
                .build();

        // The event id is the notification id and the tap target's id below, so there is nothing
        // to key a notification on without it.
        if (TextUtils.isEmpty(notificationEvent.getId())) {
            // no eventId, no voicemail, no notification
            return;
        }

        Contact contact = contactsManager.findContact(notificationEvent.getOtherNumber());
        PhoneNumber myNumber = numbersTransaction.findByNumber(notificationEvent.getMyNumber());
        Bitmap avatarBitmap = loadAvatar(contact);

        try {
            NotificationCompat.Builder builder = createDefaultBuilder();
            // The dismiss broadcast always uses id 1 with FLAG_CANCEL_CURRENT, so each new
            // voicemail replaces the previous dismiss intent. The tap target uses the event id's
            // hash so that it stays separate per voicemail.
            builder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(Contact.getNameOrFormattedPhoneNumberOrUnknown(contact))
                    .setLargeIcon(avatarBitmap)
                    .setAutoCancel(true)
                    .setContentText(buildVoiceMailText(notificationEvent, contact))
                    .setNumber(1)
                    .setDeleteIntent(FragmentNavigator.pendingBroadcast(context,
                            1,
                            NotificationIntentProcessor.createDismissVoicemailIntent(notificationEvent),
                            PendingIntent.FLAG_CANCEL_CURRENT))
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            notificationEvent.getId().hashCode(),
                            buildContentIntent(notificationEvent),
                            PendingIntent.FLAG_UPDATE_CURRENT));
            applyNotificationDefaults(builder, myNumber);
            // Posted under the event id's hash, so cancelById with the same event id removes it.
            // Any exception during building or posting is logged and nothing is shown.
            notificationManager.notify(notificationEvent.getId().hashCode(), builder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * The fixed id means each push shown through this method replaces the previous one posted with
     * the same id.
     */
    public void showNotificationFromBundle(Bundle bundle) {
        poster.showNotification(bundle, createDefaultBuilder(), 58234);
    }

    /**
     * Binds a fresh builder to the given channel id. The id must be one created in
     * createNotificationChannels, or Android 8 and later will not show the notification.
     */
    public NotificationCompat.Builder createBuilder(String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    public NotificationCompat.Builder createDefaultBuilder() {
        return createBuilder("allerenChannelId");
    }

    /**
     * Bound to the message channel, so on Android 8 and later that channel's sound is used instead
     * of per-number settings.
     */
    public NotificationCompat.Builder createMessageBuilder() {
        return new NotificationCompat.Builder(context, "allerenMessageChannelId");
    }

    public Bitmap loadAvatar(Contact contact) {
        return imageProcessor.getAvatarBitmap(contact);
    }

    /**
     * Posts a push message whose text comes from "data.text". A bundle without it posts nothing.
     * When the caller passes no pending intent, one is built from the bundle's link fields. Any
     * exception is printed and nothing is shown.
     */
    public void showGenericNotification(Bundle notificationBundle, PendingIntent pendingIntent) {
        try {

            String title = notificationBundle.getString("data.text");

            if (title == null) {
                return;
            }

            NotificationCompat.Builder notificationBuilder = createBaseBuilder(title, null, NotificationService.AppFlavor.AllerenDefault);

            // A caller-supplied pending intent is used as is. Only a null one triggers building a
            // tap target from the bundle.
            if (pendingIntent == null) {

                /************************************************************************
                 * Attach an intent to this notification that we pass to the activity
                 */

                Intent replyIntent;
                // A URL that DeepLinkHelper accepts opens through a generic ACTION_VIEW intent, so
                // the system resolves it by its data URI.
                if (DeepLinkHelper.isDeepLink(getDeepLinkUrl(notificationBundle))) {
                    replyIntent = new Intent(Intent.ACTION_VIEW);
                    replyIntent.setData(Uri.parse(getDeepLinkUrl(notificationBundle)));
                } else {
                    // Otherwise MainActivity receives the action id and URL as extras. The URL
                    // also becomes the action, so different URLs give intents that do not compare
                    // equal.
                    replyIntent = new Intent(AllerenApp.getAppContext(), MainActivity.class)
                            .putExtra("XTRAS_NOTIFICATION", true)
                            .putExtra("XTRAS_NA_ID", getActionId(notificationBundle))
                            .putExtra("XTRAS_NA_URL", getDeepLinkUrl(notificationBundle))
                            .setAction(getDeepLinkUrl(notificationBundle));
                }

                pendingIntent = FragmentNavigator.pendingActivity(AllerenApp.getAppContext(),
                        0,
                        replyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            notificationBuilder.setContentIntent(pendingIntent);

            applyNotificationDefaults(notificationBuilder, null);

            Notification notification = notificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) AllerenApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Fixed id 0, shared with showIncompletePurchaseNotification and cleared by
            // cancelDefaultNotification, so a newer notification of any of these kinds replaces
            // the one showing.
            notificationManager.notify(0, notification);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a Zendesk support reply for the ticket in "data.ticket", with "data.text" as the
     * message. Tapping it opens the request screen through a Zendesk deep-link intent, with a
     * MainActivity settings intent as the back-stack entry.
     */
    public void showSupportNotification(Bundle notificationBundle) {

        String title = notificationBundle.getString("data.text");
        String uid = notificationBundle.getString("data.ticket");

        // The || short-circuits, so refreshRequest is only called with a non-empty ticket id. An
        // empty id, or refreshRequest returning true, ends here with no notification.
        if (!StringUtils.isNotEmpty(uid) || Support.INSTANCE.refreshRequest(uid, AllerenApp.getAppContext())) {
            return;
        }

        // Initialize Zendesk.
        Zendesk zendesk = Zendesk.INSTANCE;
        // Initialised lazily on first use. This happens before the title check, so a bundle
        // without text still initialises the SDK.
        if (!zendesk.isInitialized()) {
            zendesk.init(AllerenApp.getAppContext(), AllerenApp.getZendeskUrl(), AllerenApp.getZendeskAppId(), AllerenApp.getZendeskClientId());
        }

        if (title == null) {
            return;
        }

        /************************************************************************
         * Attach an intent to this notification that we pass to the activity
         */

        long when = System.currentTimeMillis();

        // The array holds one intent, the MainActivity settings entry, which the deep link opens
        // behind the request screen.
        Intent[] requestIntents = new Intent[1];
        Intent requestIntent = new Intent(AllerenApp.getAppContext(), MainActivity.class);
        requestIntents[0] = requestIntent;
        requestIntent.putExtra("XTRAS_ITEM", NavigationTarget.SETTINGS);
        requestIntent.putExtra("XTRAS_NA_ID", getActionId(notificationBundle));
        requestIntent.putExtra("XTRAS_NA_URL", getDeepLinkUrl(notificationBundle));

        ArrayList<Intent> requestActivityIntents = new ArrayList<>();
        requestActivityIntents.add(requestIntent);

        // The configuration carries the ticket id and a localised subject, and deepLinkIntent
        // turns it into the intent the pending broadcast fires when the notification is tapped.
        Intent requestConfigIntent = new RequestConfiguration.Builder()
                .withRequestId(uid)
                .withRequestSubject(AllerenApp.getAppContext().getString(R.string.allerenSupportSettingsTitle))
                .deepLinkIntent(AllerenApp.getAppContext(), requestIntents);

        PendingIntent requestPendingIntent = FragmentNavigator.pendingBroadcast(AllerenApp.getAppContext(),
                0,
                requestConfigIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

                /*************************************************************************/

        NotificationCompat.Builder notificationBuilder = createBaseBuilder(title, null, NotificationService.AppFlavor.AllerenDefault);
        notificationBuilder.setContentIntent(requestPendingIntent);
        applyNotificationDefaults(notificationBuilder, null);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Posted under the Referral ordinal, so any other notification that uses the same id
        // replaces this one.
        notificationManager.notify(NotificationService.PushType.Referral.ordinal(), notification);
    }

    /**
     * Sends each event to its notification: voicemails to showVoiceMailNotification, and any other
     * non-call event that is not outgoing to showMessageNotification.
     */
    public void showEventNotification(Event event) {

        // Call events post nothing here. showMissedCallNotification is the method in this class
        // that shows a call notification.
        if (Event.Type.Call.equals(event.getType())) {
        } else if (Event.Type.VoiceMail.equals(event.getType())) {
            showVoiceMailNotification(event);
        } else if (Event.Direction.Outgoing != event.getDirection()) {
            // Only incoming events reach this point, so messages the user sent never raise a
            // notification.
            NotificationEvent notificationEvent = new NotificationEvent.NotificationEventBuilder()
                    .fromEvent(event)
                    .build();
            showMessageNotification(notificationEvent);
        }
    }

    /**
     * Interface entry point with the same behaviour as showEventNotification.
     */
    @Override
    public void generateNotification(Event event) {
        showEventNotification(event);
    }

    @Override
    public void notifyAddSubscriptionLineFailed(AccountSubscription subscription) {
        showSubscriptionReminder(subscription);
    }

    @Override
    public void notifySubscription(AccountSubscription subscription) {
        showSubscriptionPurchasedReminder(subscription);
    }

    /**
     * Runs the styler reset on the disk executor, so the caller does not wait for it.
     */
    public void resetStylerAsync() {
        appExecutors.getDiskExecutor().execute(this::resetStyler);
    }

    /**
     * Cancel the notification with id 0
     */
    public void cancelDefaultNotification() {
        // Clears id 0, used by showGenericNotification and showIncompletePurchaseNotification.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(0);
    }

    /**
     * Returns without cancelling when the conversation's phone number is not stored. Otherwise it
     * cancels the notification posted under the conversation's computed id and then reapplies the
     * conversation's style through the styler.
     */
    public void cancelConversation(Conversation conversation) {
        PhoneNumber phoneNumber = numbersTransaction.findById(conversation.getPhoneId());
        if (phoneNumber == null) {
            return;
        }
        Contact contact = contactsManager.findContact(conversation.getOtherNumber());
        // get id
        int id = computeNotificationId(conversation.getConversationId(), conversation.getPhoneId());
        // get nm
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The id comes from the same conversation and phone ids that showMessageNotification used,
        // so this removes exactly that conversation's notification.
        notificationManagerCompat.cancel(id);
        // set style
        conversationStyler.applyStyle(contact, phoneNumber, conversation);
    }

    /**
     * Loads the conversation first. A missing row means nothing is cancelled and the styler is not
     * touched.
     */
    public void cancelConversationById(String conversationId, String phoneId) {
        Conversation conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
        if (conversation == null) {
            return;
        }

        cancelConversation(conversation);
    }

    /**
     * Rebuilds the key that showMissedCallNotification uses, for example phone "A" and other "B"
     * give "missedCallAB". The argument order must match the order used when posting.
     */
    public void cancelMissedCall(String phoneNumber, String otherNumber) {
        // get id
        int id = ("missedCall" + phoneNumber + otherNumber).hashCode();

        // get nm
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(id);
    }

    /**
     * Matches notifications posted as someString.hashCode(), such as voicemail event ids, number
     * ids or subscription ids. Passing one of those strings cancels that notification.
     */
    public void cancelById(String notificationId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(notificationId.hashCode());
    }

    /**
     * Acts only on messages in the "client_failed" state, and only when the conversation is not on
     * screen.
     */
    public void showFailedMessage(Event message, Conversation conversation, PhoneNumber myNumber) {
        if (TextUtils.equals("client_failed", message.getState())) {

            // A non-SMS failure keeps the Unknown kind, which makes showSmsOrVoicemail return
            // early, so only failed SMS messages produce a notification.
            NotificationService.PushType notificationKind = NotificationService.PushType.Unknown;
            if (message.getType() == Event.Type.Sms) {
                notificationKind = NotificationService.PushType.Sms;
            }

            String msg;

            MessagingError errorReason = message.getLocalError();
            // An upload error gets the attachment-upload wording. Every other error, including
            // none, gets the generic send-failed text.
            if (errorReason == MessagingError.UPLOADERROR) {
                msg = AllerenApp.getAppContext().getString(R.string.messageAttachementUploadFailed);
            } else {
                msg = AllerenApp.getAppContext().getString(R.string.failedMessageSent);
            }

            if (!AllerenApp.isConversationVisible(conversation.getConversationId())) {
                showSmsOrVoicemail(myNumber, message.getOtherNumber(), message.getConversationId(), msg, notificationKind, null, null);
            }
        }
    }

    /**
     * Does nothing for ExpiryStatus NONE. Any other status supplies the body text through
     * getNotificationString, and the notification is posted under the number's id hash.
     */
    public void showExpiringNumber(PhoneNumber number, ExpiryUtil.ExpiryStatus option) {
        try {

            if (ExpiryUtil.ExpiryStatus.NONE == option) {
                return;
            }

            Log.d("RECENTFIX", "generateExpiringNumberNotification -> NUMBER_EXPIRY");

            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_EXPIRY)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());

            // The same pending intent backs both the Extend button and the tap on the
            // notification, so both open the expiry screen for this number.
            PendingIntent pendingIntent = FragmentNavigator.pendingActivity(context,
                    number.getId().hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action actionExpireNumber = new NotificationCompat.Action.Builder(
                    R.drawable.ic_expiry,
                    context.getString(R.string.extend),
                    pendingIntent).build();

            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(context.getResources().getString(R.string.localNotificationExpireTitle))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(option.getNotificationString(number.getName() + " - " + StringUtils.encode(number.getNumber()))))
                    .setAutoCancel(true)
                    .addAction(actionExpireNumber)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            number.getId().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, number);
            // showRestoreFeeNotification and showRestoreNotification use this same id, so for one
            // number the most recent of these three notifications replaces the others.
            notificationManager.notify(number.getId().hashCode(), notificationBuilder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Posted on the incoming-call channel, which is high importance and has no sound, and opens
     * the screen that asks for microphone permission.
     */
    public void showMicrophonePermissionNotification() {
        try {

            Intent intent = new Intent(context, MainActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("XTRAS_ITEM", NavigationTarget.ASK_MICROPHONE_PERMISSION)
                    .putExtra("XTRAS_NOTIFICATION", true);

            NotificationCompat.Builder notificationBuilder = createBuilder(
                    "IncomingCallChannel"
            );

            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(context.getString(R.string.incomingCallAlert))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.incomingCallAlertDescription)))
                    .setAutoCancel(true)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyDefaults(notificationBuilder);
            // Fixed id 11, so repeated calls replace one notification instead of stacking up.
            notificationManager.notify(11, notificationBuilder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    public void showIncompletePurchaseNotification() {
        try {

            Intent intent = new Intent(context, MainActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("XTRAS_ITEM", NavigationTarget.INCOMPLETE_PURCHASE)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());

            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(AllerenApp.getAppContext().getString(R.string.purchaseInterruptedDialogTitle))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(AllerenApp.getAppContext().getString(R.string.purchaseInterruptedDialogInfo)))
                    .setAutoCancel(true)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, null);
            // Shares id 0 with showGenericNotification, so one replaces the other, and
            // cancelDefaultNotification clears either.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Shows or updates the single notification for a conversation. It returns early when the phone
     * id is empty, the conversation is missing or currently on screen, or the styler gives no
     * style. Errors after that point are logged and nothing is posted.
     */
    public void showMessageNotification(NotificationEvent notificationEvent) {
        if (TextUtils.isEmpty(notificationEvent.getPhoneId())) {
            return;
        }
        PhoneNumber myNumber = numbersTransaction.findById(notificationEvent.getPhoneId());
        Conversation conv = ConversationsDBTransaction.findById(notificationEvent.getConversationId(), notificationEvent.getPhoneId());

        if (AllerenApp.isConversationVisible(notificationEvent.getConversationId()) || conv == null) {
            return;
        }

        // The styler's result is cast to NotificationBuilderFactory. A null means this
        // conversation gets no notification.
        NotificationBuilderFactory styleBuilder = (NotificationBuilderFactory) conversationStyler.resolveStyle(conv);
        if (styleBuilder == null) {
            return;
        }

        Contact contact = contactsManager.findContact(conv.getOtherNumber());

        try {
            NotificationCompat.Builder builder = createMessageBuilder();
            // handle notification properties
            builder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(Contact.getNameOrFormattedPhoneNumberOrUnknown(contact))
                    .setLargeIcon(loadAvatar(contact))
                    .setContentText(notificationEvent.getDisplayMessage())
                    .setDeleteIntent(FragmentNavigator.pendingService(context,
                            1,
                            NotificationIntentProcessor.createMessageDismissIntent(notificationEvent),
                            PendingIntent.FLAG_CANCEL_CURRENT))
                    .setNumber(1);

            // attach intent with activity stack
            builder.setContentIntent(FragmentNavigator.pendingActivityTask(context,
                    computeNotificationId(notificationEvent.getConversationId(), notificationEvent.getPhoneId()),
                    buildContentIntent(notificationEvent),
                    PendingIntent.FLAG_UPDATE_CURRENT));

            // The attachment flag depends on the user's rich-text setting, so the style can
            // include a JPEG preview only when that setting is on.
            NotificationCompat.Style style = styleBuilder.buildNotification(notificationEvent, notificationEvent.hasJpegAttachment(AllerenApp.instance.getUserSettings().isRichTextNotificationEnabled()));
            builder.setStyle(style);

            /*
             * On Android API 30 and above the conversation is also published through
             * the rich notification pipeline and this notification is grouped under its key
             */
            if (style instanceof ChatMessagingStyle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ChatMessagingStyle chatMessagingStyle = (ChatMessagingStyle) style;

                // The conversation shortcut is published before the notification is built, so the
                // group key already refers to an existing shortcut when notify runs.
                String key = publishRichNotification(notificationEvent, chatMessagingStyle);

                builder.setGroup(key);
            }

            if (notificationEvent.isReplying()) {
                // When a reply is in progress, a repost only alerts if no notification with this
                // id is already showing, so updating the conversation after an inline reply does
                // not sound again.
                builder.setOnlyAlertOnce(true);
            }

            // On Android 8 and later the message channel decides sound and vibration, so the
            // per-number settings are only applied on older devices.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Only apply notification defaults below the api level 26
                applyNotificationDefaults(builder, myNumber);
            }

            addActions(builder, notificationEvent);
            // The conversation's fixed id means each new message replaces the previous
            // notification, and cancelConversation can remove it.
            notificationManager.notify(computeNotificationId(notificationEvent.getConversationId(), notificationEvent.getPhoneId()), builder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * The notification is built from a synthetic Call event, so buildContentIntent opens the calls
     * screen and addActions adds the call-back button.
     */
    public void showMissedCallNotification(String phoneNumber, String otherNumber) {

        Contact contact = contactsManager.findContact(otherNumber);
        String name = Contact.getNameOrFormattedPhoneNumberOrUnknown(contact);

        Log.d("RECENTFIX", "generateMissedCallNotification");

        NotificationEvent callEvent = new NotificationEvent.NotificationEventBuilder()
                .withMyNumber(phoneNumber)
                .withOtherNumber(otherNumber)
                .withType(NotificationEvent.NotificationType.Call)
                .build();

        try {
            NotificationCompat.Builder builder = createDefaultBuilder();
            builder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(name)
                    .setLargeIcon(loadAvatar(contact))
                    .setDeleteIntent(FragmentNavigator.pendingBroadcast(context,
                            1,
                            NotificationIntentProcessor.createDismissMissedCallIntent(callEvent),
                            PendingIntent.FLAG_CANCEL_CURRENT))
                    .setNumber(1)
                    .setContentText(context.getString(R.string.missedCall) + " - " + name)
                    .setAutoCancel(true)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            ("missedCall" + phoneNumber + otherNumber).hashCode(),
                            buildContentIntent(callEvent),
                            PendingIntent.FLAG_UPDATE_CURRENT));

            // The user's number is looked up only for its vibrate and tone settings. When it is
            // not found, the null-number defaults apply.
            applyNotificationDefaults(builder, numbersTransaction.findByNumber(phoneNumber));

            addActions(builder, callEvent);

            // The key is "missedCall" + phoneNumber + otherNumber, so there is one notification
            // per pair of numbers, and cancelMissedCall rebuilds the same key.
            notificationManager.notify(("missedCall" + phoneNumber + otherNumber).hashCode(), builder.build());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

    }

    /**
     * Shown at most once per number. The shown flag on the number is set and saved only after
     * notify returns.
     */
    public void showRestoreFeeNotification(PhoneNumber number) {
        try {

            if (number.getShownRestoreFeeNotification()) {
                return;
            }

            /*
             * Attach an intent to this notification that we pass to the activity
             */
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .putExtra("XTRAS_ITEM", NavigationTarget.RESTORE_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());
            PendingIntent pendingIntent = FragmentNavigator.pendingActivity(context,
                    number.getId().hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action actionRestoreNumber = new NotificationCompat.Action.Builder(
                    R.drawable.ic_expiry,
                    context.getString(R.string.restore),
                    pendingIntent).build();

            // Medium date with short time in the device locale, used to print when the restore fee
            // becomes active.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(context.getResources().getString(R.string.localNotificationRestoreTile))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getResources().getString(R.string.expiry_notify_restore_fee,
                                    number.getName() + " - " + StringUtils.encode(number.getNumber()),
                                    dateFormat.format(new Date(number.getRestoreFeeActiveAt())))))
                    .setAutoCancel(true)
                    .addAction(actionRestoreNumber)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            number.getId().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, number);
            notificationManager.notify(number.getId().hashCode(), notificationBuilder.build());
            // If anything above throws, the flag stays unset and the catch logs the error, so a
            // later call tries again.
            number.setShownRestoreFeeNotification(true);
            numbersTransaction.save(number, false);

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Same flow and once-only flag as showRestoreFeeNotification, with its own flag and message
     * text. The date shown is still the restore-fee activation time.
     */
    public void showRestoreNotification(PhoneNumber number) {
        try {

            if (number.getShownRestoreNotification()) {
                return;
            }

            /*
             * Attach an intent to this notification that we pass to the activity
             */
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("XTRAS_NUMBER", number.getNumber())
                    .putExtra("XTRAS_ITEM", NavigationTarget.RESTORE_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());
            PendingIntent pendingIntent = FragmentNavigator.pendingActivity(context,
                    number.getId().hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action actionRestoreNumber = new NotificationCompat.Action.Builder(
                    R.drawable.ic_expiry,
                    context.getString(R.string.restore),
                    pendingIntent).build();

            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(context.getResources().getString(R.string.localNotificationRestoreTile))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getResources().getString(R.string.expiry_notify_restore,
                                    number.getName() + " - " + StringUtils.encode(number.getNumber()),
                                    dateFormat.format(new Date(number.getRestoreFeeActiveAt())))))
                    .setAutoCancel(true)
                    .addAction(actionRestoreNumber)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            number.getId().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, number);
            notificationManager.notify(number.getId().hashCode(), notificationBuilder.build());
            number.setShownRestoreNotification(true);
            numbersTransaction.save(number, false);

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }


    /**
     * Reminds the user to claim remaining lines on a subscription. A count of zero or less means
     * nothing is shown.
     */
    public void showSubscriptionReminder(AccountSubscription subscription) {
        try {

            if (subscription.getRemainingLines() <= 0L) {
                return;
            }

            /*
             * Attach an intent to this notification that we pass to the activity
             */
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("XTRAS_ACCOUNT_SUBSCRIPTION_ID", subscription.getId())
                    .putExtra("XTRAS_ITEM", NavigationTarget.BUY_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());

            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(subscription.getName())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getResources().getString(R.string.localNotificationSubscriptionReminderClaimNow)))
                    .setAutoCancel(true)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            subscription.getId().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, null);
            // Posted under the subscription id's hash, the same id
            // showSubscriptionPurchasedReminder uses, so these two notifications replace each
            // other for one subscription.
            notificationManager.notify(subscription.getId().hashCode(), notificationBuilder.build());

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Same tap target and id as showSubscriptionReminder, but shown without checking the
     * remaining-lines count.
     */
    public void showSubscriptionPurchasedReminder(AccountSubscription subscription) {
        try {

            /*
             * Attach an intent to this notification that we pass to the activity
             */
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("XTRAS_ACCOUNT_SUBSCRIPTION_ID", subscription.getId())
                    .putExtra("XTRAS_ITEM", NavigationTarget.BUY_NUMBER)
                    .putExtra("XTRAS_NOTIFICATION", true)
                    .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis());

            NotificationCompat.Builder notificationBuilder = createDefaultBuilder();
            // The same string is set as both the collapsed text and the expanded big text, so the
            // message reads the same whether or not the notification is expanded.
            notificationBuilder.setSmallIcon(R.drawable.tray_icon_24x24)
                    .setContentTitle(subscription.getName())
                    .setContentText(context.getResources().getString(R.string.localNotificationSubscriptionPurchasedReminder))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getResources().getString(R.string.localNotificationSubscriptionPurchasedReminder)))
                    .setAutoCancel(true)
                    .setContentIntent(FragmentNavigator.pendingActivity(context,
                            subscription.getId().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            applyNotificationDefaults(notificationBuilder, null);
            notificationManager.notify(subscription.getId().hashCode(), notificationBuilder.build());

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }
}
