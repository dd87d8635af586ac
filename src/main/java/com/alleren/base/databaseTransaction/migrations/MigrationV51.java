/*
 * Adds the StoreId text column to purchase_requests for schema version 51. The log line takes its
 * number from getVersion, so it always matches the version returned.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.PurchaseRequestDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV51 extends Migration {

    @Override
    public Integer getVersion() {
        return 51;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        db.execSQL(addColumn("purchase_requests", PurchaseRequestDao.Properties.StoreId.columnName, typeText) + endStatement);
    }
}
