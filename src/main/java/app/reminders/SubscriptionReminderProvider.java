/*
 * Factory for SubscriptionReminderScheduler that combines a DispatchersProvider and an
 * AccountSubscriptionsDbTransaction, each read from its own Provider. Every get call queries both
 * providers and builds a new scheduler; newInstance does the construction and can be called
 * directly with ready dependencies.
 */
package app.reminders;

import app.analytics3.DispatchersProvider;

import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionReminderProvider implements Factory {
  private final Provider dispatchersProviderProvider;

  /**
   * Cast to AccountSubscriptionsDbTransaction in get, so it must yield that type or get throws
   * ClassCastException.
   */
  private final Provider transactionProvider;

  private SubscriptionReminderProvider(Provider dispatchersProviderProvider,
      Provider transactionProvider) {
    this.dispatchersProviderProvider = dispatchersProviderProvider;
    this.transactionProvider = transactionProvider;
  }

  /**
   * Only stores the providers; nothing is fetched from them until get runs.
   */
  public static SubscriptionReminderProvider create(Provider dispatchersProviderProvider,
      Provider transactionProvider) {
    return new SubscriptionReminderProvider(dispatchersProviderProvider, transactionProvider);
  }

  public static SubscriptionReminderScheduler newInstance(DispatchersProvider dispatchersProvider,
      AccountSubscriptionsDbTransaction transaction) {
    return new SubscriptionReminderScheduler(dispatchersProvider, transaction);
  }

  @Override
  public SubscriptionReminderScheduler get() {
    // The dispatchers provider must yield a DispatchersProvider, or the cast throws
    // ClassCastException.
    return newInstance((DispatchersProvider) dispatchersProviderProvider.get(), (AccountSubscriptionsDbTransaction) transactionProvider.get());
  }
}
