/*
 * Holds the process-wide state. onCreate publishes the instance and context, then starts Firebase
 * and the analytics uploader, then builds and injects the dependency graph. After that it starts
 * the parts that need injected fields, and the account services only when someone is signed in.
 * The static helpers dereference the static instance, so they need onCreate to have run, and those
 * that reach injected fields also need initComponent to have finished. Sign-out runs
 * clearLocalData and then clearSessionState, and all the lock-screen helpers share one preference
 * that holds the countdown start. Many methods are aliases that return the same field or call the
 * same helper.
 */
package com.alleren.base.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics3.AppExecutors;
import app.analytics4.BrazeManager;
import app.analytics4.UserPropertiesTracker;
import app.audio.AudioRouter;
import app.auth.AuthFlow;
import app.billing4.BillingLocale;
import app.billing4.BillingRepository;
import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.di2.AppModule;
import app.di2.NetworkModule;
import app.featureflags.RemoteConfigUseCase;
import app.lock.LockScreenReceiver;
import app.promotions.AppRatingManager;
import app.reminders.PurchaseReminderScheduler;

import analytics.Logger;
import helpdesk.NotificationStore;
import reminders.ContactDetailCallbacks;
import storage.LocalStorage;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.core.app.deepLinks.DeepLinkHelper;
import com.alleren.base.core.platform.jobServices.LocalFileCacheCleanUpWorker;
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.platform.notifications.FcmTokenManager;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.home.LockScreenActivity;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.base.telephony.AllerenCallController;

import com.velvato.maelstrom.Maelstrom;
import com.velvato.maelstrom.MaelstromConfiguration;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import com.google.firebase.FirebaseApp;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.File;

/**
 * The program's Application. onCreate builds the app component against the server named by the
 * base-URL setting, injects this instance (the fields below, set by AllerenAppInjector) and then
 * serves Android injection to activities, fragments, services and receivers through
 * androidInjector(). The static members give code without a Context the app, its session and
 * its settings.
 */
public class AllerenApp extends Application implements HasAndroidInjector, Configuration.Provider {

    /**
     * The one setting the server address comes from: a system property holding the base URL,
     * ending with "/" (the stand-in server sets it when it starts). Account, token and media
     * calls all go to this address.
     */
    public static final String BASE_URL_PROPERTY = "alleren.baseUrl";

    /** Used when the setting is absent: this machine. */
    private static final String LOCAL_BASE_URL = "http://127.0.0.1/";

    /** Preference holding the time the lock countdown started, in ms as a string; "0" = none. */
    private static final String LOCKSCREEN_DATE = "lockscreen_date";

    /**
     * Written first thing in onCreate; static helpers that dereference it require onCreate to have
     * run.
     */
    public static AllerenApp instance;
    /**
     * The application context rather than an activity, so it lasts as long as the process;
     * starting an activity from it needs FLAG_ACTIVITY_NEW_TASK, which logoutAndNavigate sets.
     */
    public static Context appContext;

    /** Conversation whose thread is on screen now, or null. */
    private static String activeConversationId;

    /**
     * Null until initComponent builds it; both isReady and initComponent's early return test it.
     */
    private AppComponent appComponent;

    // Set by AllerenAppInjector.
    public ShortcutHelper shortcutHelper;
    public ContactDetailCallbacks contactDetailCallbacks;
    public NotificationStore notificationStore;
    public SyncManager syncManager;
    public TokenRepository tokenRepository;
    /**
     * initComponent copies this same object into sharedPreferences, so both names read and write
     * one store.
     */
    public SharedPreferences preferences;
    public AccountManager accountManager;
    public AppExecutors appExecutors;
    public BillingLifecycleObserver billingLifecycleObserver;
    public AppOptions appOptions;
    public Logger logger;
    public AudioRouter audioRouter;
    public BaseApiManager apiManager;
    public BillingRepository billingRepository;
    public BrazeManager brazeManager;
    public AuthFlow authFlow;
    public ContactsManager contactsManager;
    public LocalStorage localStorage;
    public DaoSession daoSession;
    /**
     * androidInjector hands this out, so initComponent must have set it before any activity,
     * fragment, service or receiver asks to be injected.
     */
    public DispatchingAndroidInjector<Object> dispatchingInjector;
    public FcmTokenManager fcmTokenManager;
    public FirebaseAnalytics firebaseAnalytics;
    public UserPropertiesTracker userPropertiesTracker;
    public InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;
    /**
     * onCreate checks this for null before registering it with the app.
     */
    public LockScreenReceiver lockScreenReceiver;
    public AppNotificationManager appNotificationManager;
    public NumberExpiryScheduler numberExpiryScheduler;
    public AllerenCallController callController;
    public PurchaseReminderScheduler purchaseReminderScheduler;
    public AppRatingManager appRatingManager;
    public RemoteConfigUseCase remoteConfigUseCase;
    public AllerenSettings settings;

    /** The component's factory of the workers whose constructors take injected parts. */
    public WorkerFactory workerFactory;

    /** The injected preferences under the name some callers use. */
    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before anything else, so code reached from the steps below, such as
        // ensureInitialized or getAccountId, finds the instance and the context.
        instance = this;
        appContext = getApplicationContext();
        // Firebase's own start-up provider does this first in a packaged app.
        FirebaseApp.initializeApp(this);
        initAnalyticsUpload();
        // Every injected field is set once this call returns. The steps below use
        // notificationStore, lockScreenReceiver, billingLifecycleObserver, authFlow and the
        // account state, so they cannot move above it.
        initComponent();
        // Zendesk Support and Messaging start with the app, before any support screen is opened.
        notificationStore.init(this);
        if (lockScreenReceiver != null) {
            lockScreenReceiver.register(this);
        }
        // Billing connects while the app is in the foreground; the call registration is reset when it leaves.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(billingLifecycleObserver);
        // The sign-up and log-in bot check fetches its client in the background; it fails until then.
        authFlow.prepare();
        // Cached media files of messages older than a week are cleared about once a day.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("AllerenLocalFileCleanUp", ExistingPeriodicWorkPolicy.KEEP,
                LocalFileCacheCleanUpWorker.createCleanupRequest());
        // isLoggedIn reads the accountManager that was just injected; with nobody signed in,
        // neither the expiry scheduling nor the token refresh runs here.
        if (isLoggedIn()) {
            initAccountDependentServices();
        }
    }

    /** Builds the component once and injects this instance. */
    private synchronized void initComponent() {
        // Later calls, for example from ensureInitialized, return here. Because the method is
        // synchronized, a second thread waits for the first build to finish instead of building a
        // second component.
        if (appComponent != null) {
            return;
        }
        // The same address fills all three NetworkModule arguments, so every client that module
        // builds talks to one server.
        String baseUrl = baseUrl();
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .setNetworkModule(new NetworkModule(baseUrl, baseUrl, baseUrl))
                .build();
        // inject fills the public fields; sharedPreferences is copied afterwards because
        // preferences is null until inject has run.
        appComponent.inject(this);
        sharedPreferences = preferences;
    }

    /**
     * Starts the Maelstrom analytics uploader against the app's server (its "events" endpoint under
     * the base URL). It must run before the component is built: AnalyticsLogger reads
     * Maelstrom.getInstance().
     */
    private void initAnalyticsUpload() {
        // It reads baseUrl() directly rather than anything injected, which is what lets it run
        // before the component exists.
        Maelstrom.initialize(this, new MaelstromConfiguration(
                baseUrl(),
                getString(com.alleren.release.R.string.maelstrom_username),
                getString(com.alleren.release.R.string.maelstrom_password),
                null));
    }

    /**
     * WorkManager starts on first use with this configuration (Maelstrom's start-up uses it before the component
     * is built); workers run later, through the component's worker factory.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The anonymous factory reads workerFactory each time a worker is created, not when the
        // configuration is built. The configuration can therefore be requested before injection,
        // as long as no worker is created before then.
        return new Configuration.Builder().setWorkerFactory(new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters parameters) {
                return workerFactory.createWorker(context, workerClassName, parameters);
            }
        }).build();
    }

    /** The users API under the base URL setting. */
    public static String getApi() {
        // baseUrl always ends in "/", so appending "users-api/" leaves exactly one slash between
        // the two parts.
        return baseUrl() + "users-api/";
    }

    /** The base URL setting, ending with "/". */
    public static String baseUrl() {
        // The property is read on every call, so a later change affects the URLs built here, while
        // the component keeps the address it was built with.
        String url = System.getProperty(BASE_URL_PROPERTY);
        // Null and "" both fall back to the local address.
        if (TextUtils.isEmpty(url)) {
            return LOCAL_BASE_URL;
        }
        // A value that already ends in "/" is returned as is; one without gains exactly one slash.
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Null until initComponent has injected it.
        return dispatchingInjector;
    }

    // ---------------------------------------------------------------------------------------
    // The app and its context
    // ---------------------------------------------------------------------------------------

    public static AllerenApp getInstance() {
        // getInstance, instance and app all return the same static field, so each returns null
        // before onCreate.
        return instance;
    }

    public static AllerenApp instance() {
        return instance;
    }

    public static AllerenApp app() {
        return instance;
    }

    public static Context getAppContext() {
        // getAppContext, appContext and getContext are three names for the same context.
        return appContext;
    }

    public static Context appContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /** Makes sure the component exists and this app is injected (for code that can run first). */
    public static void ensureInitialized() {
        // Before onCreate there is no instance and this does nothing; it never creates the app.
        if (instance != null) {
            // Repeated calls stop at initComponent's null check, so the component is built once.
            instance.initComponent();
        }
    }

    /** True once the app has been created and injected. */
    public static boolean isReady() {
        // False before onCreate, and also during onCreate until the component has been built.
        return instance != null && instance.appComponent != null;
    }

    public AppComponent getAppComponent() {
        // getAppComponent, getComponent and getDatabase all return the same component.
        return appComponent;
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    /** The component also serves the database session (getDaoSession()). */
    public AppComponent getDatabase() {
        return appComponent;
    }

    // ---------------------------------------------------------------------------------------
    // Session
    // ---------------------------------------------------------------------------------------

    /**
     * The signed-in account's id, or "" when nobody is signed in. Pool threads that ask while the
     * component is still injecting this instance (initComponent holds its lock) wait for it.
     */
    public static String getAccountId() {
        // Monitor locks are reentrant, so a call made on the thread that is inside initComponent
        // does not block on itself.
        synchronized (instance) {
            return instance.accountManager.getAccountId();
        }
    }

    public String currentAccountId() {
        // The instance form, which skips the lock that getAccountId takes.
        return accountManager.getAccountId();
    }

    public static boolean isLoggedIn() {
        // Each link is checked in turn, so this returns false before onCreate or before injection
        // instead of dereferencing null.
        return instance != null && instance.accountManager != null && instance.accountManager.isAuthorized();
    }

    public static boolean isSignedIn() {
        // isSignedIn, isAccountAuthorized and hasActiveSession are all aliases of isLoggedIn.
        return isLoggedIn();
    }

    public static boolean isAccountAuthorized() {
        return isLoggedIn();
    }

    public static boolean hasActiveSession() {
        return isLoggedIn();
    }

    /** The stored access token, or "" when there is none. */
    public String sessionToken() {
        String token = tokenRepository.getAccessToken();
        // A null token is turned into "", so callers never receive null.
        return token == null ? "" : token;
    }

    /** Reloads the signed-in account after a sign-in and tags analytics with it. */
    public static void onUserAuthenticated() {
        // initialize runs first so that getAccountId, called next, returns the new account's id
        // and not the previous one.
        instance.accountManager.initialize();
        instance.userPropertiesTracker.setUserId(getAccountId());
    }

    public static void onAccountLoggedIn() {
        // Alias of onUserAuthenticated.
        onUserAuthenticated();
    }

    /** Re-reads the signed-in account from the database. */
    public static void refreshAccountState() {
        // Unlike onUserAuthenticated, this leaves the analytics user id unchanged.
        instance.accountManager.initialize();
    }

    /** Registers this device's push token for the account that just signed in. */
    public static void startAuthenticatedServices() {
        // Refreshes only the push token; expiry reminders are left to
        // initAccountDependentServices.
        instance.fcmTokenManager.refreshToken();
    }

    /** Starts what needs a synced account: number expiry reminders and the push token. */
    public void initAccountDependentServices() {
        // onCreate calls this only after isLoggedIn has returned true.
        numberExpiryScheduler.scheduleAllNumbers();
        fcmTokenManager.refreshToken();
    }

    /** A sign-in found another account signed in here: that session ends and sign-in starts over. */
    public static void handleLoginConflict() {
        instance.logoutAndNavigate(appContext);
    }

    public static void handleAccountMismatch() {
        // This and handleLoginConflict end the same way: sign out, then open registration.
        instance.logoutAndNavigate(appContext);
    }

    /** Signs the current account out on this device: account row, its defaults and tokens. */
    public void clearLocalData() {
        // The account object is captured first so that it can still be handed to
        // removeUserDefaults after signoutCurrentAccount has run.
        Account account = accountManager.getAccount();
        accountManager.signoutCurrentAccount();
        accountManager.removeUserDefaults(account);
        tokenRepository.clearTokens();
        // clearSessionState runs last, so accountManager.initialize re-reads the account state
        // after the sign-out and the token removal.
        clearSessionState();
    }

    /** Drops the in-memory session state after the account's data is gone. */
    public void clearSessionState() {
        // The conversation that was on screen is forgotten, so no thread stays marked as visible
        // for the next account.
        activeConversationId = null;
        accountManager.initialize();
        // With the key removed, getString falls back to "0", which shouldShowLockScreen reads as
        // no countdown.
        preferences.edit().remove(LOCKSCREEN_DATE).apply();
    }

    /** Signs out and opens registration as a new task. */
    public void logoutAndNavigate(Context context) {
        clearLocalData();
        Intent intent = new Intent(context, RegistrationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------
    // Settings and app data
    // ---------------------------------------------------------------------------------------

    public AllerenSettings getSettings() {
        // getSettings, settings, getUserSettings and getLockSettings all return the same injected
        // object.
        return settings;
    }

    public AllerenSettings settings() {
        return settings;
    }

    public AllerenSettings getUserSettings() {
        return settings;
    }

    public AllerenSettings getLockSettings() {
        return settings;
    }

    /** Whether purchases may be reported to Braze (an app option from the server). */
    public boolean isPurchaseTrackingEnabled() {
        return appOptions.isPurchaseTrackingEnabled();
    }

    /** The Play billing currency and country, used in every request's headers. */
    public static BillingLocale getBillingLocale() {
        // Dereferences the injected billing repository, so it needs initComponent to have
        // finished.
        return instance.billingRepository.getBillingLocale();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Missing package info, or a missing version name, gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        // The long version code as text, read through PackageInfoCompat so it works on every API
        // level; missing info gives "0".
        return info == null ? "0" : String.valueOf(PackageInfoCompat.getLongVersionCode(info));
    }

    /** "name (code)". */
    public static String getAppVersion() {
        // Example: with no package info the name is "" and the code is "0", so the result is "
        // (0)".
        return getVersionName() + " (" + getVersionCode() + ")";
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for no optional fields. A name-not-found for the app's own package
            // becomes null, which the callers above turn into defaults.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** App storage for diagnostics and recordings: the app's external files folder, else its files folder. */
    public static File getStorageDir() {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, so the
        // internal files folder is the fallback.
        File dir = appContext.getExternalFilesDir(null);
        return dir != null ? dir : appContext.getFilesDir();
    }

    public static File getFilesDirectory() {
        return appContext.getFilesDir();
    }

    public static File getCacheDirectory() {
        return appContext.getCacheDir();
    }

    public static String getAppDirectoryPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }

    /** Runs a task on the pool when more than one may run at once, else one after another. */
    @SuppressWarnings("unchecked")
    public static void executeTask(int parallel, AsyncTask task) {
        // Example: 0 or 1 picks the serial executor; 2 or more picks the shared thread pool.
        task.executeOnExecutor(parallel > 1 ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR);
    }

    /** Dismisses a dialog that is showing; one whose window is already gone is left alone. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The activity window was detached before the dialog could be dismissed.
            }
        }
    }

    public static void dismissSafely(Dialog dialog) {
        // Alias of dismissDialog.
        dismissDialog(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Support (Zendesk)
    // ---------------------------------------------------------------------------------------

    /** The help desk lives on the app's server, under "zendesk/". */
    public static String getZendeskUrl() {
        // Built from the same base as getApi, so it follows the base URL setting.
        return baseUrl() + "zendesk/";
    }

    public static String getZendeskAppId() {
        // This and getZendeskClientId read string resources through appContext, so both need
        // onCreate to have run.
        return appContext.getString(com.alleren.release.R.string.zendesk_app_id);
    }

    public static String getZendeskClientId() {
        return appContext.getString(com.alleren.release.R.string.zendesk_client_id);
    }

    public static String zendeskUrl() {
        // zendeskUrl, zendeskAppId and zendeskClientId delegate to the forms prefixed with get.
        return getZendeskUrl();
    }

    public static String zendeskAppId() {
        return getZendeskAppId();
    }

    public static String zendeskClientId() {
        return getZendeskClientId();
    }

    // ---------------------------------------------------------------------------------------
    // Conversations on screen
    // ---------------------------------------------------------------------------------------

    public static void setActiveConversationId(String conversationId) {
        // A single slot: opening another thread replaces the id, and passing null clears it.
        activeConversationId = conversationId;
    }

    /** True while the thread of this conversation is on screen (its notifications are held back). */
    public static boolean isConversationVisible(String conversationId) {
        // equals is called on the argument, so a null argument returns false even when no
        // conversation is active.
        return conversationId != null && conversationId.equals(activeConversationId);
    }

    public static boolean isConversationOpen(String conversationId) {
        // Alias of isConversationVisible.
        return isConversationVisible(conversationId);
    }

    /** Opens a conversation of one of the account's numbers, as its deep link does. */
    public static void openConversation(String phoneId, String conversationId) {
        Bundle extras = new Bundle();
        // The same extras go both to the deep-link helper, to choose the intent, and onto the
        // intent itself, so the opened screen receives PhoneId and ConversationId.
        extras.putString("PhoneId", phoneId);
        extras.putString("ConversationId", conversationId);
        try {
            Intent intent = DeepLinkHelper.intentForPhoneConversation(appContext, extras);
            intent.putExtras(extras);
            appContext.startActivity(intent);
        } catch (java.io.UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Calls
    // ---------------------------------------------------------------------------------------

    public static boolean isInCall() {
        // True during an active call, and also whenever the controller reports it is registered,
        // even with no call in progress.
        AllerenCallController controller = instance.callController;
        return controller.isInActiveCall() || controller.isRegistered();
    }

    /** The ringtone plays only while the device ringer is on. */
    public static boolean isRingtoneEnabled() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service counts as ringer on; silent and vibrate modes return false.
        return audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean shouldSuppressRingtone() {
        // Simply the negation of isRingtoneEnabled.
        return !isRingtoneEnabled();
    }

    /** The telecom connection service is up: make sure the phone account that points at it is registered. */
    public void onConnectionServiceCreated() {
        callController.registerPhoneAccount();
    }

    // ---------------------------------------------------------------------------------------
    // Lock screen
    // ---------------------------------------------------------------------------------------

    /** PIN lock is on for the signed-in account. */
    public boolean isLockScreenEnabled() {
        // All three must hold: signed in, lock switched on, and a non-empty PIN. A lock that is
        // switched on with no PIN counts as off.
        return isLoggedIn() && settings.isLockScreenEnabled()
                && !TextUtils.isEmpty(settings.getPINLockPassword());
    }

    /** Lock when the app was away longer than the PIN lock duration. */
    public boolean shouldShowLockScreen() {
        if (!isLockScreenEnabled()) {
            return false;
        }
        long since = Long.parseLong(preferences.getString(LOCKSCREEN_DATE, "0"));
        // The duration is multiplied by 1000 to compare with milliseconds. Example: with a
        // duration of 30 the threshold is 30000 ms, so a countdown started 29999 ms ago gives
        // false and one started 30000 ms ago gives true. A start of 0 always gives false.
        return since != 0L && System.currentTimeMillis() - since >= settings.getPINLockDuration() * 1000L;
    }

    /** Opens the lock screen in front of the activity; on unlock it returns to that activity. */
    public void showLockScreen(Activity activity) {
        // The extras are copied into a new Bundle, so the additions below leave the activity's own
        // intent unchanged.
        Bundle extras = activity.getIntent().getExtras() != null
                ? new Bundle(activity.getIntent().getExtras()) : new Bundle();
        // The activity's class name is stored under "class" for the return after unlock.
        extras.putString("class", activity.getClass().getName());
        extras.putBoolean("XTRAS_MODAL", true);
        extras.putString("XTRAS_ACTION", "LOCK");
        activity.startActivity(new Intent(activity, LockScreenActivity.class).putExtras(extras));
    }

    /** With the lock on, the screens are kept out of screenshots and the recent-apps preview. */
    public static boolean isSecureWindowEnabled() {
        return instance.isLockScreenEnabled();
    }

    /** The PIN was entered: the countdown is cleared. */
    public static void setUnlocked() {
        // Writes "0", the same no-countdown value that clearSessionState gets by removing the key.
        instance.preferences.edit().putString(LOCKSCREEN_DATE, "0").apply();
    }

    /** The app came back within the lock duration: the countdown is cleared. */
    public static void onResumeWithoutLock() {
        // The same write as setUnlocked, under a name for a different reason to clear.
        instance.preferences.edit().putString(LOCKSCREEN_DATE, "0").apply();
    }

    /** An activity of another app (camera, picker, store) opens for a result: no lock on return. */
    public static void trackIntentLaunch() {
        // onExternalActivityLaunch and onCameraPermissionGranted both route here.
        instance.lockScreenReceiver.markExternalNavigation();
    }

    public static void onExternalActivityLaunch() {
        trackIntentLaunch();
    }

    public static void onCameraPermissionGranted() {
        trackIntentLaunch();
    }

    // ---------------------------------------------------------------------------------------
    // Analytics
    // ---------------------------------------------------------------------------------------

    public FirebaseCrashlytics getCrashlytics() {
        // Returns the library's shared instance on each call; nothing is cached on this object.
        return FirebaseCrashlytics.getInstance();
    }

    /** The members that callers written against a Kotlin companion reach as AllerenApp.Companion. */
    public static final class Companion {
        /**
         * The private constructor means the class is reached only through its static methods.
         */
        private Companion() {
        }

        public static AllerenApp getInstance() {
            return instance;
        }

        public static String getAccountId() {
            return AllerenApp.getAccountId();
        }

        /** The account id that analytics report as the account number. */
        public static String getAccountNumber() {
            return AllerenApp.getAccountId();
        }

        public static FirebaseAnalytics getFirebaseAnalytics() {
            return instance.firebaseAnalytics;
        }

        public static FirebaseCrashlytics getCrashlytics() {
            return FirebaseCrashlytics.getInstance();
        }

        /** The component, which serves the database session (getDaoSession()). */
        public static AppComponent getDatabaseManager() {
            // The same component that getAppComponent returns.
            return instance.appComponent;
        }

        /** The status bar shows the success colour while a call is going on. */
        public static boolean shouldHighlightStatusBar() {
            // Follows isInCall, so it is also true while the controller is merely registered.
            return isInCall();
        }

        /** The session is over (the server refused the tokens): sign out and open registration. */
        public static void signOut() {
            // Same path as handleLoginConflict: clearLocalData, then registration in a new,
            // cleared task.
            instance.logoutAndNavigate(appContext);
        }
    }
}
