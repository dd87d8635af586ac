/*
 * Fills the dependencies of an AllerenApp instance, in the style of Dagger's MembersInjector,
 * through thirty-two public static setters. Each setter writes a different field, so they can be
 * called in any order and none relies on another having run first. The class is abstract and keeps
 * no state of its own; every effect lands on the AllerenApp passed in. Because the setters assign
 * fields directly, those fields must be visible from this package, which is also where AllerenApp
 * lives, since it is used without an import.
 */
package com.alleren.base.core;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import app.analytics4.BrazeManager;
import analytics.Logger;
import app.analytics4.UserPropertiesTracker;
import app.audio.AudioRouter;
import app.auth.AuthFlow;
import app.billing4.BillingRepository;
import app.analytics3.AppExecutors;
import app.featureflags.RemoteConfigUseCase;
import app.lock.LockScreenReceiver;
import helpdesk.NotificationStore;
import app.promotions.AppRatingManager;
import reminders.ContactDetailCallbacks;
import app.reminders.PurchaseReminderScheduler;
import storage.LocalStorage;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.platform.notifications.FcmTokenManager;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.base.telephony.AllerenCallController;


/**
 * Static setters that assign each dependency straight onto a AllerenApp field. Each one only writes
 * the field, with no null check and no copy.
 */
public abstract class AllerenAppInjector implements MembersInjector {

    /**
     * Calling this a second time replaces the stored ShortcutHelper; a null instance throws
     * NullPointerException instead.
     */
    public static void injectShortcutHelper(AllerenApp instance, ShortcutHelper shortcutHelper) {
        instance.shortcutHelper = shortcutHelper;
    }

    public static void injectContactDetailCallbacks(AllerenApp instance, ContactDetailCallbacks contactDetailCallbacks) {
        instance.contactDetailCallbacks = contactDetailCallbacks;
    }

    /**
     * Nothing is read from the NotificationStore here; it only becomes reachable through the
     * application object.
     */
    public static void injectNotificationStore(AllerenApp instance, NotificationStore notificationStore) {
        instance.notificationStore = notificationStore;
    }

    /**
     * The SyncManager is neither started nor configured by this call.
     */
    public static void injectSyncManager(AllerenApp instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    public static void injectTokenRepository(AllerenApp instance, TokenRepository tokenRepository) {
        instance.tokenRepository = tokenRepository;
    }

    /**
     * The setter takes any SharedPreferences; which preferences file it points at is decided by
     * the caller.
     */
    public static void injectPreferences(AllerenApp instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAccountManager(AllerenApp instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * The executors are only stored; no task is submitted while injecting.
     */
    public static void injectAppExecutors(AllerenApp instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    /**
     * Storing the observer does not register it with any lifecycle.
     */
    public static void injectBillingLifecycleObserver(AllerenApp instance, BillingLifecycleObserver billingLifecycleObserver) {
        instance.billingLifecycleObserver = billingLifecycleObserver;
    }

    public static void injectAppOptions(AllerenApp instance, AppOptions appOptions) {
        instance.appOptions = appOptions;
    }

    /**
     * After this call the application shares this Logger object with the caller.
     */
    public static void injectLogger(AllerenApp instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectAudioRouter(AllerenApp instance, AudioRouter audioRouter) {
        instance.audioRouter = audioRouter;
    }

    /**
     * The setter and field are called apiManager, while the parameter type is BaseApiManager.
     */
    public static void injectApiManager(AllerenApp instance, BaseApiManager apiManager) {
        instance.apiManager = apiManager;
    }

    public static void injectBillingRepository(AllerenApp instance, BillingRepository billingRepository) {
        instance.billingRepository = billingRepository;
    }

    /**
     * Only the reference is assigned; the BrazeManager is not initialised here.
     */
    public static void injectBrazeManager(AllerenApp instance, BrazeManager brazeManager) {
        instance.brazeManager = brazeManager;
    }

    public static void injectAuthFlow(AllerenApp instance, AuthFlow authFlow) {
        instance.authFlow = authFlow;
    }

    public static void injectContactsManager(AllerenApp instance, ContactsManager contactsManager) {
        instance.contactsManager = contactsManager;
    }

    public static void injectLocalStorage(AllerenApp instance, LocalStorage localStorage) {
        instance.localStorage = localStorage;
    }

    /**
     * The DaoSession is stored as it is; this call opens no database and starts no transaction.
     */
    public static void injectDaoSession(AllerenApp instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    /**
     * The type is written fully qualified, not imported, and is parameterised with Object, which
     * is the form dagger.android uses to inject arbitrary Android components.
     */
    public static void injectDispatchingInjector(AllerenApp instance, dagger.android.DispatchingAndroidInjector<Object> dispatchingInjector) {
        instance.dispatchingInjector = dispatchingInjector;
    }

    public static void injectFcmTokenManager(AllerenApp instance, FcmTokenManager fcmTokenManager) {
        instance.fcmTokenManager = fcmTokenManager;
    }

    /**
     * The FirebaseAnalytics object is stored as given; this call logs no event.
     */
    public static void injectFirebaseAnalytics(AllerenApp instance, FirebaseAnalytics firebaseAnalytics) {
        instance.firebaseAnalytics = firebaseAnalytics;
    }

    public static void injectUserPropertiesTracker(AllerenApp instance, UserPropertiesTracker userPropertiesTracker) {
        instance.userPropertiesTracker = userPropertiesTracker;
    }

    public static void injectInitialSyncStatusDBTransaction(AllerenApp instance, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
        instance.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
    }

    /**
     * Storing the receiver does not register it for any broadcast.
     */
    public static void injectLockScreenReceiver(AllerenApp instance, LockScreenReceiver lockScreenReceiver) {
        instance.lockScreenReceiver = lockScreenReceiver;
    }

    public static void injectAppNotificationManager(AllerenApp instance, AppNotificationManager appNotificationManager) {
        instance.appNotificationManager = appNotificationManager;
    }

    /**
     * Assigning the scheduler schedules no job by itself.
     */
    public static void injectNumberExpiryScheduler(AllerenApp instance, NumberExpiryScheduler numberExpiryScheduler) {
        instance.numberExpiryScheduler = numberExpiryScheduler;
    }

    /**
     * The parameter is an AllerenCallController, while the setter and field use the shorter name
     * callController.
     */
    public static void injectCallController(AllerenApp instance, AllerenCallController callController) {
        instance.callController = callController;
    }

    public static void injectPurchaseReminderScheduler(AllerenApp instance, PurchaseReminderScheduler purchaseReminderScheduler) {
        instance.purchaseReminderScheduler = purchaseReminderScheduler;
    }

    public static void injectAppRatingManager(AllerenApp instance, AppRatingManager appRatingManager) {
        instance.appRatingManager = appRatingManager;
    }

    /**
     * Injection alone does not trigger a remote config fetch.
     */
    public static void injectRemoteConfigUseCase(AllerenApp instance, RemoteConfigUseCase remoteConfigUseCase) {
        instance.remoteConfigUseCase = remoteConfigUseCase;
    }

    /**
     * AllerenSettings goes into a field called settings, which is separate from preferences, so
     * setting one never changes the other.
     */
    public static void injectSettings(AllerenApp instance, AllerenSettings settings) {
        instance.settings = settings;
    }

}
