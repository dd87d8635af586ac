/*
 * Reports version 48, so the schema number advances even though runMigration only writes a log
 * line.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * version bump only.  DO NOT remove
 */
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
