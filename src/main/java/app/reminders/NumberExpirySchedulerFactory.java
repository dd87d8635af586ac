/*
 * Wires a NumberExpiryScheduler for Dagger. create() stores two untyped providers, and each get()
 * pulls a NumbersDBTransaction and a DispatchersProvider from them and passes both to newInstance,
 * which calls the constructor. Because the providers are raw, get() casts what they return. A
 * provider of the wrong type fails with ClassCastException at get(), not at create().
 */
package app.reminders;

import app.analytics3.DispatchersProvider;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a new NumberExpiryScheduler on every get(); nothing here caches the result.
 */
public final class NumberExpirySchedulerFactory implements Factory {
  private final Provider transactionProvider;

  private final Provider dispatchersProviderProvider;

  private NumberExpirySchedulerFactory(Provider transactionProvider, Provider dispatchersProviderProvider) {
    this.transactionProvider = transactionProvider;
    this.dispatchersProviderProvider = dispatchersProviderProvider;
  }

  public static NumberExpirySchedulerFactory create(Provider transactionProvider,
      Provider dispatchersProviderProvider) {
    return new NumberExpirySchedulerFactory(transactionProvider, dispatchersProviderProvider);
  }

  /**
   * Lets code that already holds both dependencies build a scheduler directly, with no providers
   * involved.
   */
  public static NumberExpiryScheduler newInstance(NumbersDBTransaction transaction,
      DispatchersProvider dispatchersProvider) {
    return new NumberExpiryScheduler(transaction, dispatchersProvider);
  }

  @Override
  public NumberExpiryScheduler get() {
    // Both dependencies are fetched fresh from their providers on each call, in constructor order:
    // transaction first, then dispatchers.
    return newInstance((NumbersDBTransaction) transactionProvider.get(), (DispatchersProvider) dispatchersProviderProvider.get());
  }
}
