/*
 * Dagger Factory for SettingDBTransaction. It takes a DaoSession from its provider on every get()
 * and builds a new store, with no caching of its own; newSettingDBTransaction does the same from a
 * DaoSession that is already available.
 */
package com.alleren.base.settings;

import com.alleren.base.databaseTransaction.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingDBTransaction_Factory implements Factory<SettingDBTransaction> {
  private final Provider<DaoSession> daoSessionProvider;

  public SettingDBTransaction_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public SettingDBTransaction get() {
    return new SettingDBTransaction(daoSessionProvider.get());
  }

  public static SettingDBTransaction_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new SettingDBTransaction_Factory(daoSessionProvider);
  }

  public static SettingDBTransaction newSettingDBTransaction(DaoSession daoSession) {
    return new SettingDBTransaction(daoSession);
  }
}
