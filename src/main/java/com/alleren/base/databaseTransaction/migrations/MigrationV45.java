/*
 * Adds an updatedAt LONG column to the sender_key table for schema version 45, with the column
 * name written as a literal rather than taken from a DAO.
 */
package com.alleren.base.databaseTransaction.migrations;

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
