/*
 * Adds two columns to the numbers table for schema version 44: ReleasesAt as LONG and
 * ShownRestoreNotification as INTEGER, both named from PhoneNumberDao's property metadata.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV44 extends Migration {


    @Override
    public Integer getVersion() {
        return 44;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 44");

        db.execSQL(addColumn("numbers", PhoneNumberDao.Properties.ReleasesAt.columnName, typeLong) + endStatement);
        db.execSQL(addColumn("numbers", PhoneNumberDao.Properties.ShownRestoreNotification.columnName, typeInteger) + endStatement);
    }
}
