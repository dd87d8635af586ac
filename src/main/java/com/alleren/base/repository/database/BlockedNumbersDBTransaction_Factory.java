package com.alleren.base.repository.database;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new BlockedNumbersDBTransaction on every get, using the DaoSession from the provider.
 */
public final class BlockedNumbersDBTransaction_Factory implements d_2 {
  private final i_2 daoSessionProvider;

  private BlockedNumbersDBTransaction_Factory(i_2 daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public BlockedNumbersDBTransaction get() {
    // The provider result is cast, so a provider that returns anything other than a DaoSession
    // fails here with ClassCastException.
    return newInstance((DaoSession) daoSessionProvider.get());
  }

  public static BlockedNumbersDBTransaction_Factory create(
      i_2 daoSessionProvider) {
    return new BlockedNumbersDBTransaction_Factory(daoSessionProvider);
  }

  public static BlockedNumbersDBTransaction newInstance(DaoSession daoSession) {
    return new BlockedNumbersDBTransaction(daoSession);
  }
}
