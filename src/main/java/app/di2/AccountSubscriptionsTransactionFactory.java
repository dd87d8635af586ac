/*
 * Supplies AccountSubscriptionsDbTransaction by handing a DaoSession and an
 * AccountSubscriptionDBNotifier to DatabaseModule.createAccountSubscriptionsTransaction. Nothing
 * is resolved at construction. Each get() queries the session provider and then the notifier
 * provider, casts both results and routes them through the static method, which rejects a null
 * module result with NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountSubscriptionsTransactionFactory implements Factory {
  private final DatabaseModule module;

  private final Provider sessionProvider;

  private final Provider notifierProvider;

  private AccountSubscriptionsTransactionFactory(
      DatabaseModule module,
      Provider sessionProvider,
      Provider notifierProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public AccountSubscriptionsDbTransaction get() {
    // The fields are raw Provider, so these casts are the only type check. A provider yielding
    // something other than a DaoSession or an AccountSubscriptionDBNotifier fails here with
    // ClassCastException, not at create.
    return provideAccountSubscriptionsTransaction(
        module, (DaoSession) sessionProvider.get(), (AccountSubscriptionDBNotifier) notifierProvider.get());
  }

  public static AccountSubscriptionsTransactionFactory create(
      DatabaseModule module,
      Provider sessionProvider,
      Provider notifierProvider) {
    return new AccountSubscriptionsTransactionFactory(module, sessionProvider, notifierProvider);
  }

  public static AccountSubscriptionsDbTransaction provideAccountSubscriptionsTransaction(
      DatabaseModule instance,
      DaoSession daoSession,
      AccountSubscriptionDBNotifier accountSubscriptionDBNotifier) {
    return (AccountSubscriptionsDbTransaction) Preconditions.checkNotNullFromProvides(
        instance.createAccountSubscriptionsTransaction(daoSession, accountSubscriptionDBNotifier));
  }
}
