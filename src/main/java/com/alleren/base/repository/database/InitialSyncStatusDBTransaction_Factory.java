/*
 * Supplies InitialSyncStatusDBTransaction instances for Dagger. create keeps the DaoSession
 * provider, and each get call asks that provider for a session and builds a new transaction around
 * it, so nothing is cached here.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class InitialSyncStatusDBTransaction_Factory implements Factory {
  private final Provider daoSessionProvider;

  private InitialSyncStatusDBTransaction_Factory(Provider daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public static InitialSyncStatusDBTransaction_Factory create(Provider daoSessionProvider) {
    return new InitialSyncStatusDBTransaction_Factory(daoSessionProvider);
  }

  public static InitialSyncStatusDBTransaction newInstance(DaoSession daoSession) {
    return new InitialSyncStatusDBTransaction(daoSession);
  }

  @Override
  public InitialSyncStatusDBTransaction get() {
    return newInstance((DaoSession)daoSessionProvider.get());
  }
}
