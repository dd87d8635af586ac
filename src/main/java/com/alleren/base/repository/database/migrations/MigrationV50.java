/*
 * Adds a TEXT column to numbers, named by PhoneNumberDao's CountryCode property; existing rows get
 * null because the type has no default.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.PhoneNumberDao;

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
