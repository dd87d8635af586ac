/*
 * Fills a SplashActivity's accountManager and settings fields from two injected providers. The
 * constructor or create stores the providers. injectMembers then takes one value from each
 * provider and passes it to the matching static setter, account manager first and settings second.
 */
package com.alleren.base.activities;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public SplashActivity_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new SplashActivity_MembersInjector(accountManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Values are fetched from the providers on every injection pass. The static setters can also
    // be called directly with values that are already built.
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectAccountManager(SplashActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSettings(SplashActivity instance, SharedPreferences settings) {
    instance.settings = settings;
  }
}
