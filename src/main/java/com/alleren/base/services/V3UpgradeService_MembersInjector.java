/*
 * Sets the two @Inject fields of an already constructed V3UpgradeService. injectMembers asks each
 * Provider for a value on every call and passes it to the static setters. The setters write the
 * protected fields directly, which works because this class shares the service's package. The
 * Factory reuses the same setters after constructing an instance.
 */
package com.alleren.base.services;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V3UpgradeService_MembersInjector implements MembersInjector<V3UpgradeService> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public V3UpgradeService_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<V3UpgradeService> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new V3UpgradeService_MembersInjector(accountManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(V3UpgradeService instance) {
    // Order does not matter; the two fields are independent.
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectAccountManager(
      V3UpgradeService instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSettings(
      V3UpgradeService instance, SharedPreferences settings) {
    instance.settings = settings;
  }
}
