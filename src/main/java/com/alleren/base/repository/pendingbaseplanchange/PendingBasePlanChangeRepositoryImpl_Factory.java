/*
 * Supplies PendingBasePlanChangeRepositoryImpl to Dagger from two providers, one for the
 * pending-plan-change database transaction and one for DispatchersProvider. create only stores the
 * providers. Each get resolves both, casts them and passes them to newInstance, so object sharing
 * follows the providers' scoping.
 */
package com.alleren.base.repository.pendingbaseplanchange;

import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingBasePlanChangeRepositoryImpl_Factory implements Factory {
  private final Provider pendingBasePlanChangeDbTransactionProvider;

  private final Provider dispatchersProvider;

  private PendingBasePlanChangeRepositoryImpl_Factory(
      Provider pendingBasePlanChangeDbTransactionProvider,
      Provider dispatchersProvider) {
    this.pendingBasePlanChangeDbTransactionProvider = pendingBasePlanChangeDbTransactionProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public PendingBasePlanChangeRepositoryImpl get() {
    // The casts check the untyped provider values at call time; a provider yielding another type
    // fails here with a ClassCastException. The arguments follow newInstance's order.
    return newInstance((PendingBasePlanChangeDbTransaction) pendingBasePlanChangeDbTransactionProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }

  public static PendingBasePlanChangeRepositoryImpl_Factory create(
      Provider pendingBasePlanChangeDbTransactionProvider,
      Provider dispatchersProvider) {
    return new PendingBasePlanChangeRepositoryImpl_Factory(pendingBasePlanChangeDbTransactionProvider, dispatchersProvider);
  }

  /**
   * Lets code that already holds both dependencies construct the repository without the factory or
   * its providers.
   */
  public static PendingBasePlanChangeRepositoryImpl newInstance(PendingBasePlanChangeDbTransaction pendingBasePlanChangeDbTransaction, DispatchersProvider dispatchersProvider) {
    return new PendingBasePlanChangeRepositoryImpl(pendingBasePlanChangeDbTransaction, dispatchersProvider);
  }
}
