/*
 * Fills the dependency fields of a ChoosePackageFragment from four Dagger providers. create wraps
 * the providers once. Each injectMembers call then asks every provider for a value and passes it
 * to the matching static inject method, which assigns the field directly, so those fields must be
 * visible within this package rather than private. The static inject methods can also be called on
 * their own to set a single field.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BalanceBarFactory;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class ChoosePackageFragment_MembersInjector implements MembersInjector {
  private final Provider accountManagerProvider;

  private final Provider factoryProvider;

  private final Provider balanceBarViewObjectFactoryProvider;

  private final Provider numbersDBTransactionProvider;

  /**
   * Private, so instances come only through create.
   */
  private ChoosePackageFragment_MembersInjector(
      Provider accountManagerProvider, Provider factoryProvider,
      Provider balanceBarViewObjectFactoryProvider,
      Provider numbersDBTransactionProvider) {

    this.accountManagerProvider = accountManagerProvider;
    this.factoryProvider = factoryProvider;
    this.balanceBarViewObjectFactoryProvider = balanceBarViewObjectFactoryProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
  }

  public static MembersInjector create(
      Provider accountManagerProvider, Provider factoryProvider,
      Provider balanceBarViewObjectFactoryProvider,
      Provider numbersDBTransactionProvider) {
    return new ChoosePackageFragment_MembersInjector(
        accountManagerProvider,
        factoryProvider,
        balanceBarViewObjectFactoryProvider,
        numbersDBTransactionProvider);
  }

  public static void injectAccountManager(
      ChoosePackageFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectFactory(
      ChoosePackageFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectBalanceBarViewObjectFactory(
      ChoosePackageFragment instance, BalanceBarFactory balanceBarViewObjectFactory) {
    instance.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
  }

  public static void injectNumbersDBTransaction(
      ChoosePackageFragment instance, NumbersDBTransaction numbersDBTransaction) {
    instance.numbersDBTransaction = numbersDBTransaction;
  }

  /**
   * The raw MembersInjector entry point; any instance that is not a ChoosePackageFragment fails
   * the cast with a ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((ChoosePackageFragment) instance);
  }

  /**
   * Providers are read in the order account manager, view-model factory, balance bar factory,
   * database transaction. Each call fetches values from them again, so whether the fragment shares
   * instances with other objects depends on how each provider is scoped.
   */
  public void injectMembers(ChoosePackageFragment instance) {
    injectAccountManager(instance, (AccountManager) accountManagerProvider.get());
    injectFactory(instance, (ViewModelProvider.Factory) factoryProvider.get());
    injectBalanceBarViewObjectFactory(
        instance, (BalanceBarFactory) balanceBarViewObjectFactoryProvider.get());
    injectNumbersDBTransaction(
        instance, (NumbersDBTransaction) numbersDBTransactionProvider.get());
  }
}
