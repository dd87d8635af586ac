/*
 * Adds five local-file columns to the events table for schema version 42. The column names come
 * from EventDao's property metadata, so they match the generated entity. Plain addColumn is used
 * here, not safeAddColumn, so no check is made for a column that is already present.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.EventDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV42 extends Migration {


    @Override
    public Integer getVersion() {
        return 42;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 42");

        db.execSQL(addColumn("events", EventDao.Properties.LocalFileLocation.columnName, typeText) + endStatement);
        db.execSQL(addColumn("events", EventDao.Properties.LocalFileKey.columnName, typeText) + endStatement);
        db.execSQL(addColumn("events", EventDao.Properties.LocalThumbnailLocation.columnName, typeText) + endStatement);
        db.execSQL(addColumn("events", EventDao.Properties.LocalFileTimeStamp.columnName, typeLong) + endStatement);
        db.execSQL(addColumn("events", EventDao.Properties.LocalError.columnName, typeLong) + endStatement);

    }
}
