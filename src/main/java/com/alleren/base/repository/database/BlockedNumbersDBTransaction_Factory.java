/*
 * Dagger factory that builds a new BlockedNumbersDBTransaction from a DaoSession provider; get()
 * asks the provider for the session on every call, and newInstance lets callers pass a session
 * directly.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class BlockedNumbersDBTransaction_Factory implements Factory {
  private final Provider daoSessionProvider;

  private BlockedNumbersDBTransaction_Factory(Provider daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public BlockedNumbersDBTransaction get() {
    // The cast is needed because the Provider field is untyped.
    return newInstance((DaoSession) daoSessionProvider.get());
  }

  public static BlockedNumbersDBTransaction_Factory create(
      Provider daoSessionProvider) {
    return new BlockedNumbersDBTransaction_Factory(daoSessionProvider);
  }

  public static BlockedNumbersDBTransaction newInstance(DaoSession daoSession) {
    return new BlockedNumbersDBTransaction(daoSession);
  }
}
