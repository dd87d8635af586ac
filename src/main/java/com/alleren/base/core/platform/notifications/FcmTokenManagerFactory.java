/*
 * Supplies FcmTokenManager objects to the dependency graph from five providers. create only stores
 * the providers. Each get() call resolves all five and passes them to createFcmTokenManager, which
 * builds a new manager every time; any sharing of one manager has to come from the binding that
 * uses this factory.
 */
package com.alleren.base.core.platform.notifications;

import android.content.SharedPreferences;

import app.analytics4.BrazeManager;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.telephony.AllerenCallController;

import helpdesk.NotificationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FcmTokenManagerFactory implements Factory<FcmTokenManager> {
    private final Provider<NotificationStore> notificationStoreProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<BaseApiManager> apiManagerProvider;

    private final Provider<AllerenCallController> callControllerProvider;

    private final Provider<BrazeManager> brazeManagerProvider;

    /**
     * Keeps the providers unresolved; nothing is fetched until get() runs.
     */
    private FcmTokenManagerFactory(Provider<NotificationStore> notificationStoreProvider, Provider<SharedPreferences> preferencesProvider, Provider<BaseApiManager> apiManagerProvider, Provider<AllerenCallController> callControllerProvider, Provider<BrazeManager> brazeManagerProvider) {
        this.notificationStoreProvider = notificationStoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.callControllerProvider = callControllerProvider;
        this.brazeManagerProvider = brazeManagerProvider;
    }

    public static FcmTokenManagerFactory create(Provider<NotificationStore> notificationStoreProvider, Provider<SharedPreferences> preferencesProvider, Provider<BaseApiManager> apiManagerProvider, Provider<AllerenCallController> callControllerProvider, Provider<BrazeManager> brazeManagerProvider) {
        return new FcmTokenManagerFactory(notificationStoreProvider, preferencesProvider, apiManagerProvider, callControllerProvider, brazeManagerProvider);
    }

    /**
     * Builds a manager from ready values without using the providers. The FcmTokenManager
     * constructor reads apiManager.baseApiService at once, so apiManager must be non-null here.
     */
    public static FcmTokenManager createFcmTokenManager(NotificationStore notificationStore, SharedPreferences preferences, BaseApiManager apiManager, AllerenCallController callController, BrazeManager brazeManager) {
        return new FcmTokenManager(notificationStore, preferences, apiManager, callController, brazeManager);
    }

    @Override
    public FcmTokenManager get() {
        // Arguments are evaluated left to right, so the providers are asked in this order:
        // notification store, preferences, API manager, call controller, Braze manager.
        return createFcmTokenManager(notificationStoreProvider.get(), preferencesProvider.get(), apiManagerProvider.get(), callControllerProvider.get(), brazeManagerProvider.get());
    }
}
