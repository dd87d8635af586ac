/*
 * Adds one TEXT column to events, named by EventDao's Phone property; it fails if the column
 * already exists, because addColumn does no existence check.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.EventDao;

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
