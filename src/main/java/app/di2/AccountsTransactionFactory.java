package app.di2;

import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.DaoSession;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds the accounts transaction on the shared DAO session from the provider.
 */
public final class AccountsTransactionFactory implements d_2 {
  private final DatabaseModule module;

  private final i_2 sessionProvider;

  private AccountsTransactionFactory(
      DatabaseModule module,
      i_2 sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountsDBTransaction get() {
    return provideAccountsTransaction(module, (DaoSession) sessionProvider.get());
  }

  public static AccountsTransactionFactory create(
      DatabaseModule module, i_2 sessionProvider) {
    return new AccountsTransactionFactory(module, sessionProvider);
  }

  public static AccountsDBTransaction provideAccountsTransaction(
      DatabaseModule instance, DaoSession daoSession) {
    // The module result passes through h_2.f before it is returned.
    return (AccountsDBTransaction) h_2.f(instance.createAccountsTransaction(daoSession));
  }
}
