/*
 * Static member-injection helpers for MainActivity. Each method takes the activity and one
 * dependency and assigns that dependency to the matching field. The fields are written directly,
 * so they must be reachable from this package. Nothing here checks for null or orders the calls;
 * whatever invokes them decides when each field is filled and what value it holds.
 */
package com.alleren.base.home;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.billing.ActivityViewModelBinder;
import app.analytics3.AppExecutors;
import app.lock.LockScreenReceiver;
import helpdesk.NotificationStore;
import app.promotions.AppRatingManager;
import app.notifications2.ReviewLauncher;
import app.analytics.EventListener;

import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.telephony.AllerenCallController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Abstract and built only from static methods, so no instance is needed to use it.
 */
public abstract class MainActivityInjector implements MembersInjector {
    public static void injectAccountSubscriptionsDbTransaction(MainActivity activity, AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction) {
        activity.accountSubscriptionsDbTransaction = accountSubscriptionsDbTransaction;
    }

    public static void injectActivityViewModelBinder(MainActivity activity, ActivityViewModelBinder activityViewModelBinder) {
        activity.activityViewModelBinder = activityViewModelBinder;
    }

    /**
     * Sets the DispatchingAndroidInjector, the dagger.android type that hands out member injectors
     * for other Android components.
     */
    public static void injectAndroidInjector(MainActivity activity, DispatchingAndroidInjector androidInjector) {
        activity.androidInjector = androidInjector;
    }

    /**
     * Assigns the AppExecutors dependency as given; nothing here checks it.
     */
    public static void injectAppExecutors(MainActivity activity, AppExecutors appExecutors) {
        activity.appExecutors = appExecutors;
    }

    public static void injectAppOptions(MainActivity activity, AppOptions appOptions) {
        activity.appOptions = appOptions;
    }

    public static void injectBaseApiManager(MainActivity activity, BaseApiManager baseApiManager) {
        activity.baseApiManager = baseApiManager;
    }

    public static void injectContactActions(MainActivity activity, ContactActions contactActions) {
        activity.contactActions = contactActions;
    }

    public static void injectAppRatingManager(MainActivity activity, AppRatingManager appRatingManager) {
        activity.appRatingManager = appRatingManager;
    }

    public static void injectContactsManager(MainActivity activity, ContactsManager contactsManager) {
        activity.contactsManager = contactsManager;
    }

    public static void injectEventRepository(MainActivity activity, EventRepository eventRepository) {
        activity.eventRepository = eventRepository;
    }

    /**
     * Sets the factory MainActivity can pass to ViewModelProvider, as LockScreenActivity does with
     * its own.
     */
    public static void injectViewModelFactory(MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectInitialSyncStatusDBTransaction(MainActivity activity, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
        activity.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
    }

    /**
     * Stores the same kind of receiver that is injected into LockScreenActivity.
     */
    public static void injectLockScreenReceiver(MainActivity activity, LockScreenReceiver lockScreenReceiver) {
        activity.lockScreenReceiver = lockScreenReceiver;
    }

    public static void injectNotificationStore(MainActivity activity, NotificationStore notificationStore) {
        activity.notificationStore = notificationStore;
    }

    public static void injectNumbersDBTransaction(MainActivity activity, NumbersDBTransaction numbersDBTransaction) {
        activity.numbersDBTransaction = numbersDBTransaction;
    }

    /**
     * Stores an AllerenCallController, the same type injected into LockScreenActivity.
     */
    public static void injectCallController(MainActivity activity, AllerenCallController callController) {
        activity.callController = callController;
    }

    public static void injectReviewLauncher(MainActivity activity, ReviewLauncher reviewLauncher) {
        activity.reviewLauncher = reviewLauncher;
    }

    /**
     * Sets whichever SharedPreferences instance the injector provides; this class does not decide
     * which file it is.
     */
    public static void injectSharedPreferences(MainActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }

    public static void injectShortcutHelper(MainActivity activity, ShortcutHelper shortcutHelper) {
        activity.shortcutHelper = shortcutHelper;
    }

    /**
     * Sets the last of the fields; the methods do not depend on one another, so they can run in
     * any order.
     */
    public static void injectEventListener(MainActivity activity, EventListener eventListener) {
        activity.eventListener = eventListener;
    }
}
