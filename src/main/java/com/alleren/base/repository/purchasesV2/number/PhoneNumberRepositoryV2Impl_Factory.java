/*
 * Builds PhoneNumberRepositoryV2Impl objects for Dagger. create keeps a provider for the
 * NumbersDBTransaction and one for the DispatchersProvider, and each get() call reads one value
 * from each provider and passes them to newInstance, which runs the constructor. Callers holding
 * both dependencies can call newInstance directly instead.
 */
package com.alleren.base.repository.purchasesV2.number;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.database.NumbersDBTransaction;

import app.analytics3.DispatchersProvider;


public final class PhoneNumberRepositoryV2Impl_Factory implements Factory {
  private final Provider numbersDBTransactionProvider;

  private final Provider dispatchersProvider;

  private PhoneNumberRepositoryV2Impl_Factory(Provider numbersDBTransactionProvider,
      Provider dispatchersProvider) {
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static PhoneNumberRepositoryV2Impl_Factory create(
      Provider numbersDBTransactionProvider, Provider dispatchersProvider) {
    return new PhoneNumberRepositoryV2Impl_Factory(numbersDBTransactionProvider, dispatchersProvider);
  }

  public static PhoneNumberRepositoryV2Impl newInstance(NumbersDBTransaction numbersDBTransaction,
      DispatchersProvider dispatchers) {
    return new PhoneNumberRepositoryV2Impl(numbersDBTransaction, dispatchers);
  }

  @Override
  public PhoneNumberRepositoryV2Impl get() {
    // The raw providers return Object, so both values are cast to the constructor's parameter
    // types; a wrongly bound provider fails here with ClassCastException.
    return newInstance((NumbersDBTransaction) this.numbersDBTransactionProvider.get(), (DispatchersProvider) this.dispatchersProvider.get());
  }
}
