/*
 * Collects a plain-text snapshot of device and app state into taskLog without making any network
 * request. run() flags diagnostics as running, clears the log, and then calls each section logger
 * in a fixed order, adding SECTION_SEPERATOR after every section, battery info included. The
 * sections read from system services, local database transactions and app singletons. The account,
 * blocked-number and phone-number sections are serialized with one shared Gson that pretty-prints,
 * keeps null fields and drops fields by name. Callers read the result through getTaskLog() once
 * run() has finished.
 */
package com.alleren.base.diagnostics.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.velvato.maelstrom.Maelstrom;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.SharedData;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.InitialSyncStatus;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.queues.MessageSendingQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class is just for logging non network dependent logs.
 */
public class LogOnlyDiagnostics implements Runnable {
    /**
     * Matched against bare field names in every serialized class, at any nesting depth. A field
     * called "password" is therefore skipped on any object, not only on Account.
     */
    private static final List<String> diagnosticsExcludedFieldNames = Arrays.asList("priceText", "priceVoice", "onDemand", "password", "hashPassword");
    /**
     * Added as its own log entry after each section, so the log also ends with a separator.
     */
    private static final String SECTION_SEPERATOR = "\n--------------------\n";

    /**
     * The same list is reused across runs; run() clears it first instead of replacing it.
     */
    private List<String> taskLog = new ArrayList<>();
    /**
     * Built from the static exclusion list, which is already initialized when instance fields are
     * set up.
     */
    private Gson gson = initGson(diagnosticsExcludedFieldNames);

    private AccountManager accountManager;
    private InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;

    public LogOnlyDiagnostics(AccountManager accountManager, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
        this.accountManager = accountManager;
        this.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
    }

    @Override
    public void run() {
        AllerenPhone.getInstance().setDiagnosticsRunning(true);
        taskLog.clear();

        logDeviceInfo();

        taskLog.add(SECTION_SEPERATOR);

        logNetworkInfo();

        taskLog.add(SECTION_SEPERATOR);

        logLocaleInfo();

        taskLog.add(SECTION_SEPERATOR);

        // Fetched once and shared by the sync and account sections. logSyncStatus skips account
        // lines when this is null, and Gson serializes a null account as "null".
        Account account = accountManager.getAccount();
        logSyncStatus(account);

        taskLog.add(SECTION_SEPERATOR);

        logAccountInfo(gson, account);

        taskLog.add(SECTION_SEPERATOR);

        logBlockedNumbers(gson);

        taskLog.add(SECTION_SEPERATOR);

        logEventInfo();

        taskLog.add(SECTION_SEPERATOR);

        logContactInfo();

        taskLog.add(SECTION_SEPERATOR);

        logNumbersInfo(gson);

        taskLog.add(SECTION_SEPERATOR);

        logPermissionInfo();

        taskLog.add(SECTION_SEPERATOR);

        // Used only on API 23 and above, the level where the battery-optimization check exists.
        PowerManager pm  = (PowerManager) AllerenApp.getContext().getSystemService(Context.POWER_SERVICE);
        taskLog.add("BATTERY INFO");
        taskLog.add("Battery Saver On : " + ViewUtil.isBatterySaverOn());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            taskLog.add(pm.isIgnoringBatteryOptimizations(AllerenApp.getContext().getPackageName())
                    ? "ALLEREN IS WHITELISTED FOR BATTERY" : "ALLEREN IS NOT WHITELISTED FOR BATTERY");
        } else {
            taskLog.add("DEVICE DOESN'T SUPPORT BATTERY WHITELIST");
        }

        taskLog.add(SECTION_SEPERATOR);
    }

    @NonNull
    private Gson initGson(final List<String> fieldNamesToExclude) {
        return new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return (fieldNamesToExclude.contains(f.getName()));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    private void logPermissionInfo() {
        // Read once so the logged value and the hint below use the same result.
        boolean hasMicrophoneAccess = PermissionHelper.hasMicrophoneAccess(AllerenApp.getContext());
        taskLog.add("PERMISSION INFO");
        taskLog.add("Notifications: " + NotificationManagerCompat.from(AllerenApp.getContext()).areNotificationsEnabled());
        taskLog.add("Contacts: " + PermissionHelper.hasContactAccess(AllerenApp.getContext()));
        taskLog.add("Storage: " + PermissionHelper.hasStorageAccess(AllerenApp.getContext()));
        taskLog.add("Camera: " + PermissionHelper.hasCameraAccess(AllerenApp.getContext()));
        taskLog.add("Microphone: " + hasMicrophoneAccess);

        // The hint is added only when microphone permission is missing, to point at the most
        // likely cause of call failures.
        if (!hasMicrophoneAccess) {
            taskLog.add("*****POSSIBLE SOLUTION - Without microphone permission calls cannot work*****");
        }

        taskLog.add("Location : " + PermissionHelper.hasLocationAccess(AllerenApp.getContext()));

    }

    /**
     * Wi-Fi is checked first, so when both Wi-Fi and mobile are connected only WIFI is reported.
     * The mobile info is null-checked because a device may have no mobile network.
     */
    private void logNetworkInfo() {
        taskLog.add("NETWORK INFO");

        ConnectivityManager conMgr = (ConnectivityManager) AllerenApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo.isConnected()) {
            taskLog.add("Internet Access: WIFI");
            // Extra info is logged only when it is non-empty, to avoid blank entries.
            if (!TextUtils.isEmpty(wifiInfo.getExtraInfo())) {
                taskLog.add("Wifi Extra Info: " + wifiInfo.getExtraInfo());
            }
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            taskLog.add("Internet Access: MOBILE NETWORK");
            if (!TextUtils.isEmpty(mobileInfo.getExtraInfo())) {
                taskLog.add("Mobile Extra Info: " + mobileInfo.getExtraInfo());
            }
        } else {
            taskLog.add("Internet Access: NONE");
        }

        TelephonyManager teleMan = (TelephonyManager) AllerenApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier block is skipped entirely if no telephony service is returned.
        if (teleMan != null) {

            taskLog.add("");
            taskLog.add("Network Carrier : ");
            taskLog.add(teleMan.getNetworkOperatorName());

            int networkType = teleMan.getNetworkType();
            // Maps the radio type to a label. Types not listed, such as NETWORK_TYPE_UNKNOWN, add
            // no line at all.
            switch (networkType) {

                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    taskLog.add("1xRTT");
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    taskLog.add("CDMA");
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    taskLog.add("EDGE");
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    taskLog.add("EVDO_0");
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    taskLog.add("EVDO_A");
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    taskLog.add("EVDO_B");
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    taskLog.add("GPRS");
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    taskLog.add("HSDPA");
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    taskLog.add("HSPA");
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    taskLog.add("HSPAP");
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    taskLog.add("HSUPA");
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    taskLog.add("IDEN");
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    taskLog.add("LTE");
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    taskLog.add("EHRPD");
                    break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    taskLog.add("GSM");
                    break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    taskLog.add("IWLAN");
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    taskLog.add("SCDMA");
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    taskLog.add("UMTS");
                    break;
            }

            taskLog.add("ISO Country Code : " + teleMan.getNetworkCountryIso());
            taskLog.add("Mobile Country Code : " + teleMan.getSimCountryIso());
            taskLog.add("Mobile Network Code : " + teleMan.getNetworkCountryIso());
        }
    }

    /**
     * Logs the default locale, then splits the stored device languages on commas, trims each one
     * and keeps at most 5 characters. For example, "en-US, fr-FR;q=0.8" logs "en-US" and "fr-FR",
     * and an empty string logs a single blank "Preferred Language: ".
     */
    private void logLocaleInfo() {
        taskLog.add("LOCALE INFO");
        taskLog.add("Country: " + Locale.getDefault().getCountry());
        taskLog.add("Language: " + Locale.getDefault().getLanguage());

        String acceptLanguage = SharedData.getInstance().getDeviceLanguages();
        String[] languages = acceptLanguage.split(",");
        for (String lang : languages) {
            lang = lang.trim();
            // Math.min keeps substring within bounds for codes shorter than 5 characters, such as
            // "de".
            lang = lang.substring(0, Math.min(5, lang.length()));
            taskLog.add("Preferred Language: " + lang);
        }
    }

    /**
     * The SMS and call count maps are built once and shared by the active and inactive lists. A
     * null list is logged as 0, and logNumberInfo skips it.
     */
    private void logNumbersInfo(Gson gson) {
        taskLog.add("NUMBERS INFO");
        Map<String, Long> allSmsCountsByNumber = EventsDBTransaction.getMapNumbersToEventTypeCountForAccount(Event.Type.Sms);
        Map<String, Long> allCallCountsByNumber = EventsDBTransaction.getMapNumbersToEventTypeCountForAccount(Event.Type.Call);
        List<PhoneNumber> activeNumbers = NumbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio);
        taskLog.add("Active Numbers: " + (activeNumbers != null ? activeNumbers.size() : 0));
        logNumberInfo(gson, activeNumbers, allSmsCountsByNumber, allCallCountsByNumber);
        taskLog.add("");

        List<PhoneNumber> inactiveNumbers = NumbersDBTransaction.findByTypeInactive(PhoneNumber.Type.twilio);

        taskLog.add("Inactive Numbers: " + (inactiveNumbers != null ? inactiveNumbers.size() : 0));
        logNumberInfo(gson, inactiveNumbers, allSmsCountsByNumber, allCallCountsByNumber);
    }

    private void logEventInfo() {
        taskLog.add("EVENT INFO");
        taskLog.add("Total Events: " + EventsDBTransaction.count());
        taskLog.add("Unsent Events: " + MessageSendingQueue.getInstance().getUnsentEventsCount());

        // Sums the unread counts from every entry in the map. An empty map leaves the total at 0.
        Long badgeTotal = 0L;

        Map<String, Long> badgeCounts = EventsDBTransaction.getUnreadForAccount();
        for (Long badgeCount : badgeCounts.values()) {
            badgeTotal += badgeCount;
        }

        taskLog.add("Unread Badge Total: " + badgeTotal);
    }

    /**
     * For each number, logs its JSON, an unread badge, its text and call counts, and its voicemail
     * events. For example, 2 unread voicemails plus 3 unread SMS events give a badge of 5. A
     * number with no events of a type gets null from the count map, which is printed as "null".
     */
    private void logNumberInfo(Gson gson, List<PhoneNumber> phoneNumberList, Map<String, Long> allSmsCountsByNumber, Map<String, Long> allCallCountsByNumber) {
        if (phoneNumberList != null) {
            taskLog.add("==========");

            String jsonPhoneNumber = null;

            for (PhoneNumber phoneNumber : phoneNumberList) {
                jsonPhoneNumber = gson.toJson(phoneNumber);
                taskLog.add(jsonPhoneNumber);
                // The unread SMS total is the size of the list returned for this number, so it
                // counts events rather than summing stored counters.
                long totalUnreadSms = EventsDBTransaction.findUnRead(phoneNumber.getNumber(), Event.Type.Sms).size();
                long totalUnreadBadgeCount = phoneNumber.unreadVoicemails() + totalUnreadSms;
                taskLog.add("Unread Badge For Number: " + totalUnreadBadgeCount);
                taskLog.add("Texts for number: " + allSmsCountsByNumber.get(phoneNumber.getNumber()));
                taskLog.add("Calls for number: " + allCallCountsByNumber.get(phoneNumber.getNumber()));

                List<Event> voicemails =
                        EventsDBTransaction.findByNumberAndType(phoneNumber.getNumber(), Event.Type.VoiceMail);
                // The voicemail list is appended through string concatenation, so each entry
                // appears in the list's toString form rather than as Gson JSON.
                taskLog.add("Voicemails For Number: " + voicemails);

                taskLog.add("");
            }
        }
    }

    private void logContactInfo() {
        taskLog.add("CONTACT INFO");
        taskLog.add("Phone Contacts: " + ContactsManager.getInstance().getDeviceContacts().size());
        taskLog.add("Alleren Contacts: " + ContactsManager.getInstance().getAllerenContacts().size());
    }

    private void logBlockedNumbers(Gson gson) {
        taskLog.add("BLOCKED NUMBERS INFO");

        // The whole list is serialized below as one JSON array, so the same field-name exclusions
        // apply to every entry.
        List blockedNumbers = BlockedNumbersDBTransaction.findAll();
        taskLog.add("BLOCKED Numbers: " + blockedNumbers.size() + " )");

        taskLog.add("==========");
        String jsonAccount = gson.toJson(blockedNumbers);
        taskLog.add(jsonAccount);
    }

    private void logAccountInfo(Gson gson, Account account) {
        taskLog.add("ACCOUNT INFO");

        String jsonAccount = gson.toJson(account);
        taskLog.add(jsonAccount);
    }

    /**
     * Logs "Not Found" when no initial-sync record exists. The first-sync and last-synced lines
     * are added only when an account is present.
     */
    private void logSyncStatus(Account account) {
        InitialSyncStatus initialSyncStatus = initialSyncStatusDBTransaction.getInitialSyncStatus();

        taskLog.add("SYNC INFO");

        if (initialSyncStatus != null) {
            taskLog.add("Initial Sync Contacts Completed: " + initialSyncStatus.isCompleteContacts() +
                    " Timestamp: " + initialSyncStatus.getContactTimeStamp());
            taskLog.add("Initial Sync SMS Completed: " + initialSyncStatus.isCompleteSMS() +
                    " Timestamp: " + initialSyncStatus.getSmsTimeStamp());
        } else {
            taskLog.add("Initial Sync Status: Not Found");
        }

        if (account != null) {
            taskLog.add("Completed First Sync: " + account.isCompletedFirstSync());
            taskLog.add("Last Synced At: " + account.getSyncedAt());
        }
    }

    private void logDeviceInfo() {
        taskLog.add("DEVICE INFO");
        taskLog.add("Manufacturer: " + android.os.Build.MANUFACTURER);
        taskLog.add("Model: " + android.os.Build.MODEL);
        // Logs the numeric API level, not the release name.
        taskLog.add("OS: " + android.os.Build.VERSION.SDK_INT);
        taskLog.add("App Version: " + AllerenApp.getVersionName());
        taskLog.add("Maelstrom installation ID: " + Maelstrom.getInstance().getInstallationId());
    }

    /**
     * Returns the live list, not a copy, so its contents change when run() is called again.
     */
    public List<String> getTaskLog() {
        return taskLog;
    }
}
