package com.alleren.base.databaseTransaction;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.services.DataService;

public class PurchaseRequestsDBTransaction {

    private static PurchaseRequestDao getDAO(){
        return AllerenApp.instance.getAppComponent().daoSession().getPurchaseRequestDao();
    }

    /** Find the next entry to process
     *
     * @return PurchaseRequest if a record is found
     */
    public static PurchaseRequest findPurchaseRequestToProcess(){
        // Picks the single row for the current account with the newest lastAttemptAt. Rows with a
        // larger lastAttemptAt win, and ties fall to SQLite's order. limit(1) keeps unique() from
        // failing when several rows match. The result is null when the account has none.
        return  getDAO().queryBuilder()
                .orderDesc(PurchaseRequestDao.Properties.LastAttemptAt)
                .where(PurchaseRequestDao.Properties.AccId.eq(AllerenApp.instance.getAccountId()))
                .limit(1).unique();
    }

    /**
     * @param request new entry that needs to be saved
     * @param sync notify the content provider change list
     */
    public static void save(@NonNull PurchaseRequest request, @NonNull boolean sync){
        // Insert-or-replace overwrites any row with the same primaryKey. Under SQLite REPLACE it
        // also removes another row that shares this non-null transactionId.
        getDAO().insertOrReplace(request);
        // When false, the row is written but observers of the purchase-requests URL are not told.
        if(sync){
            DataService.notifyChange(AllerenApp.getPurchaseRequestsUrl());
        }
    }

    /**
     *
     * @param request the entry to be deleted
     */
    public static void delete(PurchaseRequest request){
        // Deletion goes by primary key. Observers are always notified, even if no row matched.
        getDAO().delete(request);
        DataService.notifyChange(AllerenApp.getPurchaseRequestsUrl());
    }
}
