package com.alleren.base.repository.database;

import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;

import inject.Provider;
import inject.DependencyProvider;

/**
 * Factory for creating instances of {@link AccountSubscriptionsDbTransaction}.
 */
public final class AccountSubscriptionsDbTransaction_Factory implements Provider {
  /**
   * Resolved on every get(), giving a new instance each time.
   */
  private final DependencyProvider daoSessionProvider;

  private final DependencyProvider accountSubscriptionDBNotifierProvider;

  private AccountSubscriptionsDbTransaction_Factory(DependencyProvider daoSessionProvider, DependencyProvider accountSubscriptionDBNotifierProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.accountSubscriptionDBNotifierProvider = accountSubscriptionDBNotifierProvider;
  }

  /**
   * The casts fail at runtime if the providers are miswired.
   */
  @Override
  public AccountSubscriptionsDbTransaction get() {
    return newInstance(
        (DaoSession)daoSessionProvider.get(), 
        (AccountSubscriptionDBNotifier)accountSubscriptionDBNotifierProvider.get());
  }

  public static AccountSubscriptionsDbTransaction_Factory create(DependencyProvider daoSessionProvider, DependencyProvider accountSubscriptionDBNotifierProvider) {
    return new AccountSubscriptionsDbTransaction_Factory(daoSessionProvider, accountSubscriptionDBNotifierProvider);
  }

  /**
   * Constructs a transaction directly from its two dependencies.
   */
  public static AccountSubscriptionsDbTransaction newInstance(DaoSession daoSession, AccountSubscriptionDBNotifier accountSubscriptionDBNotifier) {
    return new AccountSubscriptionsDbTransaction(daoSession, accountSubscriptionDBNotifier);
  }
}
