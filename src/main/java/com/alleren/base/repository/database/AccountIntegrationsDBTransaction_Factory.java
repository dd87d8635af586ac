/*
 * Dagger factory that builds AccountIntegrationsDBTransaction from a DaoSession and an
 * AccountManager. create only stores the two providers. get() asks each provider for a value on
 * every call and passes both to newInstance, so every get() yields a new transaction object.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.AccountManager;


/**
 * Factory for creating instances of {@link AccountIntegrationsDBTransaction}.
 */
public final class AccountIntegrationsDBTransaction_Factory implements Factory {
  private final Provider daoSessionProvider;

  private final Provider accountManagerProvider;

  private AccountIntegrationsDBTransaction_Factory(Provider daoSessionProvider, Provider accountManagerProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountIntegrationsDBTransaction get() {
    // The raw providers are cast here, so a provider that yields another type throws
    // ClassCastException at this call.
    return newInstance(
        (DaoSession)daoSessionProvider.get(), 
        (AccountManager)accountManagerProvider.get());
  }

  public static AccountIntegrationsDBTransaction_Factory create(Provider daoSessionProvider, Provider accountManagerProvider) {
    return new AccountIntegrationsDBTransaction_Factory(daoSessionProvider, accountManagerProvider);
  }

  public static AccountIntegrationsDBTransaction newInstance(DaoSession daoSession, AccountManager accountManager) {
    return new AccountIntegrationsDBTransaction(daoSession, accountManager);
  }
}
