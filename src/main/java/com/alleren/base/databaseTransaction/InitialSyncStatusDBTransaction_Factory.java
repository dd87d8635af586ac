/*
 * Dagger factory that creates InitialSyncStatusDBTransaction from a DaoSession provider: get()
 * asks the provider for a session and builds the object, while the two static methods build the
 * factory or the object directly.
 */
package com.alleren.base.databaseTransaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitialSyncStatusDBTransaction_Factory implements Factory<InitialSyncStatusDBTransaction> {
  private final Provider<DaoSession> daoSessionProvider;

  public InitialSyncStatusDBTransaction_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public InitialSyncStatusDBTransaction get() {
    // Each get() call builds a new instance, and this factory itself never caches one; the
    // provider is queried again every time.
    return new InitialSyncStatusDBTransaction(daoSessionProvider.get());
  }

  public static InitialSyncStatusDBTransaction_Factory create(
      Provider<DaoSession> daoSessionProvider) {
    return new InitialSyncStatusDBTransaction_Factory(daoSessionProvider);
  }

  public static InitialSyncStatusDBTransaction newInitialSyncStatusDBTransaction(
      DaoSession daoSession) {
    // Builds the object from a session the caller already holds, without going through a provider.
    return new InitialSyncStatusDBTransaction(daoSession);
  }
}
