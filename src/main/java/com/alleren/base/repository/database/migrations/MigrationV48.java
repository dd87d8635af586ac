/*
 * Marks version 48 with no schema change; the migration only writes a debug log line.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV48 extends Migration {

	@Override
	public Integer getVersion() {
		return 48;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO 48");
	}
}
