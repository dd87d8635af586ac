/*
 * Builds AppOptions objects for the dependency graph from six dependencies supplied by providers.
 * A caller first gets the factory from create, which only stores the providers. Each later get()
 * call asks every provider for a value and passes the values to createAppOptions, which returns a
 * new AppOptions each time. The static createAppOptions can also be called on its own with ready
 * values, skipping the providers entirely.
 */
package com.alleren.base.core.platform.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics3.DispatchersProvider;
import app.promotions.AppRatingManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import dagger.internal.Factory;

public final class AppOptionsFactory implements Factory<AppOptions> {
    private final dagger.internal.Provider<Context> contextProvider;

    private final dagger.internal.Provider<SharedPreferences> preferencesProvider;

    private final dagger.internal.Provider<AccountManager> accountManagerProvider;

    private final dagger.internal.Provider<BaseApiService> apiServiceProvider;

    private final dagger.internal.Provider<DispatchersProvider> dispatchersProviderProvider;

    private final dagger.internal.Provider<AppRatingManager> appRatingManagerProvider;

    /**
     * Private, so instances come only from create. The providers are stored without being called,
     * so no dependency is resolved until get() runs.
     */
    private AppOptionsFactory(dagger.internal.Provider<Context> contextProvider,
            dagger.internal.Provider<SharedPreferences> preferencesProvider,
            dagger.internal.Provider<AccountManager> accountManagerProvider,
            dagger.internal.Provider<BaseApiService> apiServiceProvider,
            dagger.internal.Provider<DispatchersProvider> dispatchersProviderProvider,
            dagger.internal.Provider<AppRatingManager> appRatingManagerProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.dispatchersProviderProvider = dispatchersProviderProvider;
        this.appRatingManagerProvider = appRatingManagerProvider;
    }

    public static AppOptionsFactory create(
            dagger.internal.Provider<Context> contextProvider,
            dagger.internal.Provider<SharedPreferences> preferencesProvider,
            dagger.internal.Provider<AccountManager> accountManagerProvider,
            dagger.internal.Provider<BaseApiService> apiServiceProvider,
            dagger.internal.Provider<DispatchersProvider> dispatchersProviderProvider,
            dagger.internal.Provider<AppRatingManager> appRatingManagerProvider) {
        return new AppOptionsFactory(contextProvider, preferencesProvider, accountManagerProvider, apiServiceProvider, dispatchersProviderProvider, appRatingManagerProvider);
    }

    /**
     * Does no null checks and no caching: the values passed go straight into the AppOptions
     * constructor in the same order, and every call builds a fresh object.
     */
    public static AppOptions createAppOptions(Context context,
            SharedPreferences preferences, AccountManager accountManager,
            BaseApiService apiService, DispatchersProvider dispatchersProvider,
            AppRatingManager appRatingManager) {
        return new AppOptions(context, preferences, accountManager, apiService, dispatchersProvider, appRatingManager);
    }

    @Override
    public AppOptions get() {
        // Java evaluates arguments left to right, so the providers are asked in this order:
        // context, preferences, account manager, API service, dispatchers, rating manager. Any
        // side effects of their get() calls happen in that order too.
        return createAppOptions(contextProvider.get(), preferencesProvider.get(), accountManagerProvider.get(), apiServiceProvider.get(), dispatchersProviderProvider.get(), appRatingManagerProvider.get());
    }
}
