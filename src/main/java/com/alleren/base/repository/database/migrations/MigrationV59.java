/*
 * Moves the database to version 59 by creating the number_data table, keyed by an autoincrement
 * _id, together with its two indexes.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV59 extends Migration {
    @Override
    public Integer getVersion() {
        return 59;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        db.execSQL("CREATE TABLE IF NOT EXISTS \"number_data\" (" +

                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +

                "\"number_id\" TEXT," +
                "\"accountId\" TEXT," +

                "\"shown_mms_dialog\" INTEGER NOT NULL " +
                ");"

        );
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_number_data_number_id ON \"number_data\" (\"number_id\" ASC);");
        // Keeps at most one row per number_id and accountId pair, but SQLite treats NULLs as
        // distinct, so rows with a null in either column are not limited.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_number_data_number_id_accountId ON \"number_data\" (\"number_id\" ASC,\"accountId\" ASC);");

    }
}
