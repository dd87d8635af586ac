/*
 * Fills the three injected fields of a NumberSummaryFragment from Dagger providers. create stores
 * the providers, and each injectMembers call asks every provider for a value and assigns account
 * manager, view model factory and balance bar factory in that order. The static inject methods set
 * one field each and can be called without an injector.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.repository.AccountManager;

import app.menu.BalanceBarFactory;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class NumberSummaryFragment_MembersInjector implements MembersInjector {
  private final Provider accountManagerProvider;

  private final Provider viewModelFactoryProvider;

  private final Provider balanceBarViewObjectFactoryProvider;

  private NumberSummaryFragment_MembersInjector(Provider accountManagerProvider, Provider viewModelFactoryProvider, Provider balanceBarViewObjectFactoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.balanceBarViewObjectFactoryProvider = balanceBarViewObjectFactoryProvider;
  }

  public static MembersInjector create(Provider accountManagerProvider, Provider viewModelFactoryProvider, Provider balanceBarViewObjectFactoryProvider) {
    return new NumberSummaryFragment_MembersInjector(accountManagerProvider, viewModelFactoryProvider, balanceBarViewObjectFactoryProvider);
  }

  /**
   * Untyped entry point; an instance that is not a NumberSummaryFragment fails the cast with
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((NumberSummaryFragment) instance);
  }

  public void injectMembers(NumberSummaryFragment instance) {
    // Providers are queried on every call, so whether the fragment gets a shared or fresh object
    // depends on each provider; the casts assume they yield the matching types.
    injectAccountManager(instance, (AccountManager) accountManagerProvider.get());
    injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
    injectBalanceBarViewObjectFactory(instance, (BalanceBarFactory) balanceBarViewObjectFactoryProvider.get());
  }

  public static void injectAccountManager(NumberSummaryFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectViewModelFactory(NumberSummaryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectBalanceBarViewObjectFactory(NumberSummaryFragment instance, BalanceBarFactory balanceBarViewObjectFactory) {
    instance.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
  }
}
