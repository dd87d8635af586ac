/*
 * Adds an updatedAt LONG column to sender_key, giving the column name literally rather than
 * through a DAO property constant.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV45 extends Migration {

	@Override
	public Integer getVersion() {
		return 45;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO 45");
		db.execSQL(addColumn("sender_key", "updatedAt", typeLong) + endStatement);
	}
}
