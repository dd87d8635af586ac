/*
 * Reads and writes Account rows through the AccountDao taken from the DaoSession. Saved or updated
 * accounts can be announced on the default EventBus as MutableAccountHolder events. Before
 * writing, save always looks up the current signed-in account with find; update does so too unless
 * overwriteSyncState is true. That account's completedFirstSync and deviceId are then copied into
 * the incoming account wherever those are null, so a write keeps the existing sync state.
 */
package com.alleren.base.repository.database;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.Account;

import app.accounts.MutableAccountHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountsDBTransaction {

    private AccountDao accountDao;

    public AccountsDBTransaction(DaoSession daoSession){
        this.accountDao = daoSession.getAccountDao();
    }

    private AccountDao getDAO(){
        return this.accountDao;
    }

    /**
     * The source is the signed-in account returned by find, which need not share newAccount's id.
     * A null existing leaves newAccount unchanged.
     */
    private void setSyncFieldsToSameAs(Account newAccount, Account existing) {
        // Carry over the sync state of the existing account where the new one has none.
        if(newAccount.getCompletedFirstSync() == null && existing != null) {
            newAccount.setCompletedFirstSync(existing.getCompletedFirstSync());
        }
        if(newAccount.getDeviceId() == null && existing != null) {
            newAccount.setDeviceId(existing.getDeviceId());
        }
    }

    public Account find() {
        // limit(1) keeps unique() to at most one row when several accounts are signed in. It
        // returns null when no account is signed in.
        return getDAO().queryBuilder().where(AccountDao.Properties.SignedIn.eq(true)).limit(1).unique();
    }

    public List<Account> findAllSignedIn() {
        return getDAO().queryBuilder().where(AccountDao.Properties.SignedIn.eq(true)).list();
    }

    public Account findById(String accountId) {
        return getDAO().queryBuilder().where(AccountDao.Properties.Id.eq(accountId)).unique();
    }

    public void forceUpdateFromList(List<Account> accounts) {
        // Updates all given accounts in one transaction, without the sync-field carry-over that
        // save and update perform.
        getDAO().updateInTx(accounts);
    }

    public void save(@NonNull Account account, @NonNull boolean updateAndPost) {
        Account existing = find();
        setSyncFieldsToSameAs(account, existing);
        // insertOrReplace writes the account whether or not its row already exists.
        getDAO().insertOrReplace(account);
        if(updateAndPost) {
            EventBus.getDefault().post(new MutableAccountHolder(account));
        }
    }

    public void update(Account account, boolean updateAndPost, boolean overwriteSyncState) {
        Account existing = find();
        // With overwriteSyncState true, the account's null sync fields are written as they are
        // instead of being filled in.
        if (!overwriteSyncState) {
            setSyncFieldsToSameAs(account, existing);
        }
        getDAO().update(account);
        if(updateAndPost) {
            EventBus.getDefault().post(new MutableAccountHolder(account));
        }
    }

}
