/*
 * Turns deep link URIs into Intents for the app's screens. Each annotated static method is a
 * handler: DeepLinkDispatch calls it with the Bundle of path placeholders it matched, such as
 * ProfileId or PhoneId. The handler writes an XTRAS_ITEM screen selector and any derived values
 * into that same Bundle, then returns an ACTION_VIEW Intent for MainActivity, or for
 * LandingPageActivity on password reset. The returned Intents carry no extras of their own, so
 * these values reach a screen only through whoever supplied the Bundle. Phone and profile handlers
 * resolve the stored PhoneNumber through addNumber, while isDeepLink separately checks whether a
 * URI uses one of the app's two schemes.
 */
package com.alleren.base.helpers.deepLinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleren.base.Constants;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.LandingPageActivity;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.AppLifecycleManager;
import com.alleren.base.models.server.PhoneNumber;

import java.util.concurrent.CountDownLatch;

public class DeepLinkHelper {

    /**
     * Compares only the scheme against two string resources read from the application instance;
     * host and path are never examined, so any URI with a matching scheme counts. A URI with no
     * scheme yields null, which TextUtils.equals treats as unequal to a non-null resource string.
     */
    public static boolean isDeepLink(final Uri uri) {
        // accepts both the current and the legacy deep link scheme
        return (TextUtils.equals(uri.getScheme(), AllerenApp.instance.getString(R.string.deepLinkUrlScheme)) ||
                TextUtils.equals(uri.getScheme(), AllerenApp.instance.getString(R.string.legacyDeepLinkUrlScheme)));
    }

    public static boolean isDeepLink(final String link) {
        // Null and empty strings are rejected here, before Uri.parse, so they never reach the
        // scheme check.
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // A scheme-less string such as "/Menu" parses with a null scheme and therefore returns
        // false.
        final Uri uri = Uri.parse(link);
        return isDeepLink(uri);
    }

    /**
     * Handler for a path with no placeholders, so it only selects the screen. Like every handler
     * in this class it writes into the Bundle it receives, so the caller must pass a non-null,
     * writable Bundle.
     */
    @AppDeepLink("/CreateMessengerProfile")
    public static Intent intentForCreateMessengerProfile(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.CREATE_MESSENGER_PROFILE);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Uses the same NUMBER item as the PhoneConversationList link; the two differ only in the path
     * key they read and the number type addNumber requires, pin here and twilio there.
     */
    @AppDeepLink("/MessengerConversationList/{ProfileId}")
    public static Intent intentForMessengerConversationList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);

        // A ProfileId that is unknown or whose stored number is not of pin type adds no
        // XTRAS_NUMBER, but the Intent is still returned with ProfileId left in the Bundle.
        addNumber("ProfileId", extras, PhoneNumber.Type.pin);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Unlike the other profile links, this one does no database lookup: both path values are
     * copied as plain strings, so no XTRAS_NUMBER is set and an unknown ProfileId passes through
     * unchecked.
     */
    @AppDeepLink("/MessengerConversation/{ProfileId}/{ConversationId}")
    public static Intent intentForMessengerConversation(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_MESSAGE_DETAIL);

        // The original ProfileId and ConversationId keys stay in the Bundle alongside these
        // copies.
        extras.putString("XTRAS_PHONE_ID", extras.getString("ProfileId"));
        extras.putString("XTRAS_CONVERSATION_ID", extras.getString("ConversationId"));

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Same lookup as the conversation list link, but selects the messenger compose item.
     */
    @AppDeepLink("/MessengerCompose/{ProfileId}")
    public static Intent intentForMessengerCompose(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.MESSENGER_COMPOSE);

        addNumber("ProfileId", extras, PhoneNumber.Type.pin);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/MessengerContactList/{ProfileId}")
    public static Intent intentForMessengerContactList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_CONTACTS);

        addNumber("ProfileId", extras, PhoneNumber.Type.pin);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/MessengerCallList/{ProfileId}")
    public static Intent intentForMessengerCallList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_CALLS);

        addNumber("ProfileId", extras, PhoneNumber.Type.pin);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Profile settings resolve the ProfileId like the other pin links, so a non-pin id leaves only
     * the item and the raw ProfileId.
     */
    @AppDeepLink("/MessengerProfileSettings/{ProfileId}")
    public static Intent intentForMessengerProfileSettings(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_SETTINGS);

        addNumber("ProfileId", extras, PhoneNumber.Type.pin);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Phone links read PhoneId and require the twilio type; otherwise they follow the same pattern
     * as the profile links.
     */
    @AppDeepLink("/PhoneConversationList/{PhoneId}")
    public static Intent intentForPhoneConversationList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * For "/PhoneConversation/42/15550100", addNumber looks up id "42" and the second segment
     * "15550100" becomes XTRAS_OTHER_NUMBER, while ConversationId itself also stays in the Bundle.
     */
    @AppDeepLink("/PhoneConversation/{PhoneId}/{ConversationId}")
    public static Intent intentForPhoneConversation(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_MESSAGE_DETAIL);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        // The conversation segment is copied without any lookup, so it is passed on whether or not
        // it matches anything stored locally.
        extras.putString("XTRAS_OTHER_NUMBER", extras.getString("ConversationId"));

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * The phone compose, contact, call, voicemail and dialpad links differ only in the XTRAS_ITEM
     * value they set.
     */
    @AppDeepLink("/PhoneCompose/{PhoneId}")
    public static Intent intentForPhoneCompose(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_COMPOSE);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneContactList/{PhoneId}")
    public static Intent intentForPhoneContactList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_CONTACTS);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneCallList/{PhoneId}")
    public static Intent intentForPhoneCallList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_CALLS);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneVoicemailList/{PhoneId}")
    public static Intent intentForPhoneVoicemailList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.VOICEMAIL);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneDialpad/{PhoneId}")
    public static Intent intentForPhoneDialpad(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_DIALPAD);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Matches only the two-segment form; the deeper PhoneSettings paths below are separate
     * templates, each with its own handler and item.
     */
    @AppDeepLink("/PhoneSettings/{PhoneId}")
    public static Intent intentForPhoneSettings(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Matched as its own template rather than as a suffix of the plain PhoneSettings link, so it
     * selects the call management item directly.
     */
    @AppDeepLink("/PhoneSettings/{PhoneId}/CallManagement")
    public static Intent intentForPhoneSettingsCallManagement(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS_CALL_MANAGEMENT);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneSettings/{PhoneId}/VoicemailGreeting")
    public static Intent intentForPhoneSettingsVoicemailGreeting(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS_VOICEMAIL_GREETING);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * The RalriVio path segment selects the NUMBER_SETTINGS_CALL_ROUTING item.
     */
    @AppDeepLink("/PhoneSettings/{PhoneId}/RalriVio")
    public static Intent intentForPhoneSettingsRalriVio(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS_CALL_ROUTING);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneSettings/{PhoneId}/CallForward")
    public static Intent intentForPhoneSettingsCallForward(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS_CALL_FORWARD);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/PhoneSettings/{PhoneId}/AutoReply")
    public static Intent intentForPhoneSettingsAutoReply(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS_AUTO_REPLY);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Menu, BuyCredits and BuyPhone take no placeholders, so nothing beyond XTRAS_ITEM is added to
     * the Bundle.
     */
    @AppDeepLink("/Menu")
    public static Intent intentForMenu(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.MENU);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/BuyCredits")
    public static Intent intentForBuyCredits(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.BUY_CREDIT_PACKAGE);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/BuyPhone")
    public static Intent intentForBuyPhone(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.BUY_NUMBER);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * No number lookup here: the subscription id from the path is copied to
     * XTRAS_ACCOUNT_SUBSCRIPTION_ID as a plain string.
     */
    @AppDeepLink("/ClaimSubscriptionLine/{SubscriptionId}")
    public static Intent intentForAddSubscriptionLine(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.ADD_SUBSCRIPTION_LINE);

        extras.putString("XTRAS_ACCOUNT_SUBSCRIPTION_ID", extras.getString("SubscriptionId"));

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Extend and restore links resolve PhoneId the same way; a number of another type, or one
     * absent from the local database, simply leaves XTRAS_NUMBER unset.
     */
    @AppDeepLink("/ExtendPhone/{PhoneId}")
    public static Intent intentForExtendPhone(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.EXTEND_NUMBER);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/RestorePhone/{PhoneId}")
    public static Intent intentForRestorePhone(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.RESTORE_NUMBER);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Both the VerifyAddress and NAVerifyAddress paths lead here and produce the same Intent.
     */
    @AppDeepLink({"/VerifyAddress/{PhoneId}", "/NAVerifyAddress/{PhoneId}"})
    public static Intent intentForVerifyAddress(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.ADDRESS_VERIFICATION);

        addNumber("PhoneId", extras, PhoneNumber.Type.twilio);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * The FreeNumberSearch path selects the TRIAL_NUMBER item.
     */
    @AppDeepLink("/FreeNumberSearch")
    public static Intent intentForFreeNumberSearch(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.TRIAL_NUMBER);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Settings and each of its sub-paths below map one fixed path to one item with no
     * placeholders.
     */
    @AppDeepLink("/Settings")
    public static Intent intentForSettings(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/IntegrationList")
    public static Intent intentForSettingsIntegrationsList(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_INTEGRATIONS_LIST);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/IntegrationSlack")
    public static Intent intentForSettingsIntegrationsSlack(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_INTEGRATIONS_SLACK);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/IntegrationDropbox")
    public static Intent intentForSettingsIntegrationsDropbox(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_INTEGRATIONS_DROPBOX);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/BlockedNumbersList")
    public static Intent intentForSettingsBlockedNumbers(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_BLOCKED_NUMBERS);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/DeviceSettings")
    public static Intent intentForSettingsDevice(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_DEVICE);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/NotificationSettings")
    public static Intent intentForSettingsNotification(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_NOTIFICATION);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/ExpiryNotification")
    public static Intent intentForSettingsExpiryNotification(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_EXPIRY_NOTIFICATION);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Settings/AccountSettings")
    public static Intent intentForSettingsAccount(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_ACCOUNT);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Only selects the account deletion screen item; the handler itself deletes nothing.
     */
    @AppDeepLink("/Settings/AccountDelete")
    public static Intent intentForSettingsAccountDelete(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS_ACCOUNT_DELETE);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Support")
    public static Intent intentForSupport(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SUPPORT);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * The path id is stored with putSerializable rather than putString, but the value put is still
     * the String read from TicketId.
     */
    @AppDeepLink("/Support/{TicketId}")
    public static Intent intentForSettingsSupportTicket(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.SUPPORT_TICKET);

        extras.putSerializable("XTRAS_TICKET_ID", extras.getString("TicketId"));

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    @AppDeepLink("/Diagnostics")
    public static Intent intentForDiagnostics(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.DIAGNOSTICS);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Diagnostics and RateApp, like the other fixed paths, only set the item.
     */
    @AppDeepLink("/RateApp")
    public static Intent intentForRateApp(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.RATE_APP);

        return new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW);
    }

    /**
     * Signs the current account out, if there is one, before returning the reset Intent; the token
     * placeholder is passed through unchanged in the Bundle.
     */
    @AppDeepLink({"/resetPassword/{token}"})
    public static Intent intentForResetPassword(Context context, Bundle extras) {
        // waits until a signed-in account has been signed out before opening the reset screen
        final CountDownLatch lock = new CountDownLatch(1);

        // A non-empty account id means an account is signed in; an empty id releases the latch at
        // once, so the await below returns immediately.
        if(!AllerenApp.instance.getAccountId().equals("")) {
            // The callback ignores success and message, so the latch is released even when
            // sign-out fails and the reset Intent is built either way.
            AllerenApp.instance.signoutViaResetPassword(context, (success, message) -> {
                // Finishes whatever activity AppLifecycleManager reports as current before
                // releasing the latch; a null current activity is skipped.
                final Activity act = AppLifecycleManager.getInstance().getCurrentActivity();
                if (act != null) {
                    act.finish();
                }
                lock.countDown();
            });
        }
        else {
            lock.countDown();
        }

        try {
            // Blocks the calling thread with no timeout until countDown runs, either in the else
            // branch or in the sign-out callback.
            lock.await();
        } catch (InterruptedException e) {
            // On interrupt the stack trace is printed and the method still goes on to build the
            // reset Intent.
            e.printStackTrace();
        }

        return fireResetPasswordIntent(context, extras);
    }

    /**
     * Targets LandingPageActivity rather than MainActivity, and setFlags replaces any existing
     * flags. CLEAR_TASK takes effect only together with NEW_TASK, so this pair empties the current
     * task and starts the landing page as its root.
     */
    @NonNull
    private static Intent fireResetPasswordIntent(Context context, Bundle extras) {
        extras.putSerializable("XTRAS_ITEM", Constants.ITEMS.RESET_PASSWORD);

        return new Intent(context, LandingPageActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Resolves the id stored under extrasKey to a locally saved PhoneNumber and adds it as
     * XTRAS_NUMBER only when all three checks pass: the id is non-empty,
     * NumbersDBTransaction.findById returns a number, and its type equals phoneType. Any failed
     * check leaves the Bundle unchanged and the caller is not told. Example: a PhoneId link whose
     * id is stored as a pin number is found but rejected by the type check.
     */
    private static void addNumber(final String extrasKey, final Bundle extras, final PhoneNumber.Type phoneType) {
        final String phoneId = extras.getString(extrasKey);
        if(!TextUtils.isEmpty(phoneId)) {
            final PhoneNumber number = NumbersDBTransaction.findById(phoneId);
            if(number != null) {
                if (number.getType() == phoneType) {
                    // Any XTRAS_NUMBER already in the Bundle is overwritten by the matched number.
                    extras.putSerializable("XTRAS_NUMBER", number);
                }
            }
        }
    }
}
