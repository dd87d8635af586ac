/*
 * Builds AccountManager instances for dependency injection from seven providers, one per
 * constructor parameter. create captures the providers. get pulls one value from each provider on
 * every call and passes the values to newInstance, which calls the AccountManager constructor
 * directly. That constructor registers with the default EventBus and runs initialize, so each get
 * returns a new, registered manager that has already read the accounts database.
 */
package com.alleren.base.repository;

import android.content.SharedPreferences;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.landing.google.GoogleSignOut;
import com.alleren.base.repository.database.AccountDeletionDatabaseTransactions;
import com.alleren.base.repository.database.AccountsDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics4.UserPropertiesTracker;

import app.reminders.SubscriptionReminderScheduler;

public final class AccountManager_Factory implements Factory {
  /**
   * The providers are raw, so get casts each value to its parameter type; a provider yielding a
   * different type fails there with ClassCastException.
   */
  private final Provider accountsDBTransactionProvider;

  private final Provider accountDeletionDatabaseTransactionsProvider;

  private final Provider settingsProvider;

  private final Provider subscriptionReminderSchedulerProvider;

  private final Provider numberStatusWorkManagementProvider;

  private final Provider firebaseAnalyticsTrackerProvider;

  private final Provider googleSignOutProvider;

  /**
   * Private, so instances come only from create.
   */
  private AccountManager_Factory(Provider accountsDBTransactionProvider,
      Provider accountDeletionDatabaseTransactionsProvider,
      Provider settingsProvider,
      Provider subscriptionReminderSchedulerProvider,
      Provider numberStatusWorkManagementProvider,
      Provider firebaseAnalyticsTrackerProvider,
      Provider googleSignOutProvider) {
    this.accountsDBTransactionProvider = accountsDBTransactionProvider;
    this.accountDeletionDatabaseTransactionsProvider = accountDeletionDatabaseTransactionsProvider;
    this.settingsProvider = settingsProvider;
    this.subscriptionReminderSchedulerProvider = subscriptionReminderSchedulerProvider;
    this.numberStatusWorkManagementProvider = numberStatusWorkManagementProvider;
    this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
    this.googleSignOutProvider = googleSignOutProvider;
  }

  @Override
  public AccountManager get() {
    // The casts follow the constructor's parameter order; swapping two providers of different
    // types fails at the cast, not at create.
    return newInstance((AccountsDBTransaction) accountsDBTransactionProvider.get(), (AccountDeletionDatabaseTransactions) accountDeletionDatabaseTransactionsProvider.get(), (SharedPreferences) settingsProvider.get(), (SubscriptionReminderScheduler) subscriptionReminderSchedulerProvider.get(), (NumberExpiryScheduler) numberStatusWorkManagementProvider.get(), (UserPropertiesTracker) firebaseAnalyticsTrackerProvider.get(), (GoogleSignOut) googleSignOutProvider.get());}

  public static AccountManager_Factory create(
      Provider accountsDBTransactionProvider,
      Provider accountDeletionDatabaseTransactionsProvider,
      Provider settingsProvider,
      Provider subscriptionReminderSchedulerProvider,
      Provider numberStatusWorkManagementProvider,
      Provider firebaseAnalyticsTrackerProvider,
      Provider googleSignOutProvider) {
    return new AccountManager_Factory(accountsDBTransactionProvider, accountDeletionDatabaseTransactionsProvider, settingsProvider, subscriptionReminderSchedulerProvider, numberStatusWorkManagementProvider, firebaseAnalyticsTrackerProvider, googleSignOutProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build a manager without providers;
   * it adds no checks of its own.
   */
  public static AccountManager newInstance(
      AccountsDBTransaction accountsDBTransaction,
      AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions,
      SharedPreferences settings, SubscriptionReminderScheduler subscriptionReminderScheduler,
      NumberExpiryScheduler numberStatusWorkManagement,
      UserPropertiesTracker firebaseAnalyticsTracker, GoogleSignOut googleSignOut) {
    return new AccountManager(accountsDBTransaction, accountDeletionDatabaseTransactions, settings, subscriptionReminderScheduler, numberStatusWorkManagement, firebaseAnalyticsTracker, googleSignOut);
  }
}
