/*
 * Builds a plain-text diagnostics dump as an ordered list of lines covering device, network,
 * locale, sync, account, blocked numbers, events, contacts, numbers, permissions, Do Not Disturb,
 * push token and battery state. Calling run() clears the shared list and fills it one section at a
 * time, with a dashed separator line after each section. getLines() hands back that same list for
 * the caller to read afterwards. Model objects are written as pretty-printed JSON through one Gson
 * instance built in the constructor, which drops fields named in sensitiveKeys. Live state is read
 * from injected repositories and static app and database helpers at the moment run() executes.
 */
package app.diagnostics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.velvato.maelstrom.Maelstrom;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.InitialSyncStatus;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.sharedData.SharedData;
import com.alleren.base.telephony.AllerenCallController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.analytics4.ErrorLogger;
import app.permission.PermissionHelper;
import app.sms.SmsSender;

public class DiagnosticsReport implements Runnable {

    // fields left out of the JSON dumps
    private static final List sensitiveKeys = Arrays.asList("priceText", "priceVoice", "onDemand", "password", "hashPassword");

    /**
     * Injected collaborators, each read only inside its own section method; none is null-checked,
     * so run() needs every one of them set.
     */
    private AccountManager accountManager;
    private InitialSyncStatusDBTransaction syncStatusDb;
    private BlockedNumbersDBTransaction blockedNumbersDb;
    private SmsSender smsSender;
    private ContactsManager contactsManager;
    private NumbersDBTransaction numbersDb;

    /**
     * Built once in the constructor and reused for every JSON dump, so all sections share the same
     * exclusion and formatting rules.
     */
    private Gson gson;

    /**
     * Output buffer shared by every append method, which adds strings in report order; run()
     * clears it first, so a reused instance does not pile up earlier reports.
     */
    private List lines = new ArrayList();

    public DiagnosticsReport(AccountManager accountManager, InitialSyncStatusDBTransaction syncStatusDb,
                             SmsSender smsSender, BlockedNumbersDBTransaction blockedNumbersDb,
                             ContactsManager contactsManager, NumbersDBTransaction numbersDb) {
        this.accountManager = accountManager;
        this.syncStatusDb = syncStatusDb;
        this.smsSender = smsSender;
        this.blockedNumbersDb = blockedNumbersDb;
        this.contactsManager = contactsManager;
        this.numbersDb = numbersDb;

        gson = createGson();
    }

    /**
     * serializeNulls makes a null field appear as null instead of its key vanishing, and pretty
     * printing spreads each object over several lines, so a single list entry can contain embedded
     * newlines.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Matches the declared Java field name in every class Gson visits,
                        // including nested objects and list elements, so a field called password
                        // is dropped wherever it appears in a dump.
                        return sensitiveKeys.contains(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole type is excluded; filtering happens by field name only.
                        return false;
                    }
                })
                .create();
    }

    /**
     * run() passes whatever the account manager returns, and Gson writes a null account as the
     * text null.
     */
    private void appendAccountInfo(Gson gson, Account account) {
        lines.add("ACCOUNT INFO");
        lines.add(gson.toJson(account));
    }

    private void appendBlockedNumbers(Gson gson) {
        lines.add("BLOCKED NUMBERS INFO");
        // The whole table is loaded once; the count line and the JSON array come from the same
        // list, so the two always agree.
        List blocked = blockedNumbersDb.findAll();
        lines.add("BLOCKED Numbers: " + blocked.size() + " )");
        lines.add("==========");
        lines.add(gson.toJson(blocked));
    }

    /**
     * Besides the contact counts, this also writes the connection-service section, so that header
     * sits inside this step with no separator before it.
     */
    private void appendContacts() {
        lines.add("CONTACT INFO");
        lines.add("Phone Contacts: " + contactsManager.getDeviceContacts().size());
        lines.add("Alleren Contacts: " + contactsManager.getAllerenContacts().size());

        lines.add("CONNECTION SERVICE INFO");
        lines.add("Connection Service enabled: " + AllerenCallController.isSupported());
        lines.add("Connection Service (API Level): " + Build.VERSION.SDK_INT);
        lines.add("Connection Service (Device, Manufacturer): " + Build.DEVICE + ", " + Build.MANUFACTURER);
    }

    private void appendDeviceInfo() {
        lines.add("DEVICE INFO");
        lines.add("Manufacturer: " + Build.MANUFACTURER);
        lines.add("Model: " + Build.MODEL);
        lines.add("OS: " + Build.VERSION.SDK_INT);
        lines.add("App Version: " + AllerenApp.getAppVersion());
        lines.add("Maelstrom installation ID: " +
                Maelstrom.getInstance().getInstallationId());
    }

    /**
     * The settings lookup throws before the header is added, so a missing zen_mode setting leaves
     * no DnD lines at all; run() catches the exception.
     */
    private void appendDndStatus() throws Settings.SettingNotFoundException {

        int dndMode = Settings.Global.getInt(AllerenApp.getAppContext().getContentResolver(), "zen_mode");

        lines.add("DnD STATUS INFO");
        switch (dndMode) {
            case 0: {
                // zen mode is off
                lines.add("DnD : OFF");
                break;
            }
            case 1: {
                // zen mode allows important interruptions
                lines.add("DnD : ON - Priority Only");
                break;
            }
            case 2: {
                // zen mode does not allow interruptions
                lines.add("DnD : ON - Total Silence");
                break;
            }
            case 3: {
                // zen mode only allows alarms to interrupt
                lines.add("DnD : ON - Alarms Only");
                break;
            }
            default: {
                // unrecognised zen mode value
                lines.add("DnD : New Value : " + dndMode);
                break;
            }
        }
    }

    private void appendEvents() {
        lines.add("EVENT INFO");
        lines.add("Total Events: " + EventsDBTransaction.count());
        lines.add("Unsent Events: " + smsSender.pendingCount());

        // Sums the per-account unread counts from the map values; an empty map leaves the total at
        // 0, and values 2 and 3 give 5.
        Long badgeTotal = 0L;
        for (Long counts : EventsDBTransaction.getUnreadForAccount().values()) {
            badgeTotal = badgeTotal + counts;
        }
        lines.add("Unread Badge Total: " + badgeTotal );
    }

    private void appendFcmTokenStatus() {
        lines.add("FCM TOKEN STATUS INFO");
        String fcmToken = AllerenApp.instance.sharedPreferences.getString("FCM_Token_Alleren", "");
        if(fcmToken != null && !fcmToken.isEmpty()) {
            lines.add("FCM TOKEN : Created");
        } else {
            lines.add("FCM TOKEN : Not Found");
        }
    }

    /**
     * Country and language come from the default locale; the preferred list comes from a
     * comma-separated string kept in shared data.
     */
    private void appendLocale() {
        lines.add("LOCALE INFO");
        lines.add("Country: " + Locale.getDefault().getCountry());
        lines.add("Language: " + Locale.getDefault().getLanguage());
        for(String language : SharedData.getInstance().getDeviceLanguages().split(",")) {
            try {
                // Trims each entry and keeps its first five characters, so " en-US" becomes en-US
                // and "en-GB-oxendict" becomes en-GB. An entry shorter than five characters makes
                // substring throw, and the catch writes it untrimmed, for example "fr" or " fr".
                // An empty source string still yields one empty entry.
                lines.add("Preferred Language: " + language.trim().substring(0, 5) );
            } catch (Exception e) {
                lines.add("Preferred Language: " + language );
            }
        }
    }

    private void appendNetwork() {
        lines.add("NETWORK INFO");
        // Wifi is checked before mobile, so when both report connected only wifi is listed; each
        // network's extra info is added only when it is non-empty.
        ConnectivityManager cm = (ConnectivityManager) AllerenApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiCheck != null && wifiCheck.isConnected()) {
            lines.add("Internet Access: WIFI");
            if (!TextUtils.isEmpty(wifiCheck.getExtraInfo())) {
                lines.add("Wifi Extra Info: " + wifiCheck.getExtraInfo());
            }
        } else if (mobileCheck != null && mobileCheck.isConnected()) {
            lines.add("Internet Access: MOBILE NETWORK");
            if (!TextUtils.isEmpty(mobileCheck.getExtraInfo())) {
                lines.add("Mobile Extra Info: " + mobileCheck.getExtraInfo());
            }
        } else {
            lines.add("Internet Access: NONE");
        }
        // A blank line separates connectivity from the carrier details.
        lines.add("");
        // Carrier details are read only with the phone-state permission; without it a single NONE
        // line is written.
        if (PermissionHelper.isPhoneStateGranted(AllerenApp.getAppContext())) {
            TelephonyManager tm = (TelephonyManager) AllerenApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null){
                lines.add("Network Carrier : ");
                lines.add(tm.getNetworkOperatorName());
                // Turns the network type constant into a label. A type not listed here, including
                // an unknown type, adds no line, so the carrier name is followed directly by the
                // country codes.
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        lines.add("1xRTT");
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        lines.add("CDMA");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        lines.add("EDGE");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        lines.add("EVDO_0");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        lines.add("EVDO_A");
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        lines.add("GPRS");
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        lines.add("HSDPA");
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        lines.add("HSPA");
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        lines.add("HSUPA");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        lines.add("UMTS");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        lines.add("EHRPD");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        lines.add("EVDO_B");
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        lines.add("HSPAP");
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        lines.add("IDEN");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        lines.add("LTE");
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        lines.add("GSM");
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        lines.add("IWLAN");
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        lines.add("SCDMA");
                        break;
                    default:
                        break;
                }

                lines.add("ISO Country Code : " + tm.getNetworkCountryIso());
                lines.add("Mobile Country Code : " + tm.getSimCountryIso());
                lines.add("Mobile Network Code : " +tm.getNetworkCountryIso());
            }
        } else {
            lines.add("Network Carrier : NONE");
        }
    }

    /**
     * Dumps each number as JSON followed by its counters; a null list writes nothing, not even the
     * separator. Both maps are keyed by the number string, and a number missing from a map prints
     * null for that counter.
     */
    private void appendNumberDetails(Gson gson, List<PhoneNumber> numbers, Map<String, Long> unreadTextCount, Map<String, Long> unreadCallCount) {
        if (numbers != null) {
            lines.add("==========");
            for (PhoneNumber num : numbers) {
                lines.add(gson.toJson(num));
                // The badge adds the number's voicemail counter to the size of its unread SMS
                // list, so 2 voicemails and 3 unread texts give 5.
                long unreadCount = num.unreadVoicemails() + EventsDBTransaction.findUnRead(num.getNumber(), Event.Type.Sms).size();
                lines.add("Unread Badge For Number: " +   unreadCount );
                lines.add("Texts for number: "+ unreadTextCount.get(num.getNumber()));
                lines.add("Calls for number: "+ unreadCallCount.get(num.getNumber()));
                // Appends the string form of the voicemail event list itself, not a count.
                lines.add("Voicemails For Number: "+ EventsDBTransaction.findByNumberAndType(num.getNumber(), Event.Type.VoiceMail));
                lines.add("");
            }
        }
    }

    private void appendNumbers(Gson gson) {
        lines.add("NUMBERS INFO");
        // Both maps are built once and shared by the active and inactive passes below, so each is
        // queried only once per report.
        Map<String, Long> unreadTextCount = EventsDBTransaction.getMapNumbersToEventTypeCountForAccount(Event.Type.Sms);
        Map<String, Long> unreadCallCount = EventsDBTransaction.getMapNumbersToEventTypeCountForAccount(Event.Type.Call);
        List<PhoneNumber> active = numbersDb.findByTypeActive(PhoneNumber.Type.twilio);
        // A null query result is reported as 0, and appendNumberDetails then skips it.
        lines.add("Active Numbers: " + (active != null ? active.size() : 0));
        appendNumberDetails(gson, active, unreadTextCount, unreadCallCount);

        lines.add("");
        List<PhoneNumber> inactive = numbersDb.findByTypeInactive(PhoneNumber.Type.twilio);
        lines.add("Inactive Numbers: " + (inactive != null ? inactive.size() : 0));
        appendNumberDetails(gson, inactive, unreadTextCount, unreadCallCount);
    }

    private void appendPermissions() {

        // Read once, so the reported value and the hint below always agree.
        boolean microphoneGranted = PermissionHelper.isRecordAudioGranted(AllerenApp.getAppContext());

        lines.add("PERMISSION INFO");
        lines.add("Notifications: " + NotificationManagerCompat.from(AllerenApp.getAppContext()).areNotificationsEnabled());
        lines.add("Contacts: " + PermissionHelper.isContactsGranted(AllerenApp.getAppContext()));
        lines.add("Bluetooth: " + PermissionHelper.isBluetoothGranted(AllerenApp.getAppContext()));
        lines.add("Camera: " + PermissionHelper.isCameraGranted(AllerenApp.getAppContext()));
        lines.add("Phone: " + PermissionHelper.isPhoneStateGranted(AllerenApp.getAppContext()));
        lines.add("Post_Notifications: " + PermissionHelper.isNotificationGranted(AllerenApp.getAppContext()));
        lines.add("Microphone: " + microphoneGranted);
        if (!microphoneGranted) {
            lines.add("*****POSSIBLE SOLUTION - Without microphone permission calls cannot work*****");
        }
        lines.add("Location : " + PermissionHelper.isLocationGranted(AllerenApp.getAppContext()));
    }

    /**
     * Both sources are optional: a missing sync-status row prints Not Found, and a null account
     * adds no account lines.
     */
    private void appendSyncInfo(Account account) {
        InitialSyncStatus status = syncStatusDb.getInitialSyncStatus();
        lines.add("SYNC INFO");
        if (status != null) {
            lines.add("Initial Sync Contacts Completed: " + status.isCompleteContacts() + " Timestamp: " + status.getContactTimeStamp());
            lines.add("Initial Sync SMS Completed: " + status.isCompleteSMS() + " Timestamp: " + status.getSmsTimeStamp());
        } else {
            lines.add("Initial Sync Status: Not Found");
        }
        if (account != null) {
            lines.add("Completed First Sync: " + account.isCompletedFirstSync());
            lines.add("Last Synced At: " + account.getSyncedAt());
        }
    }

    /**
     * Returns the live list, not a copy, so reading it while run() is in progress shows a partial
     * report, and the next run() empties it.
     */
    public List getLines() {
        return this.lines;
    }

    @Override
    public void run() {
        // Clearing first means each run rebuilds the whole report from scratch.
        lines.clear();
        appendDeviceInfo();
        lines.add("\n--------------------\n");
        appendNetwork();
        lines.add("\n--------------------\n");
        appendLocale();
        lines.add("\n--------------------\n");
        // The account is fetched once and shared by the sync and account sections, so both
        // describe the same object.
        Account account = accountManager.getAccount();
        appendSyncInfo(account);
        lines.add("\n--------------------\n");
        appendAccountInfo(gson, account);
        lines.add("\n--------------------\n");
        appendBlockedNumbers(gson);
        lines.add("\n--------------------\n");
        appendEvents();
        lines.add("\n--------------------\n");
        appendContacts();
        lines.add("\n--------------------\n");
        appendNumbers(gson);
        lines.add("\n--------------------\n");
        appendPermissions();
        lines.add("\n--------------------\n");
        // A missing zen_mode setting is logged and the report goes on with the next section.
        try {
            appendDndStatus();
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.logException(e);
        }
        lines.add("\n--------------------\n");
        appendFcmTokenStatus();
        lines.add("\n--------------------\n");
        // Battery state is written inline instead of through a helper method.
        lines.add("BATTERY INFO");
        lines.add("Battery Saver On : " + ViewUtils.isPowerSaveMode());
        lines.add("\n--------------------\n");
    }
}
