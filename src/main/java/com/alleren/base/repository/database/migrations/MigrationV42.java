/*
 * Adds five nullable local-file columns to the events table, three TEXT and two LONG, taking each
 * column name from the generated EventDao properties so the schema matches the entity mapping.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.EventDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV42 extends Migration {

	@Override
	public Integer getVersion() {
		return 42;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO 42");
		// Uses plain addColumn rather than safeAddColumn, so each column must not already exist or
		// SQLite rejects the statement.
		db.execSQL(addColumn("events", EventDao.Properties.LocalFileLocation.columnName, typeText) + endStatement);
		db.execSQL(addColumn("events", EventDao.Properties.LocalFileKey.columnName, typeText) + endStatement);
		db.execSQL(addColumn("events", EventDao.Properties.LocalThumbnailLocation.columnName, typeText) + endStatement);
		db.execSQL(addColumn("events", EventDao.Properties.LocalFileTimeStamp.columnName, typeLong) + endStatement);
		db.execSQL(addColumn("events", EventDao.Properties.LocalError.columnName, typeLong) + endStatement);
	}
}
