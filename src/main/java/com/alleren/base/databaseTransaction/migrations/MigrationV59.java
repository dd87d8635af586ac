/*
 * Upgrades to schema version 59 by creating the number_data table and its two indexes, all with IF
 * NOT EXISTS, so a rerun leaves an existing table and indexes unchanged.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV59 extends Migration {

    @Override
    public Integer getVersion() { return 59; }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG,"UPGRADING TO " + getVersion());


        //Create the number_data Table
        db.execSQL("CREATE TABLE IF NOT EXISTS \"number_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"number_id\" TEXT," +
                "\"accountId\" TEXT," +
                "\"shown_mms_dialog\" INTEGER NOT NULL );");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_number_data_number_id ON \"number_data\" (\"number_id\" ASC);");
        // Allows at most one row per (number_id, accountId) pair when both values are non-null,
        // since SQLite treats NULLs as distinct.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_number_data_number_id_accountId ON \"number_data\" (\"number_id\" ASC,\"accountId\" ASC);");
    }
}
