/*
 * Fills four fields of a NotificationService from providers given at construction: the account
 * manager, the settings preferences, the notification generator and the FCM helper. injectMembers
 * takes one value from each provider in a fixed order and passes it to that field's static setter.
 * The setters write the fields directly, so those fields must remain visible within this package.
 * create is a static shortcut to the constructor.
 */
package com.alleren.base.services;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.notifications.FCMHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<SharedPreferences> settingsProvider;

    private final Provider<NotificationGenerator> notificationGeneratorProvider;

    private final Provider<FCMHelper> fcmHelperProvider;

    /**
     * Providers are only stored here; none of them is called until injectMembers runs.
     */
    public NotificationService_MembersInjector(Provider<AccountManager> accountManagerProvider,
                                               Provider<SharedPreferences> settingsProvider,
                                               Provider<NotificationGenerator> notificationGeneratorProvider,
                                               Provider<FCMHelper> fcmHelperProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.settingsProvider = settingsProvider;
        this.notificationGeneratorProvider = notificationGeneratorProvider;
        this.fcmHelperProvider = fcmHelperProvider;
    }

    public static MembersInjector<NotificationService> create(Provider<AccountManager> accountManagerProvider,
                                                              Provider<SharedPreferences> settingsProvider,
                                                              Provider<NotificationGenerator> notificationGeneratorProvider,
                                                              Provider<FCMHelper> fcmHelperProvider) {
        return new NotificationService_MembersInjector(accountManagerProvider,
                settingsProvider,
                notificationGeneratorProvider,
                fcmHelperProvider);
    }

    @Override
    public void injectMembers(NotificationService instance) {
        // Each provider is queried once per injectMembers call, so whether a service gets a shared
        // or a new object depends on how that provider is bound.
        injectAccountManager(instance, accountManagerProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectNotificationGenerator(instance, notificationGeneratorProvider.get());
        injectFcmHelper(instance, fcmHelperProvider.get());
    }

    /**
     * Each static setter can also be called on its own to set just one field without touching the
     * other three.
     */
    public static void injectAccountManager(NotificationService instance,
                                            AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectSettings(NotificationService instance,
                                      SharedPreferences settings) {
        instance.settings = settings;
    }

    public static void injectNotificationGenerator(NotificationService instance,
                                                   NotificationGenerator notificationGenerator) {
        instance.notificationGenerator = notificationGenerator;
    }

    public static void injectFcmHelper(NotificationService instance,
                                       FCMHelper fcmHelper) {
        instance.fcmHelper = fcmHelper;
    }

}
