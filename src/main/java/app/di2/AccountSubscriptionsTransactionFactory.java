package app.di2;

import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds the subscriptions transaction from a DAO session and its notifier, both taken from
 * providers.
 */
public final class AccountSubscriptionsTransactionFactory implements d_2 {
  private final DatabaseModule module;

  private final i_2 sessionProvider;

  private final i_2 notifierProvider;

  private AccountSubscriptionsTransactionFactory(
      DatabaseModule module,
      i_2 sessionProvider,
      i_2 notifierProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public AccountSubscriptionsDbTransaction get() {
    // If the session and notifier providers are not scoped, each get() gets new instances and the
    // transaction may not share them with others.
    return provideAccountSubscriptionsTransaction(
        module, (DaoSession) sessionProvider.get(), (AccountSubscriptionDBNotifier) notifierProvider.get());
  }

  public static AccountSubscriptionsTransactionFactory create(
      DatabaseModule module,
      i_2 sessionProvider,
      i_2 notifierProvider) {
    return new AccountSubscriptionsTransactionFactory(module, sessionProvider, notifierProvider);
  }

  /**
   * Static entry point so generated code can call it without a factory instance.
   */
  public static AccountSubscriptionsDbTransaction provideAccountSubscriptionsTransaction(
      DatabaseModule instance,
      DaoSession daoSession,
      AccountSubscriptionDBNotifier accountSubscriptionDBNotifier) {
    return (AccountSubscriptionsDbTransaction) h_2.f(
        instance.createAccountSubscriptionsTransaction(daoSession, accountSubscriptionDBNotifier));
  }
}
