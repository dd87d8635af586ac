/*
 * Fills the accountManager and settings fields of a SplashActivity from two providers, calling get
 * on each provider for every injection. The providers are untyped, so each value is cast when it
 * is injected. The Object overload casts its argument to SplashActivity and fails with
 * ClassCastException for any other type.
 */
package com.alleren.base.landing;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import com.alleren.base.repository.AccountManager;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;
    private final Provider settingsProvider;

    public SplashActivity_MembersInjector(Provider accountManagerProvider, Provider settingsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector create(Provider accountManagerProvider, Provider settingsProvider) {
        return new SplashActivity_MembersInjector(accountManagerProvider, settingsProvider);
    }

    public void injectMembers(SplashActivity instance) {
        injectAccountManager(instance, (AccountManager) accountManagerProvider.get());
        injectSettings(instance, (SharedPreferences) settingsProvider.get());
    }

    public void injectMembers(Object instance) {
        injectMembers((SplashActivity) instance);
    }

    /**
     * The static setters write the package-visible fields directly and can be used without a
     * provider.
     */
    public static void injectAccountManager(SplashActivity instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectSettings(SplashActivity instance, SharedPreferences settings) {
        instance.settings = settings;
    }
}
