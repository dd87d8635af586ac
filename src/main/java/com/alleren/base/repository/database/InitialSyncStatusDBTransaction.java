/*
 * Wraps the session's InitialSyncStatus DAO so callers treat the table as a single record. save
 * inserts or replaces by the startTime key, getInitialSyncStatus returns the first loaded row or
 * null when the table is empty, and clearStatus deletes all rows.
 */
package com.alleren.base.repository.database;

import com.alleren.base.repository.database.entities.InitialSyncStatus;

import java.util.List;

public class InitialSyncStatusDBTransaction {
    private InitialSyncStatusDao initialSyncStatusDao;
    public InitialSyncStatusDBTransaction(DaoSession daoSession) {
        this.initialSyncStatusDao = daoSession.getInitialSyncStatusDao();
    }

    private InitialSyncStatusDao getDAO() {
        return initialSyncStatusDao;
    }

    public void clearStatus() {
        getDAO().deleteAll();
    }

    public InitialSyncStatus getInitialSyncStatus() {
        List<InitialSyncStatus> syncStatusList = getDAO().loadAll();
        if(syncStatusList.size() == 0) return null;

        return syncStatusList.get(0);
    }

    public void save(InitialSyncStatus status) {
        getDAO().insertOrReplace(status);
    }
}
