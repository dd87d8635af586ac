/*
 * Builds injected V3UpgradeService instances for Dagger. get() calls the no-argument constructor,
 * then sets accountManager and settings through V3UpgradeService_MembersInjector, asking each
 * Provider for a value on every call. create wraps the two providers. newV3UpgradeService returns
 * an instance with neither field set.
 */
package com.alleren.base.services;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class V3UpgradeService_Factory implements Factory<V3UpgradeService> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public V3UpgradeService_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public V3UpgradeService get() {
    V3UpgradeService instance = new V3UpgradeService();
    V3UpgradeService_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    V3UpgradeService_MembersInjector.injectSettings(instance, settingsProvider.get());
    return instance;
  }

  public static V3UpgradeService_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new V3UpgradeService_Factory(accountManagerProvider, settingsProvider);
  }

  public static V3UpgradeService newV3UpgradeService() {
    return new V3UpgradeService();
  }
}
