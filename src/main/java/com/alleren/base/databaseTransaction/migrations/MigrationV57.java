/*
 * Upgrades to schema version 57 by adding the ShownRestoreFeeNotification column, typed as
 * integer, to the numbers table through safeAddColumn, taking its name from PhoneNumberDao.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV57 extends Migration {

    @Override
    public Integer getVersion() { return 57; }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG,"UPGRADING TO " + getVersion());

        //To show shown_restore_fee_notification
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.ShownRestoreFeeNotification.columnName, typeInteger);

    }
}
