package com.alleren.base.repository.purchasesV2.number;

import com.alleren.base.repository.database.NumbersDBTransaction;

import app.analytics3.DispatchersProvider;

import di.Provider;
import di.DependencyProvider;

/**
 * Supplies a fresh PhoneNumberRepositoryV2Impl on every get(); the database transaction and
 * dispatchers are resolved only when get() runs.
 */
public final class PhoneNumberRepositoryV2Impl_Factory implements Provider {
  private final DependencyProvider numbersDBTransactionProvider;

  private final DependencyProvider dispatchersProvider;

  private PhoneNumberRepositoryV2Impl_Factory(DependencyProvider numbersDBTransactionProvider,
      DependencyProvider dispatchersProvider) {
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static PhoneNumberRepositoryV2Impl_Factory create(
      DependencyProvider numbersDBTransactionProvider, DependencyProvider dispatchersProvider) {
    return new PhoneNumberRepositoryV2Impl_Factory(numbersDBTransactionProvider, dispatchersProvider);
  }

  public static PhoneNumberRepositoryV2Impl newInstance(NumbersDBTransaction numbersDBTransaction,
      DispatchersProvider dispatchers) {
    return new PhoneNumberRepositoryV2Impl(numbersDBTransaction, dispatchers);
  }

  @Override
  public PhoneNumberRepositoryV2Impl get() {
    // The first provider must yield a NumbersDBTransaction and the second a DispatchersProvider,
    // or the cast fails at runtime.
    return newInstance((NumbersDBTransaction) this.numbersDBTransactionProvider.get(), (DispatchersProvider) this.dispatchersProvider.get());
  }
}
