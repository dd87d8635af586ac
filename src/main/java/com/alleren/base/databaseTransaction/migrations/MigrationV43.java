/*
 * Adds the Phone text column to the events table for schema version 43, with the name taken from
 * EventDao's property metadata.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.EventDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV43 extends Migration {


    @Override
    public Integer getVersion() {
        return 43;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 43");

        db.execSQL(addColumn("events", EventDao.Properties.Phone.columnName, typeText) + endStatement);
    }
}
