/*
 * Reads and writes Account rows through the AccountDao taken from the DaoSession. find and
 * findAllSignedIn filter on the SignedIn flag, while findById filters on the id. save and update
 * first merge fields from the currently signed-in row, then write, and post an AccountUpdateEvent
 * when notify is true; AccountManager listens for that event. migrateAccount and
 * forceUpdateFromList write without merging or events.
 */
package com.alleren.base.helpers.accounts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.AccountDao;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.eventBus.accountEvents.AccountUpdateEvent;
import com.alleren.base.models.server.Account;
import com.alleren.base.services.DataService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Singleton
public class AccountsDBTransaction
{
    private AccountDao accountDao;

    @Inject
    public AccountsDBTransaction(DaoSession daoSession)
    {
        accountDao = daoSession.getAccountDao();
    }

    private AccountDao getDAO()
    {
        return accountDao;
    }

    @Nullable
    protected Account find()
    {
        // Unique query over signed-in rows, so at most one is expected. AccountManager.initialize
        // signs out the extras when there are several.
        return getDAO().queryBuilder().where(AccountDao.Properties.SignedIn.eq(true)).unique();
    }

    @Nullable
    protected Account findById(String id)
    {
        return getDAO().queryBuilder().where(AccountDao.Properties.Id.eq(id)).unique();
    }

    protected List<Account> findAllSignedIn()
    {
        return getDAO().queryBuilder().where(AccountDao.Properties.SignedIn.eq(true)).list();
    }

    protected void save(@NonNull Account account, @NonNull boolean notify)
    {
        // Merges from the signed-in row, which is not necessarily the row with this account's id.
        setSyncFieldsToSameAs(account, find());
        getDAO().insertOrReplace(account);

        if (notify)
        {
            EventBus.getDefault().post(new AccountUpdateEvent(account));
            // Only save also notifies DataService about the purchase-requests URL.
            DataService.notifyChange(AllerenApp.getPurchaseRequestsUrl());
        }

    }

    protected void update(Account account, boolean notify, boolean skipSyncFields)
    {
        // Loaded even when skipSyncFields is true, although in that case it is not used.
        Account account1 = find();

        if (!skipSyncFields)
        {
            setSyncFieldsToSameAs(account, account1);
        }

        getDAO().update(account);
        if (notify)
        {
            EventBus.getDefault().post(new AccountUpdateEvent(account));
        }

    }

    /**
     * Null first-sync and session fields are filled from the stored row, and non-null ones are
     * kept. When both password and username are set, the stored hash password replaces the
     * account's own. With no stored row, nothing changes.
     */
    private void setSyncFieldsToSameAs(Account account, Account storedAccount)
    {
        if (account.getCompletedFirstSync() == null && storedAccount != null)
        {
            account.setCompletedFirstSync(storedAccount.getCompletedFirstSync());
        }

        if (account.getDeviceSessionId() == null && storedAccount != null)
        {
            account.setDeviceSessionId(storedAccount.getDeviceSessionId());
        }

        if (account.getPassword() != null && account.getUsername() != null && storedAccount != null)
        {
            account.setHashPassword(storedAccount.getHashPassword());
        }

    }

    protected void migrateAccount(Account account)
    {
        getDAO().insertOrReplace(account);
    }

    protected void forceUpdateFromList(List<Account> accountList)
    {
        // Writes the whole list in one transaction, with no merging and no event.
        getDAO().updateInTx(accountList);
    }
}
