/*
 * Removes one account's rows from the local tables listed in deleteTableEntries. That method stops
 * two sets of scheduled alarms, deletes the account's rows table by table through
 * deleteAllByAccountID, and clears the initial sync status. It then removes locally stored event
 * attachments and event rows, and deletes the accounts row last. The number cache is cleared
 * afterwards in every case.
 */
package com.alleren.base.databaseTransaction;

import android.database.SQLException;

import com.alleren.base.AllerenApp;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;

import javax.inject.Inject;

import org.greenrobot.greendao.database.Database;

/**
 * A simple class that removes an account's rows from all tables when we need
 * to delete a user account.
 *
 */

public class AccountDeletionDatabaseTransactions {
    private Database database;
    private final InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;

    @Inject
    public AccountDeletionDatabaseTransactions(Database database, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
        this.database = database;
        this.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
    }

    /**
     * The first exception skips every later step, is logged and does not reach the caller. Rows
     * deleted before it stay deleted, and clearNumberCache still runs because it sits outside the
     * try.
     */
    public void deleteTableEntries(String accountId) {
        try {
            ExpiredNumberJobService.unregisterAlarms();
            SubscriptionReminderJobService.unregisterAlarms();
            deleteAllByAccountID("account_integrations", AccountIntegrationDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("auto_reply_table", AutoReplyRuleDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("blocked_numbers", BlockedNumberDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("contacts", AddressBookContactDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("conversations", ConversationDao.Properties.AccId.columnName, accountId);
            deleteAllByAccountID("numbers", PhoneNumberDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("purchase_requests", PurchaseRequestDao.Properties.AccId.columnName, accountId);
            deleteAllByAccountID("account_subscription", AccountSubscriptionDao.Properties.Acc.columnName, accountId);
            deleteAllByAccountID("settings", SettingDao.Properties.AccountId.columnName, accountId);
            deleteAllByAccountID("number_data", PhoneNumberDataDao.Properties.Acc.columnName, accountId);
            initialSyncStatusDBTransaction.clearStatus();

            // Runs while the account's event rows still exist, before the delete on the next line.
            EventsDBTransaction.cleanUpEventsWithLocalAttachment(accountId);
            deleteAllByAccountID("events", EventDao.Properties.Acc.columnName, accountId);
            // The accounts row goes last and is matched on its own id column rather than on an
            // account reference column.
            deleteAllByAccountID(AccountDao.TABLENAME, AccountDao.Properties.Id.columnName, accountId);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoggingHelper.logException(ex);
        }

        // finally, clear the cache
        AllerenApp.instance.clearNumberCache();
    }

    /**
     * Table and column names are concatenated into the SQL; here they are always literals or DAO
     * column names. The account id is bound as a parameter, and synchronized serialises the
     * deletes made through this instance.
     */
    private synchronized void deleteAllByAccountID(String table, String columnName, String accountId) throws SQLException {
        database.execSQL("DELETE FROM " + table + " where " + columnName + " = ?", new Object[]{accountId});
    }


}
