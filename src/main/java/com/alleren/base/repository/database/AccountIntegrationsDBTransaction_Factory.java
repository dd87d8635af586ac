package com.alleren.base.repository.database;

import com.alleren.base.repository.AccountManager;

import inject.Provider;
import inject.DependencyProvider;

/**
 * Factory for creating instances of {@link AccountIntegrationsDBTransaction}.
 */
public final class AccountIntegrationsDBTransaction_Factory implements Provider {
  /**
   * Resolved on each get(), so every call builds a new transaction instance.
   */
  private final DependencyProvider daoSessionProvider;

  private final DependencyProvider accountManagerProvider;

  private AccountIntegrationsDBTransaction_Factory(DependencyProvider daoSessionProvider, DependencyProvider accountManagerProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * The casts fail at runtime if a provider is wired to the wrong type.
   */
  @Override
  public AccountIntegrationsDBTransaction get() {
    return newInstance(
        (DaoSession)daoSessionProvider.get(), 
        (AccountManager)accountManagerProvider.get());
  }

  public static AccountIntegrationsDBTransaction_Factory create(DependencyProvider daoSessionProvider, DependencyProvider accountManagerProvider) {
    return new AccountIntegrationsDBTransaction_Factory(daoSessionProvider, accountManagerProvider);
  }

  /**
   * Builds a transaction directly from its two dependencies, without going through providers.
   */
  public static AccountIntegrationsDBTransaction newInstance(DaoSession daoSession, AccountManager accountManager) {
    return new AccountIntegrationsDBTransaction(daoSession, accountManager);
  }
}
