/*
 * The steps must run in this order: the rename frees the events name, the create sets up the new
 * schema, the INSERT copies every row across, and the temporary table is dropped only after the
 * copy. This route is needed because SQLite's ALTER TABLE cannot reorder or retype columns.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * rebuild the events table with a new column order, copying its rows through a temporary table.
 */
public class MigrationV49 extends Migration {


    @Override
    public Integer getVersion() {
        return 49;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 49");


        String tmpTable = "events" + "_tempTable";
        db.execSQL(renameTable("events", tmpTable));
        // Columns marked NOT NULL here need a value in every copied row. The two local columns
        // that MigrationV42 added as LONG are declared here as INTEGER.
        db.execSQL("CREATE TABLE events (acc TEXT,_id INTEGER PRIMARY KEY AUTOINCREMENT ,id TEXT,type INTEGER,number TEXT,otherNumber TEXT,phoneId TEXT,conversationId TEXT,text TEXT,url TEXT,duration INTEGER NOT NULL ,isRead INTEGER NOT NULL ,status INTEGER NOT NULL ,state TEXT,timestamp INTEGER NOT NULL ,deletedAt INTEGER NOT NULL ,updatedAt INTEGER NOT NULL ,mediaType TEXT,mediaThumbnail TEXT,direction INTEGER,burnDuration INTEGER NOT NULL ,attachmentEncryptionKey TEXT,localFileLocation TEXT,localThumbnailLocation TEXT,localFileKey TEXT,localFileTimeStamp INTEGER,localError INTEGER);");
        // The INSERT has no target column list, so the SELECT must name all 27 columns in exactly
        // the new table's order. Copying _id keeps the existing row ids.
        db.execSQL("INSERT INTO events SELECT acc, _id, id, type, number, otherNumber, phoneId, conversationId, text, url, duration, isRead, "
                + "status, state, timestamp, deletedAt, updatedAt, mediaType, mediaThumbnail, direction, burnDuration, attachmentEncryptionKey, localFileLocation, "
                + "localThumbnailLocation ,localFileKey, localFileTimeStamp, localError FROM " + tmpTable);
        db.execSQL("DROP TABLE " + tmpTable);

    }
}
