/*
 * Adds the CountryCode text column to the numbers table for schema version 50, named from
 * PhoneNumberDao's property metadata.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.PhoneNumberDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV50 extends Migration {


    @Override
    public Integer getVersion() {
        return 50;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 50");

        db.execSQL(addColumn("numbers", PhoneNumberDao.Properties.CountryCode.columnName, typeText) + endStatement);
    }
}
