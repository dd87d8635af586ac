/*
 * Builds PhoneNumberRepository objects from providers of a NumbersDBTransaction, a
 * NumbersDBNotifier and a DispatchersProvider. create keeps the three providers. get pulls one
 * value from each, casts it and passes the values to newInstance, which calls the constructor, so
 * every get yields a new repository.
 */
package com.alleren.base.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import app.analytics3.DispatchersProvider;


public final class PhoneNumberRepository_Factory implements Factory {
  private final Provider numbersDBTransactionProvider;

  private final Provider numbersDBNotifierProvider;

  private final Provider dispatchersProvider;

  private PhoneNumberRepository_Factory(Provider numbersDBTransactionProvider,
      Provider numbersDBNotifierProvider, Provider dispatchersProvider) {
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.numbersDBNotifierProvider = numbersDBNotifierProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * The providers are matched by position: passing the transaction and notifier providers in
   * swapped order still compiles, since both are raw Provider, but get then fails its casts.
   */
  public static PhoneNumberRepository_Factory create(Provider numbersDBTransactionProvider,
      Provider numbersDBNotifierProvider, Provider dispatchersProvider) {
    return new PhoneNumberRepository_Factory(numbersDBTransactionProvider, numbersDBNotifierProvider, dispatchersProvider);
  }

  /**
   * Builds the repository directly from ready values, skipping the providers, which is also what
   * get relies on after casting.
   */
  public static PhoneNumberRepository newInstance(NumbersDBTransaction numbersDBTransaction,
      NumbersDBNotifier numbersDBNotifier, DispatchersProvider dispatchers) {
    return new PhoneNumberRepository(numbersDBTransaction, numbersDBNotifier, dispatchers);
  }

  @Override
  public PhoneNumberRepository get() {
    return newInstance((NumbersDBTransaction) numbersDBTransactionProvider.get(), (NumbersDBNotifier) numbersDBNotifierProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}
