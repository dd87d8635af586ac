/*
 * Fills nine dependencies of a NotificationService, each through its own static method that
 * assigns one field directly. The class is abstract and holds only these static setters. The
 * methods do not depend on one another, so they can be called in any order, and none of them
 * checks for null.
 */
package com.alleren.base.core.platform.notifications;

import android.content.SharedPreferences;

import app.notifications2.ReviewPreferences;
import app.promotions.AppRatingManager;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.telephony.AllerenCallController;

import dagger.MembersInjector;

public abstract class NotificationServiceMembersInjector implements MembersInjector<NotificationService> {
    public static void injectAccountManager(NotificationService instance,
            AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectContactsManager(NotificationService instance,
            ContactsManager contactsManager) {
        instance.contactsManager = contactsManager;
    }

    public static void injectFcmTokenManager(NotificationService instance,
            FcmTokenManager notificationTokenManager) {
        // The FcmTokenManager is stored in the field named notificationTokenManager, which is the
        // name through which the service reaches token refresh and deletion.
        instance.notificationTokenManager = notificationTokenManager;
    }

    public static void injectCallController(NotificationService instance,
            AllerenCallController callController) {
        instance.callController = callController;
    }

    public static void injectReviewPreferences(NotificationService instance,
            ReviewPreferences reviewPreferences) {
        instance.reviewPreferences = reviewPreferences;
    }

    public static void injectAppNotificationManager(NotificationService instance,
            AppNotificationManager appNotificationManager) {
        instance.appNotificationManager = appNotificationManager;
    }

    public static void injectRateAppHelper(NotificationService instance,
            AppRatingManager rateAppHelper) {
        // The AppRatingManager is stored in the field named rateAppHelper.
        instance.rateAppHelper = rateAppHelper;
    }

    public static void injectSharedPreferences(NotificationService instance,
            SharedPreferences sharedPreferences) {
        // Set separately from the preferences that FcmTokenManager takes in its constructor, so
        // the two point at one store only if the graph supplies the same instance to both.
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectSyncManager(NotificationService instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
