/*
 * Moves the database to version 57 by adding the ShownRestoreFeeNotification integer column to the
 * numbers table via safeAddColumn, using the column name from the generated DAO properties.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV57 extends Migration {
    @Override
    public Integer getVersion() {
        return 57;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.ShownRestoreFeeNotification.columnName, typeInteger);

    }
}
