/*
 * Implements Dagger's Factory for AllerenSettings. It keeps providers for the three constructor
 * dependencies, and on each get() it pulls a value from each provider and builds a new instance.
 * get() never caches, so keeping a single instance is left to whatever wraps this factory.
 */
package com.alleren.base.settings;

import android.content.Context;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllerenSettings_Factory implements Factory<AllerenSettings> {
  private final Provider<SettingDBTransaction> dbTransactionProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public AllerenSettings_Factory(
      Provider<SettingDBTransaction> dbTransactionProvider,
      Provider<Context> appContextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.dbTransactionProvider = dbTransactionProvider;
    this.appContextProvider = appContextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AllerenSettings get() {
    // Provider order must match the constructor: store, context, then account manager.
    return new AllerenSettings(
        dbTransactionProvider.get(), appContextProvider.get(), accountManagerProvider.get());
  }

  public static AllerenSettings_Factory create(
      Provider<SettingDBTransaction> dbTransactionProvider,
      Provider<Context> appContextProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new AllerenSettings_Factory(
        dbTransactionProvider, appContextProvider, accountManagerProvider);
  }

  /**
   * Builds an instance directly from ready values, without going through providers.
   */
  public static AllerenSettings newAllerenSettings(
      SettingDBTransaction dbTransaction, Context appContext, AccountManager accountManager) {
    return new AllerenSettings(dbTransaction, appContext, accountManager);
  }
}
