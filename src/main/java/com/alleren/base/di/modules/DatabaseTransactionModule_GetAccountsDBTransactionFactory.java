package com.alleren.base.di.modules;

import com.alleren.base.repository.database.AccountsDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that builds a new AccountsDBTransaction through the module each time get is called.
 */
public final class DatabaseTransactionModule_GetAccountsDBTransactionFactory
        implements Factory<AccountsDBTransaction> {
  private final DatabaseTransactionModule module;

  public DatabaseTransactionModule_GetAccountsDBTransactionFactory(DatabaseTransactionModule module) {
    this.module = module;
  }

  @Override
  public AccountsDBTransaction get() {
    return proxyGetAccountsDBTransaction(module);
  }

  public static DatabaseTransactionModule_GetAccountsDBTransactionFactory create(DatabaseTransactionModule module) {
    return new DatabaseTransactionModule_GetAccountsDBTransactionFactory(module);
  }

  public static AccountsDBTransaction proxyGetAccountsDBTransaction(DatabaseTransactionModule instance) {
    return Preconditions.checkNotNull(instance.getAccountsDBTransaction(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
