/*
 * Routes injection requests from objects the app constructs itself to the matching inject method
 * on the application component, chosen by the object's runtime class name. A static map from fully
 * qualified class name to a Consumer is filled once when the class loads, and each Consumer casts
 * its argument and calls AppComponent.inject for that type. Callers pass themselves to stab, which
 * looks up the entry and runs it, so the application instance and its component must exist by the
 * first call.
 */
package com.alleren.base.di;

import com.alleren.base.AllerenApp;
import com.alleren.base.components.NavigationMenuView;
import com.alleren.base.components.NumberCallsListView;
import com.alleren.base.components.NumberSettingBalanceView;
import com.alleren.base.components.NumberSettingOnDemandBalanceView;
import com.alleren.base.helpers.AccountRegistrationRepository;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.authenticators.BasicAuthenticator;
import com.alleren.base.helpers.http.authenticators.BasicV3Authenticator;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;
import com.alleren.base.helpers.util.StreamProcessUtil;
import com.alleren.base.services.DataService;
import com.alleren.base.services.DownloadMediaService;
import com.alleren.base.services.NotificationIntentProcessor;
import com.alleren.base.services.SynchronizeStreamsThread;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;

import java.util.Map;
import java.util.TreeMap;

import java8.util.function.Consumer;

public class Dagger {

    /**
     * Keyed by Class.getName, so nested classes appear under binary names containing a dollar
     * sign; the map is only read after it is built, and its sort order plays no part in lookups.
     */
    private static Map<String, Consumer> injectorManagerMap = buildInjectorManagerMap();

    /**
     * Synchronized on the Dagger class, so concurrent callers run their injections one at a time.
     * The lookup uses the exact runtime class: a subclass or anonymous subclass of a mapped type
     * has a different name and finds no entry. A null argument fails on getClass before any
     * lookup.
     */
    synchronized public static void stab(Object o) {
        Consumer consumer = injectorManagerMap.get(o.getClass().getName());

        // Unmapped types fail here instead of being left with null fields; this includes classes
        // that AppComponent can inject but that have no entry below, such as FileUtil, HTTPHelper
        // or Account.
        if (consumer == null) {
            throw new RuntimeException("You didn't add the stabable class to the map");
        }

        // Exceptions thrown by the component's inject call, for example from a failing provider,
        // propagate to the caller of stab.
        consumer.accept(o);
    }

    /**
     * Builds the name-to-injector table once, during static initialisation of this class; making a
     * new class injectable through stab needs both an inject method on AppComponent and a put call
     * here with the matching cast.
     */
    private static Map<String, Consumer> buildInjectorManagerMap() {
        Map<String, Consumer> resolvedInjectorManagerMap = new TreeMap<>();

        // The component is read when the consumer runs, not when the map is built, so
        // AllerenApp.instance must be set before the first stab call.
        resolvedInjectorManagerMap
            .put(JWTAuthenticator.class.getName(), jwtAuthenticator -> AllerenApp.instance.getAppComponent()
                .inject((JWTAuthenticator) jwtAuthenticator));
        resolvedInjectorManagerMap
            .put(AsyncRestHelper.class.getName(), asyncRestHelper -> AllerenApp.instance.getAppComponent()
                .inject((AsyncRestHelper) asyncRestHelper));
        resolvedInjectorManagerMap
            .put(NumberSettingBalanceView.class.getName(), numberSettingBalanceView -> AllerenApp.instance
                .getAppComponent()
                .inject((NumberSettingBalanceView) numberSettingBalanceView));
        resolvedInjectorManagerMap
            .put(BasicAuthenticator.class.getName(), basicAuthenticator -> AllerenApp.instance.getAppComponent()
                .inject((BasicAuthenticator) basicAuthenticator));
        resolvedInjectorManagerMap
            .put(BasicV3Authenticator.class.getName(), basicV3Authenticator -> AllerenApp.instance.getAppComponent()
                .inject((BasicV3Authenticator) basicV3Authenticator));
        resolvedInjectorManagerMap
            .put(NumberSettingOnDemandBalanceView.class.getName(), numberSettingOnDemandBalanceView -> AllerenApp.instance
                .getAppComponent()
                .inject((NumberSettingOnDemandBalanceView) numberSettingOnDemandBalanceView));
        resolvedInjectorManagerMap
            .put(AccountRegistrationRepository.class.getName(), accountRegistrationRepository -> AllerenApp.instance
                .getAppComponent().inject((AccountRegistrationRepository) accountRegistrationRepository));
        resolvedInjectorManagerMap
            .put(SyncRestHelper.class.getName(), syncRestHelper -> AllerenApp.instance.getAppComponent()
                .inject((SyncRestHelper) syncRestHelper));
        resolvedInjectorManagerMap
            .put(SynchronizeStreamsThread.class.getName(), synchronizeStreamsThread -> AllerenApp.instance.getAppComponent()
                .inject((SynchronizeStreamsThread) synchronizeStreamsThread));
        // The key is the nested class's binary name, DataService$SynchronizeAccountsThread, which
        // is what getClass().getName() reports for its instances.
        resolvedInjectorManagerMap
            .put(DataService.SynchronizeAccountsThread.class.getName(), synchronizeAccountsThread -> AllerenApp.instance
                .getAppComponent()
                .inject((DataService.SynchronizeAccountsThread) synchronizeAccountsThread));
        resolvedInjectorManagerMap
            .put(StreamProcessUtil.class.getName(), streamProcessUtil -> AllerenApp.instance.getAppComponent()
                .inject((StreamProcessUtil) streamProcessUtil));
        resolvedInjectorManagerMap
            .put(NavigationMenuView.class.getName(), navigationMenuView -> AllerenApp.instance.getAppComponent()
                .inject((NavigationMenuView) navigationMenuView));
        resolvedInjectorManagerMap
            .put(NumberCallsListView.class.getName(), numberCallsListView -> AllerenApp.instance.getAppComponent()
                .inject((NumberCallsListView) numberCallsListView));
        resolvedInjectorManagerMap
            .put(NotificationIntentProcessor.class.getName(), notificationIntentProcessor -> AllerenApp.instance
                .getAppComponent()
                .inject((NotificationIntentProcessor) notificationIntentProcessor));
        resolvedInjectorManagerMap
            .put(SubscriptionReminderJobService.class.getName(), subscriptionReminderService -> AllerenApp.instance
                .getAppComponent().inject((SubscriptionReminderJobService) subscriptionReminderService));
        resolvedInjectorManagerMap
            .put(ExpiredNumberJobService.class.getName(), expiredNumberJobService -> AllerenApp.instance
                .getAppComponent().inject((ExpiredNumberJobService) expiredNumberJobService));
        resolvedInjectorManagerMap
            .put(DownloadMediaService.class.getName(), downloadMediaService -> AllerenApp.instance.getAppComponent()
                .inject((DownloadMediaService) downloadMediaService));
        return resolvedInjectorManagerMap;
    }
}
