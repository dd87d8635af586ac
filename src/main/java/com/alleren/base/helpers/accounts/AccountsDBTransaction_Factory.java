/*
 * Dagger Factory for AccountsDBTransaction. Each get() builds a new instance from the DaoSession
 * its provider returns at that moment, while newAccountsDBTransaction takes a DaoSession directly.
 */
package com.alleren.base.helpers.accounts;

import com.alleren.base.databaseTransaction.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsDBTransaction_Factory implements Factory<AccountsDBTransaction> {
  private final Provider<DaoSession> daoSessionProvider;

  public AccountsDBTransaction_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public AccountsDBTransaction get() {
    // The DaoSession is read from the provider on each call.
    return new AccountsDBTransaction(daoSessionProvider.get());
  }

  public static AccountsDBTransaction_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new AccountsDBTransaction_Factory(daoSessionProvider);
  }

  public static AccountsDBTransaction newAccountsDBTransaction(DaoSession daoSession) {
    return new AccountsDBTransaction(daoSession);
  }
}
