/*
 * Produces an AccountsDBTransaction on demand by pulling a Database from its provider and passing
 * it to the module's getAccountsDBTransaction. The static proxy makes that call and rejects a null
 * result, so each get either returns a transaction or throws.
 */
package com.alleren.base.di.modules;

import com.alleren.base.repository.database.AccountsDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.greendao.database.Database;

public final class DatabaseTransactionModule_GetAccountsDBTransactionFactory
        implements Factory<AccountsDBTransaction> {
  private final DatabaseTransactionModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseTransactionModule_GetAccountsDBTransactionFactory(
      DatabaseTransactionModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountsDBTransaction get() {
    // The provider is asked on every get; the session inside the transaction still comes from the
    // module's cache.
    return proxyGetAccountsDBTransaction(module, databaseProvider.get());
  }

  public static DatabaseTransactionModule_GetAccountsDBTransactionFactory create(
      DatabaseTransactionModule module, Provider<Database> databaseProvider) {
    return new DatabaseTransactionModule_GetAccountsDBTransactionFactory(module, databaseProvider);
  }

  public static AccountsDBTransaction proxyGetAccountsDBTransaction(DatabaseTransactionModule instance, Database database) {
    return Preconditions.checkNotNull(instance.getAccountsDBTransaction(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
