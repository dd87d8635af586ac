/*
 * Keeps the initial sync status as a single record, read and written through the generated
 * InitialSyncStatus DAO taken from the session once at construction.
 */
package com.alleren.base.databaseTransaction;

import com.alleren.base.models.server.InitialSyncStatus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InitialSyncStatusDBTransaction {

    private InitialSyncStatusDao initialSyncStatusDao;

    @Inject
    public InitialSyncStatusDBTransaction(DaoSession daoSession) {
        this.initialSyncStatusDao = daoSession.getInitialSyncStatusDao();
    }

    private InitialSyncStatusDao getDAO(){
        return initialSyncStatusDao;
    }

    public InitialSyncStatus getInitialSyncStatus(){
        List<InitialSyncStatus> initialSyncStatuses = getDAO().loadAll();
        // An empty table gives null; if several rows exist, only the first one returned by loadAll
        // is used and the rest are ignored.
        if(initialSyncStatuses.size() == 0){
            return null;
        } else {
            return initialSyncStatuses.get(0);
        }
    }

    public void save(InitialSyncStatus initialSyncStatus) {
        // insertOrReplace overwrites the row with the same key, or adds a new row if the key is
        // absent or unused.
        getDAO().insertOrReplace(initialSyncStatus);
    }

    public void clearStatus() {
        // Removes every row, so getInitialSyncStatus returns null until save is called again.
        getDAO().deleteAll();
    }

}
