/*
 * Stores and queries blocked numbers through greenDAO for the account returned by
 * AllerenApp.Companion.getAccountId(). Single save and delete can post a BlockedNumberEvent,
 * deleteFromList posts one BlockedNumbersEvent for the whole batch, and the bulk methods post
 * nothing.
 */
package com.alleren.base.repository.database;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.BlockedNumber;

import java.util.ArrayList;
import java.util.List;

import app.events.BlockedNumberEvent;
import app.events.BlockedNumbersEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

public class BlockedNumbersDBTransaction {

    private final BlockedNumberDao blockedNumberDao;

    public BlockedNumbersDBTransaction(DaoSession daoSession) {
        // The DAO is taken from the session once here, so this object keeps using that session for
        // its whole lifetime.
        blockedNumberDao = daoSession.getBlockedNumberDao();
    }

    private BlockedNumberDao getDAO()  {
        return this.blockedNumberDao;
    }


    /**
     * Counts only rows whose Acc column equals the current account id, without loading the
     * entities.
     */
    public long blockedNumberCount() {
        return getDAO().queryBuilder()
                .where(BlockedNumberDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .count();
    }

    public void bulkDelete(@NonNull List<BlockedNumber> blockedNumbers) {
        // An empty list skips the call; a non-empty one is deleted in a single transaction and
        // posts no event.
        if(blockedNumbers.size() > 0)
            getDAO().deleteInTx(blockedNumbers);
    }

    public void bulkSave(@NonNull List<BlockedNumber> blockedNumbers) {
        if(blockedNumbers.size() > 0)
            getDAO().insertOrReplaceInTx(blockedNumbers);
    }

    public void delete(BlockedNumber blockedNumber, boolean notify) {
        getDAO().delete(blockedNumber);
        if(notify)
            EventBus.getDefault().post(new BlockedNumberEvent(blockedNumber, EntityAction.DELETE));
    }

    public void deleteFromList(List<?> items) {
        List<BlockedNumber> items2Delete = new ArrayList<>();
        for(Object object: items) {
            // Mixed input is accepted: entities are deleted as given, strings are looked up by
            // number for the current account, and anything else is skipped. For example, ["123",
            // entity, 5] deletes the entity plus the stored row for 123 if one exists, and ignores
            // 5.
            if (object instanceof BlockedNumber)
                items2Delete.add((BlockedNumber) object);
            else if (object instanceof String) {
                BlockedNumber number = find ((String)object);
                if(number != null)
                    items2Delete.add(number);
            }
        }
        // No event is posted when nothing matched.
        if(items2Delete.size() > 0) {
            getDAO().deleteInTx(items2Delete);
            EventBus.getDefault().post(new BlockedNumbersEvent(items2Delete, EntityAction.DELETE));
        }
    }

    public BlockedNumber find(String number) {
        if(number == null)
            return null;
        // unique() returns null when no row matches this account and number.
        return getDAO().queryBuilder()
                .where(BlockedNumberDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .where(BlockedNumberDao.Properties.Number.eq(number))
                .unique();
    }

    public List<BlockedNumber> findAll() {
        return getDAO().queryBuilder()
                .where(BlockedNumberDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .list();
    }

    public void save(@NonNull BlockedNumber blockedNumber, boolean notify) {
        getDAO().insertOrReplace(blockedNumber);
        if(notify)
            EventBus.getDefault().post(new BlockedNumberEvent(blockedNumber, EntityAction.SAVE));
    }
}
