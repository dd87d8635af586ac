/*
 * Adds a LONG column to account_subscription, named by AccountSubscriptionDao's CreatedAt
 * property; the table must already exist, as created at version 46.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.AccountSubscriptionDao;

import org.greenrobot.greendao.database.Database;

public class MigrationV47 extends Migration {

	@Override
	public Integer getVersion() {
		return 47;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO 47");
		db.execSQL(addColumn("account_subscription", AccountSubscriptionDao.Properties.CreatedAt.columnName, typeLong) + endStatement);
	}
}
