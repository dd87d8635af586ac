/*
 * Removes everything stored for one account. It calls the number expiry scheduler, cancels
 * subscription and purchase reminders, drops one saved preference key, then deletes the account's
 * rows table by table and removes the accounts row last. Each delete goes through
 * deleteAllByAccountID with a column name taken from the matching DAO's Properties. An exception
 * is printed and logged and stops the remaining steps, and clearSessionState on the application
 * instance runs afterwards whether or not the deletions finished.
 */
package com.alleren.base.repository.database;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;

import org.greenrobot.greendao.database.Database;

import app.analytics4.ErrorLogger;

import app.reminders.PurchaseReminderScheduler;
import app.reminders.SubscriptionReminderScheduler;

public class AccountDeletionDatabaseTransactions {

    private Database database;
    private SubscriptionReminderScheduler subscriptionReminderScheduler;
    private NumberExpiryScheduler numberStatusWorkManagement;
    private PurchaseReminderScheduler purchaseReminderScheduler;

    public AccountDeletionDatabaseTransactions(Database database,
                                               SubscriptionReminderScheduler subscriptionReminderScheduler,
                                               NumberExpiryScheduler numberStatusWorkManagement,
                                               PurchaseReminderScheduler purchaseReminderScheduler) {

        this.database = database;
        this.subscriptionReminderScheduler = subscriptionReminderScheduler;
        this.numberStatusWorkManagement = numberStatusWorkManagement;
        this.purchaseReminderScheduler = purchaseReminderScheduler;
    }

    private synchronized void deleteAllByAccountID(String tableName, String accIdParam, String accountID) {
        // Table and column names cannot be bound as SQL parameters, so they are concatenated into
        // the statement, and only the account id goes through the ? placeholder. The method is
        // synchronized on this object, so two deletes through the same instance do not interleave.
        database.execSQL("DELETE FROM " + tableName + " where " + accIdParam + " = ?", new Object[]{accountID});
    }

    public void deleteTableEntries(String accountID) {

        // No database transaction is opened here, so when a step throws, the deletions already
        // done remain and the later ones are skipped. The steps run in the order written: event
        // attachments are cleaned up while the event rows still exist, and the accounts row goes
        // last.
        try {

            numberStatusWorkManagement.scheduleForAccounts();
            subscriptionReminderScheduler.cancelAllReminders();
            purchaseReminderScheduler.cancel();

            // apply writes the removal to storage in the background and returns at once.
            AllerenApp.instance.sharedPreferences.edit().remove("lastShownNotificationTimestamp").apply();

            //Delete account integrations
            deleteAllByAccountID(
                    "account_integrations",
                    AccountIntegrationDao.Properties.Acc.columnName,
                    accountID
            );

            //Delete auto replies
            deleteAllByAccountID(
                    "auto_reply_table",
                    AutoReplyRuleDao.Properties.Acc.columnName,
                    accountID
            );

            //Delete blocked numbers
            deleteAllByAccountID(
                    "blocked_numbers",
                    BlockedNumberDao.Properties.Acc.columnName,
                    accountID
            );

            //Delete contacts
            deleteAllByAccountID(
                    "contacts",
                    AddressBookContactDao.Properties.Acc.columnName,
                    accountID
            );

            //Delete conversations
            deleteAllByAccountID(
                    "conversations",
                    ConversationDao.Properties.AccId.columnName,
                    accountID
            );

            //Delete phone numbers
            deleteAllByAccountID(
                    "numbers",
                    PhoneNumberDao.Properties.Acc.columnName,
                    accountID
            );

            // Delete account subscription
            deleteAllByAccountID(
                    "account_subscription",
                    AccountSubscriptionDao.Properties.Acc.columnName,
                    accountID
            );

            // Delete settings
            deleteAllByAccountID(
                    "settings",
                    SettingDao.Properties.AccountId.columnName,
                    accountID
            );

            // Delete phone number data
            deleteAllByAccountID(
                    "number_data",
                    PhoneNumberDataDao.Properties.Acc.columnName,
                    accountID
            );

            // Clean Up Events with attachments
            EventsDBTransaction.cleanUpEventsWithLocalAttachment(accountID);

            // Delete events
            deleteAllByAccountID(
                    "events",
                    EventDao.Properties.Acc.columnName,
                    accountID
            );

            //Delete account
            deleteAllByAccountID(
                    AccountDao.TABLENAME,
                    AccountDao.Properties.Id.columnName,
                    accountID
            );
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorLogger.logException(exception);
        }

        // This sits outside the try, so session state is cleared after a full deletion and after a
        // caught failure alike.
        AllerenApp.instance.clearSessionState();
    }

}
