/*
 * Keeps version 51 in the sequence but changes nothing; running it only logs a debug message built
 * from getVersion.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV51 extends Migration {
	@Override
	public Integer getVersion() {
		return 51;
	}

	@Override
	public void runMigration(Database db) {
		android.util.Log.d(TAG, "UPGRADE TO "+ getVersion() + ", takes no action because PurchaseRequest is removed in more recent migrations.");
	}
}
