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
 * the field, with no null check and no copy. The parameter names often differ from the field
 * types, for example injectStorage takes an AuthFlow and injectFeatureFlags takes a
 * BillingRepository, so choose a setter by its parameter type, not by its name.
 */
public abstract class AllerenAppInjector implements MembersInjector {

    /**
     * Replaces any value already set, so the last call wins.
     */
    public static void injectUtils(AllerenApp instance, ShortcutHelper utils) {
        instance.shortcutHelper = utils;
    }

    public static void injectConfig(AllerenApp instance, ContactDetailCallbacks config) {
        instance.contactDetailCallbacks = config;
    }

    public static void injectNetworkClient(AllerenApp instance, NotificationStore networkClient) {
        instance.notificationStore = networkClient;
    }

    public static void injectSyncService(AllerenApp instance, SyncManager syncService) {
        instance.syncManager = syncService;
    }

    public static void injectTokenRepository(AllerenApp instance, TokenRepository tokenRepository) {
        instance.tokenRepository = tokenRepository;
    }

    /**
     * The application and BaseActivity each get their own preferences field, set through separate
     * injectors.
     */
    public static void injectPreferences(AllerenApp instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAccountManager(AllerenApp instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectSessionStore(AllerenApp instance, AppExecutors sessionStore) {
        instance.appExecutors = sessionStore;
    }

    public static void injectAppState(AllerenApp instance, BillingLifecycleObserver appState) {
        instance.billingLifecycleObserver = appState;
    }

    public static void injectAppOptions(AllerenApp instance, AppOptions appOptions) {
        instance.appOptions = appOptions;
    }

    public static void injectLogger(AllerenApp instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectRouter(AllerenApp instance, AudioRouter router) {
        instance.audioRouter = router;
    }

    public static void injectApiManager(AllerenApp instance, BaseApiManager apiManager) {
        instance.apiManager = apiManager;
    }

    public static void injectFeatureFlags(AllerenApp instance, BillingRepository featureFlags) {
        instance.billingRepository = featureFlags;
    }

    public static void injectEventTracker(AllerenApp instance, BrazeManager eventTracker) {
        instance.brazeManager = eventTracker;
    }

    public static void injectStorage(AllerenApp instance, AuthFlow storage) {
        instance.authFlow = storage;
    }

    public static void injectContactsManager(AllerenApp instance, ContactsManager contactsManager) {
        instance.contactsManager = contactsManager;
    }

    public static void injectBillingManager(AllerenApp instance, LocalStorage billingManager) {
        instance.localStorage = billingManager;
    }

    public static void injectDaoSession(AllerenApp instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    /**
     * The parameter is declared as scheduler, but the value is stored in the dispatchingInjector
     * field.
     */
    public static void injectScheduler(AllerenApp instance, dagger.android.DispatchingAndroidInjector<Object> scheduler) {
        instance.dispatchingInjector = scheduler;
    }

    public static void injectNotificationChannels(AllerenApp instance, FcmTokenManager notificationChannels) {
        instance.fcmTokenManager = notificationChannels;
    }

    public static void injectAnalytics(AllerenApp instance, FirebaseAnalytics analytics) {
        instance.firebaseAnalytics = analytics;
    }

    public static void injectPaymentClient(AllerenApp instance, UserPropertiesTracker paymentClient) {
        instance.userPropertiesTracker = paymentClient;
    }

    public static void injectSyncStatus(AllerenApp instance, InitialSyncStatusDBTransaction syncStatus) {
        instance.initialSyncStatusDBTransaction = syncStatus;
    }

    /**
     * Despite the parameter name, this stores a LockScreenReceiver.
     */
    public static void injectLocaleProvider(AllerenApp instance, LockScreenReceiver localeProvider) {
        instance.lockScreenReceiver = localeProvider;
    }

    public static void injectNotificationDispatcher(AllerenApp instance, AppNotificationManager notificationDispatcher) {
        instance.appNotificationManager = notificationDispatcher;
    }

    public static void injectJobScheduler(AllerenApp instance, NumberExpiryScheduler jobScheduler) {
        instance.numberExpiryScheduler = jobScheduler;
    }

    public static void injectTelephony(AllerenApp instance, AllerenCallController telephony) {
        instance.callController = telephony;
    }

    public static void injectNetworkMonitor(AllerenApp instance, PurchaseReminderScheduler networkMonitor) {
        instance.purchaseReminderScheduler = networkMonitor;
    }

    public static void injectDeviceInfo(AllerenApp instance, AppRatingManager deviceInfo) {
        instance.appRatingManager = deviceInfo;
    }

    public static void injectMediaController(AllerenApp instance, RemoteConfigUseCase mediaController) {
        instance.remoteConfigUseCase = mediaController;
    }

    public static void injectSettings(AllerenApp instance, AllerenSettings settings) {
        instance.settings = settings;
    }

}
