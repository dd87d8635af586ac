/*
 * Supplies AccountsDBTransaction by passing a DaoSession to
 * DatabaseModule.createAccountsTransaction. create stores the module and the session provider, and
 * each get() resolves one session, casts it and delegates to the static method, so a transaction
 * is built only when one is requested.
 */
package app.di2;

import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountsTransactionFactory implements Factory {
  private final DatabaseModule module;

  private final Provider sessionProvider;

  private AccountsTransactionFactory(
      DatabaseModule module,
      Provider sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountsDBTransaction get() {
    // The session comes from the provider on every call. Whether successive transactions share one
    // DaoSession depends on whether that provider caches its value.
    return provideAccountsTransaction(module, (DaoSession) sessionProvider.get());
  }

  public static AccountsTransactionFactory create(
      DatabaseModule module, Provider sessionProvider) {
    return new AccountsTransactionFactory(module, sessionProvider);
  }

  public static AccountsDBTransaction provideAccountsTransaction(
      DatabaseModule instance, DaoSession daoSession) {
    // The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return (AccountsDBTransaction) Preconditions.checkNotNullFromProvides(instance.createAccountsTransaction(daoSession));
  }
}
