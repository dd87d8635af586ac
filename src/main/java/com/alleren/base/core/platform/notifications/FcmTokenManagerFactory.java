package com.alleren.base.core.platform.notifications;

import android.content.SharedPreferences;

import app.analytics4.BrazeManager;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.telephony.AllerenCallController;

import helpdesk.NotificationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new FcmTokenManager on every get(); nothing is cached here, so any sharing depends on
 * how the graph binds this factory.
 */
public final class FcmTokenManagerFactory implements Factory<FcmTokenManager> {
    private final Provider<NotificationStore> dispatcherProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<BaseApiManager> apiManagerProvider;

    private final Provider<AllerenCallController> telephonyProvider;

    private final Provider<BrazeManager> registryProvider;

    private FcmTokenManagerFactory(Provider<NotificationStore> dispatcherProvider, Provider<SharedPreferences> preferencesProvider, Provider<BaseApiManager> apiManagerProvider, Provider<AllerenCallController> telephonyProvider, Provider<BrazeManager> registryProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.telephonyProvider = telephonyProvider;
        this.registryProvider = registryProvider;
    }

    /**
     * The private constructor makes this the only way to get a factory; the parameter order
     * mirrors the FcmTokenManager constructor.
     */
    public static FcmTokenManagerFactory create(Provider<NotificationStore> dispatcherProvider, Provider<SharedPreferences> preferencesProvider, Provider<BaseApiManager> apiManagerProvider, Provider<AllerenCallController> telephonyProvider, Provider<BrazeManager> registryProvider) {
        return new FcmTokenManagerFactory(dispatcherProvider, preferencesProvider, apiManagerProvider, telephonyProvider, registryProvider);
    }

    /**
     * The BaseApiManager is passed whole, and the manager reads its baseApiService field once when
     * it is built.
     */
    public static FcmTokenManager createFcmTokenManager(NotificationStore dispatcher, SharedPreferences preferences, BaseApiManager apiManager, AllerenCallController telephonyManager, BrazeManager deviceRegistry) {
        return new FcmTokenManager(dispatcher, preferences, apiManager, telephonyManager, deviceRegistry);
    }

    @Override
    public FcmTokenManager get() {
        // All five providers are resolved on each call and passed in constructor order.
        return createFcmTokenManager(dispatcherProvider.get(), preferencesProvider.get(), apiManagerProvider.get(), telephonyProvider.get(), registryProvider.get());
    }
}
