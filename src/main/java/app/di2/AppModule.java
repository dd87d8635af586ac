/*
 * Holds the Application and builds the app's shared objects: billing state backed by database
 * transactions, encrypted and legacy preferences, notification styling, analytics trackers,
 * support and call-signaling services. Most methods construct a new object from their arguments. A
 * few return existing instances through static accessors: getInstance calls and
 * AllerenApp.instance. Only createEncryptedPrefs has recovery logic: if opening the store fails,
 * it wipes the file and its master key and then tries once more.
 */
package app.di2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.analytics3.AppExecutors;
import app.analytics3.DispatchersProvider;
import app.analytics4.AnalyticsTracker;
import app.analytics4.BrazeTracker;
import app.analytics4.ErrorLogger;
import app.analytics4.FirebaseTracker;
import app.analytics4.Helper;
import app.analytics4.HelperConfig;
import app.billing4.BillingRepository;
import app.callbacks2.Formatter2;
import app.lifecycle.LifecycleHandler;
import app.lock.LockScreenLauncherControlsImpl;
import app.lock.LockScreenManager;
import app.notifications.ChatStyleProvider;
import app.notifications.ConversationStyler;
import app.notifications.NotificationImageProcessor;
import app.notifications.SimpleStyleProvider;
import app.reminders.PurchaseReminderScheduler;
import app.support.ZendeskManager;
import app.audio.CallSignalingApi;
import com.braze.Braze;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.contacts.SpecialContactsProvider;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository;
import com.alleren.base.repository.sharedData.SharedData;
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner;
import com.alleren.base.telephony.AllerenCallController;

import app.signaling.CallSignalingApiImpl;
import helpdesk.NotificationStore;
import app.prefs.LegacyPrefs;
import app.providers.DiagnosticsFormatterImpl;
import app.providers.SpecialContactsSource;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * Plain factory methods that build the app's shared objects; the factories in this package call
 * these and pass each result through Preconditions.checkNotNullFromProvides.
 */
public class AppModule {

    /**
     * Set only by the constructor. getContext returns it and createBillingRepository passes it to
     * BillingRepository, so both depend on the instance given at construction.
     */
    private Application application;
    /**
     * Name of the preferences file, used both to open the encrypted store and to clear it during
     * recovery. The two paths must use the same name, or the wipe would miss the file that failed
     * to open.
     */
    private final String prefsName = "ENCRYPTED_PREF";

    public AppModule(Application application) {
        this.application = application;
    }


    public BillingLifecycleObserver createAppCore(AllerenCallController callController, LifecycleHandler lifecycleHandler){
        return new BillingLifecycleObserver(callController, lifecycleHandler);
    }

    public Helper createHelper(Context context, DispatchersProvider dispatchers) {
        // A new HelperConfig is built on every call, so each Helper gets its own config object.
        return new Helper(context, new HelperConfig(), dispatchers);
    }



    public BillingRepository createBillingRepository(AccountManager accountManager, BaseApiManager baseApiManager,
                                        AppNotificationManager appNotificationManager,
                                        SyncManager syncManager, AppExecutors appExecutors,
                                        NumbersDBTransaction numbersDBTransaction,
                                        AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction,
                                        DispatchersProvider dispatchers, AnalyticsTracker analyticsTracker,
                                        PendingBasePlanChangeRepository pendingBasePlanChangeRepository,
                                        AccountSubscriptionDBNotifier accountSubscriptionDBNotifier){
        // The module's Application goes in as the first constructor argument. Every other argument
        // is forwarded in the order this method receives it.
        return new BillingRepository(application, accountManager, baseApiManager, appNotificationManager,
                syncManager, appExecutors, numbersDBTransaction, accountSubscriptionsDbTransaction,
                dispatchers, analyticsTracker, pendingBasePlanChangeRepository,accountSubscriptionDBNotifier);
    }

    public SpecialContactsProvider createContactsProvider(SpecialContactsSource specialContactsSource) {
        return new SpecialContactsProvider(specialContactsSource);
    }

    public Context getContext() {
        // Returns the Application itself, so the Context handed out is application-wide and not
        // tied to an activity.
        return application;
    }

    /**
     * Returns null when the key or the preferences file still cannot be opened after the store has
     * been cleared, so callers must handle a missing store.
     */
    public SharedPreferences createEncryptedPrefs(Context context){
        try {
            // A successful first attempt returns here, and the recovery path never runs. Only
            // GeneralSecurityException and IOException are caught, so other exceptions propagate
            // to the caller.
            return openEncryptedPrefs(context);
        } catch (GeneralSecurityException | IOException e) {
            // Key or file failure: log it, clear the unreadable store and its key, and open it again
            ErrorLogger.logThrowable(e);
            try {
                // Empties the file of the same name through plain SharedPreferences, so entries
                // written under the old key are gone before a new key exists. commit writes
                // synchronously, so the file is empty before the retry opens it.
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded before it can be queried; it takes no input
                // stream, hence null.
                keyStore.load(null);
                // Deleting the default master key alias makes MasterKey.Builder in the retry
                // generate a fresh key instead of reusing the one that failed.
                keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS);
                // This is the single retry, with an emptied file and a new key. Failures in the
                // keystore steps above fall into the same catch as a failed retry, so any of them
                // ends at the null return.
                return openEncryptedPrefs(context);
            } catch (GeneralSecurityException | IOException retryError) {
                ErrorLogger.logThrowable(retryError);
            }
        }
        return null;
    }

    private SharedPreferences openEncryptedPrefs(Context context) throws GeneralSecurityException, IOException {
        // Builds or reuses the AES-256-GCM master key, then opens the named file with AES-256-SIV
        // for preference names and AES-256-GCM for values. SIV is deterministic, so a given name
        // always encrypts to the same stored key and lookups work; values get randomized
        // encryption.
        return EncryptedSharedPreferences.create(context,prefsName,
                new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }


    public AllerenApp getAllerenApp() {
        // Reads the static field when the provider runs instead of constructing anything, so it
        // returns whatever AllerenApp.instance holds at that moment.
        return AllerenApp.instance;
    }

    public EmergencyDialer createSettingsUtil(Context context, AllerenSettings settings, AnalyticsTracker analyticsTracker) {
        return new EmergencyDialer(context, settings, analyticsTracker);
    }

    public NotificationImageProcessor createNotificationHelper(Context context) {
        return new NotificationImageProcessor(context);
    }

    public NotificationManagerCompat createNotificationManager(Context context) {
        // NotificationManagerCompat.from wraps the platform notification service for the given
        // context.
        return NotificationManagerCompat.from(context);
    }

    public ConversationStyler createContactsSyncer(Context context, NumbersDBTransaction numbersDBTransaction, ContactsManager contactsManager, NotificationImageProcessor notificationImageProcessor) {
        // API 30 and up use the chat-style provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new ChatStyleProvider(context, numbersDBTransaction, contactsManager, notificationImageProcessor);
        }
        // Below API 30 the simple provider is built without the Context and the
        // NotificationImageProcessor, so those two arguments are not passed on. For example, a
        // device on API 29 gets SimpleStyleProvider, and one on API 30 gets ChatStyleProvider.
        return new SimpleStyleProvider(numbersDBTransaction, contactsManager);
    }

    public SpecialContactsSource createSpecialContacts(Context context) {
        return new SpecialContactsSource(context);
    }

    public SharedPreferences createLegacyPrefs(Context context) {
        // Unlike createEncryptedPrefs, nothing is caught here, so any exception from
        // LegacyPrefs.open reaches the caller.
        return LegacyPrefs.open(context);
    }

    public Formatter2 createDiagnostics(Context context) {
        return new DiagnosticsFormatterImpl(context);
    }

    public NotificationStore createSupportRepo(SharedPreferences sharedPreferences, AccountManager accountManager,
                                               AppOptions appOptions, DiagnosticsRunner diagnosticsRunner,
                                               DispatchersProvider dispatchers) {
        // Returns a ZendeskManager typed as NotificationStore, passing the five dependencies
        // through unchanged and in the same order.
        return new ZendeskManager( sharedPreferences, accountManager, appOptions, diagnosticsRunner,
                                   dispatchers);
    }

    public CallSignalingApi createFeatureRepo(ContactsManager contactsManager, NumbersDBTransaction numbersDBTransaction,
                                              AccountManager accountManager) {
        return new CallSignalingApiImpl(contactsManager, numbersDBTransaction, accountManager);
    }

    public AppVersionManager createAppVersionManager() {
        return new AppVersionManager();
    }

    public Braze createBraze(Context context) {
        // Braze.getInstance returns the SDK's shared instance for the context, so repeated calls
        // yield the same Braze object rather than new ones.
        return Braze.getInstance(context);
    }

    public AnalyticsTracker createUserRepo(FirebaseTracker firebaseTracker, BrazeTracker brazeTracker, AccountManager accountManager) {
        return new AnalyticsTracker(firebaseTracker, brazeTracker, accountManager);
    }

    /**
     * FirebaseAnalytics.getInstance returns the SDK's shared instance, so repeated calls give the
     * same object.
     */
    public FirebaseAnalytics createFirebaseAnalytics(Context ctx) { return FirebaseAnalytics.getInstance(ctx); }

    public LockScreenManager createLockScreenManager() { return  new LockScreenLauncherControlsImpl();}

    public PurchaseReminderScheduler createLogger() {
        return  new PurchaseReminderScheduler();
    }

    /**
     * FirebaseRemoteConfig.getInstance() reads from the default Firebase app, which is why no
     * Context is taken.
     */
    public FirebaseRemoteConfig createRemoteConfig() { return FirebaseRemoteConfig.getInstance();}

    public SharedData createSharedData() { return SharedData.getInstance();}

}
