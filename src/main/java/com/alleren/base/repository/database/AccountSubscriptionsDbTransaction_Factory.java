/*
 * Dagger factory for AccountSubscriptionsDbTransaction, wired with a DaoSession and an
 * AccountSubscriptionDBNotifier. create only stores the two providers. get() fetches a value from
 * each provider on every call, casts it, and hands both to newInstance, which calls the
 * constructor directly, so each get() returns a new instance.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;


/**
 * Factory for creating instances of {@link AccountSubscriptionsDbTransaction}.
 */
public final class AccountSubscriptionsDbTransaction_Factory implements Factory {
  private final Provider daoSessionProvider;

  private final Provider accountSubscriptionDBNotifierProvider;

  private AccountSubscriptionsDbTransaction_Factory(Provider daoSessionProvider, Provider accountSubscriptionDBNotifierProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.accountSubscriptionDBNotifierProvider = accountSubscriptionDBNotifierProvider;
  }

  @Override
  public AccountSubscriptionsDbTransaction get() {
    // Raw Provider values are cast here, so a provider bound to the wrong type fails with
    // ClassCastException at this call.
    return newInstance(
        (DaoSession)daoSessionProvider.get(), 
        (AccountSubscriptionDBNotifier)accountSubscriptionDBNotifierProvider.get());
  }

  public static AccountSubscriptionsDbTransaction_Factory create(Provider daoSessionProvider, Provider accountSubscriptionDBNotifierProvider) {
    return new AccountSubscriptionsDbTransaction_Factory(daoSessionProvider, accountSubscriptionDBNotifierProvider);
  }

  public static AccountSubscriptionsDbTransaction newInstance(DaoSession daoSession, AccountSubscriptionDBNotifier accountSubscriptionDBNotifier) {
    return new AccountSubscriptionsDbTransaction(daoSession, accountSubscriptionDBNotifier);
  }
}
