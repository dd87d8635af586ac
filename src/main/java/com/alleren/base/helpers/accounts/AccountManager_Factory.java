/*
 * Dagger Factory for AccountManager, holding one Provider per constructor dependency. Each get()
 * asks every provider for a value and passes the values to the constructor, so each call yields a
 * new AccountManager that registers itself on the EventBus. create builds the factory from
 * providers, while newAccountManager skips providers and takes ready instances.
 */
package com.alleren.base.helpers.accounts;

import android.content.SharedPreferences;

import com.alleren.base.databaseTransaction.AccountDeletionDatabaseTransactions;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Field order matches the AccountManager constructor's parameter order, which get() relies on.
 */
public final class AccountManager_Factory implements Factory<AccountManager> {
  private final Provider<AccountsDBTransaction> accountsDBTransactionProvider;

  private final Provider<AccountDeletionDatabaseTransactions> accountDeletionDatabaseTransactionsProvider;

  private final Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public AccountManager_Factory(
      Provider<AccountsDBTransaction> accountsDBTransactionProvider,
      Provider<AccountDeletionDatabaseTransactions> accountDeletionDatabaseTransactionsProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountsDBTransactionProvider = accountsDBTransactionProvider;
    this.accountDeletionDatabaseTransactionsProvider = accountDeletionDatabaseTransactionsProvider;
    this.initialSyncStatusDBTransactionProvider = initialSyncStatusDBTransactionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AccountManager get() {
    // The providers are read at call time, not when the factory is built, so every get() takes
    // fresh values from them.
    return new AccountManager(accountsDBTransactionProvider.get(), accountDeletionDatabaseTransactionsProvider.get(), initialSyncStatusDBTransactionProvider.get(), settingsProvider.get());
  }

  /**
   * Static entry point for building the factory. It does the same as calling the constructor.
   */
  public static AccountManager_Factory create(
      Provider<AccountsDBTransaction> accountsDBTransactionProvider,
      Provider<AccountDeletionDatabaseTransactions> accountDeletionDatabaseTransactionsProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new AccountManager_Factory(accountsDBTransactionProvider, accountDeletionDatabaseTransactionsProvider, initialSyncStatusDBTransactionProvider, settingsProvider);
  }

  /**
   * Builds an AccountManager straight from existing instances, with no Provider involved.
   */
  public static AccountManager newAccountManager(AccountsDBTransaction accountsDBTransaction,
      AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction, SharedPreferences settings) {
    return new AccountManager(accountsDBTransaction, accountDeletionDatabaseTransactions, initialSyncStatusDBTransaction, settings);
  }
}
