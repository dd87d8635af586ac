/*
 * Upgrades to schema version 56 by adding the RestoreFeeActiveAt and RestoreFee columns, both
 * typed as text, to the numbers table through safeAddColumn.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV56 extends Migration {

    @Override
    public Integer getVersion() { return 56; }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG,"UPGRADING TO " + getVersion());

        // add the restore fee columns
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.RestoreFeeActiveAt.columnName, typeText);
        // Column names are read from PhoneNumberDao, so they follow the DAO's mapping.
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.RestoreFee.columnName, typeText);
    }
}
