/*
 * Builds AccountDeletionDatabaseTransactions for Dagger. create stores four providers, and each
 * get call asks every provider for a value and passes the values to newInstance, which calls the
 * constructor, so each get returns a new object.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.greenrobot.greendao.database.Database;


import app.reminders.PurchaseReminderScheduler;
import app.reminders.SubscriptionReminderScheduler;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;

public final class AccountDeletionDatabaseTransactions_Factory implements Factory {
    private final Provider databaseProvider;

    private final Provider subscriptionReminderSchedulerProvider;

    private final Provider numberStatusWorkManagementProvider;

    private final Provider purchaseReminderSchedulerProvider;

    private AccountDeletionDatabaseTransactions_Factory(
        Provider databaseProvider,
        Provider subscriptionReminderSchedulerProvider,
        Provider numberStatusWorkManagementProvider,
        Provider purchaseReminderSchedulerProvider) {
        this.databaseProvider = databaseProvider;
        this.subscriptionReminderSchedulerProvider = subscriptionReminderSchedulerProvider;
        this.numberStatusWorkManagementProvider = numberStatusWorkManagementProvider;
        this.purchaseReminderSchedulerProvider = purchaseReminderSchedulerProvider;
    }

    public static AccountDeletionDatabaseTransactions_Factory create(
        Provider databaseProvider,
        Provider subscriptionReminderSchedulerProvider,
        Provider numberStatusWorkManagementProvider,
        Provider purchaseReminderSchedulerProvider) {
        return new AccountDeletionDatabaseTransactions_Factory(databaseProvider, subscriptionReminderSchedulerProvider, numberStatusWorkManagementProvider, purchaseReminderSchedulerProvider);
    }

    /**
     * The parameter order matches the constructor: database, subscription reminders, number expiry
     * scheduler, purchase reminders; the NumberExpiryScheduler is the value that becomes
     * numberStatusWorkManagement.
     */
    public static AccountDeletionDatabaseTransactions newInstance(Database database, SubscriptionReminderScheduler subscriptionReminderScheduler, NumberExpiryScheduler numberStatusWorkManagement, PurchaseReminderScheduler purchaseReminderScheduler) {
        return new AccountDeletionDatabaseTransactions(database, subscriptionReminderScheduler, numberStatusWorkManagement, purchaseReminderScheduler);
    }

    @Override
    public AccountDeletionDatabaseTransactions get() {
        // The providers are raw, so each result is cast to the constructor's parameter type, and a
        // provider of the wrong type fails here with ClassCastException; the providers are queried
        // in argument order.
        return newInstance((Database) databaseProvider.get(), (SubscriptionReminderScheduler) subscriptionReminderSchedulerProvider.get(), (NumberExpiryScheduler) numberStatusWorkManagementProvider.get(), (PurchaseReminderScheduler) purchaseReminderSchedulerProvider.get());
    }
}
