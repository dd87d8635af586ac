/*
 * Moves the database to version 60 by creating the mediametadatas table, which stores mime type,
 * width, height, rotation and duration keyed by local file path, plus a unique index on that path.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV60 extends Migration {
    @Override
    public Integer getVersion() {
        return 60;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        // The key is text, and SQLite rejects NULL in such a primary key only because NOT NULL is
        // declared.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"mediametadatas\" (" +

                "\"localFileLocation\" TEXT PRIMARY KEY NOT NULL ," +
                "\"mimetype\" TEXT," +

                "\"width\" INTEGER," +
                "\"height\" INTEGER," +

                "\"rotation\" INTEGER," +
                "\"duration\" INTEGER" +

                ");"

        );
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_mediametadatas_localFileLocation ON \"mediametadatas\" (\"localFileLocation\" ASC);");


    }
}
