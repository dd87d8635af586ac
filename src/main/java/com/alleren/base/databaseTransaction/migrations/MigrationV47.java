/*
 * Adds the CreatedAt LONG column to account_subscription for schema version 47. It needs
 * MigrationV46 to have run first, because that migration creates the table.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.AccountSubscriptionDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV47 extends Migration {


    @Override
    public Integer getVersion() {
        return 47;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 47");

        db.execSQL(addColumn("account_subscription", AccountSubscriptionDao.Properties.CreatedAt.columnName, typeLong) + endStatement);
    }
}
