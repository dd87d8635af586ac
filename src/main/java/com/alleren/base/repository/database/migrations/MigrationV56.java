/*
 * Moves the database to version 56 by adding two text columns, RestoreFeeActiveAt and RestoreFee,
 * to the numbers table through the base class's safeAddColumn helper, with column names taken from
 * the generated DAO properties.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV56 extends Migration {
    @Override
    public Integer getVersion() {
        return 56;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.RestoreFeeActiveAt.columnName, typeText);
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.RestoreFee.columnName, typeText);

    }
}
