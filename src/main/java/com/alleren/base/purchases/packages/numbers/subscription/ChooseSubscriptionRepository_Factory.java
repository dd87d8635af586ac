/*
 * Builds ChooseSubscriptionRepository instances from two providers, one for the
 * account-subscriptions database transaction and one for the dispatchers provider. create only
 * wraps the providers; get resolves both on every call and passes them to newInstance, which calls
 * the repository constructor. Nothing is cached here, so each get yields a new repository.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChooseSubscriptionRepository_Factory implements Factory {
  private final Provider accountSubscriptionsDbTransactionProvider;

  private final Provider dispatcherProvider;

  private ChooseSubscriptionRepository_Factory(
      Provider accountSubscriptionsDbTransactionProvider,
      Provider dispatcherProvider) {
    this.accountSubscriptionsDbTransactionProvider = accountSubscriptionsDbTransactionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChooseSubscriptionRepository get() {
    // The providers are untyped, so each value is cast; a provider returning the wrong type fails
    // here with ClassCastException.
    return newInstance((AccountSubscriptionsDbTransaction) accountSubscriptionsDbTransactionProvider.get(), (DispatchersProvider) dispatcherProvider.get());
  }

  public static ChooseSubscriptionRepository_Factory create(
      Provider accountSubscriptionsDbTransactionProvider,
      Provider dispatcherProvider) {
    return new ChooseSubscriptionRepository_Factory(accountSubscriptionsDbTransactionProvider, dispatcherProvider);
  }

  public static ChooseSubscriptionRepository newInstance(
      AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction,
      DispatchersProvider dispatcherProvider) {
    return new ChooseSubscriptionRepository(accountSubscriptionsDbTransaction, dispatcherProvider);
  }
}
