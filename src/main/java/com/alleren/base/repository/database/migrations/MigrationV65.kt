/*
 * Version 65 rebuilds conversations by renaming it to a temporary table, creating a new table,
 * copying the rows and dropping the temporary table. It then re-creates one unique index and one
 * plain index.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV65 : Migration() {

    override fun getVersion() = 65

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        val tempTableName = "conversations" + "_tempTable"
        db.execSQL(renameTable("conversations", tempTableName))
        // The new table declares created_at, deleted_at, status and latest_event_timestamp NOT
        // NULL, so a null in any of them in an old row makes the copy fail.
        db.execSQL("CREATE TABLE \"conversations\" (\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ,\"conversationId\" TEXT,\"type\" TEXT,\"phone_id\" TEXT,\"account_id\" TEXT,\"created_at\" INTEGER NOT NULL ,\"deleted_at\" INTEGER NOT NULL ,\"status\" INTEGER NOT NULL ,\"latest_event_id\" TEXT,\"latest_event_timestamp\" INTEGER NOT NULL );")
        // The select lists the columns in the CREATE order, because INSERT without a column list
        // matches by position.
        db.execSQL("INSERT INTO conversations SELECT primaryKey, conversationId, type, phone_id, account_id, created_at, deleted_at, status, latest_event_id, latest_event_timestamp FROM $tempTableName")
        db.execSQL("DROP TABLE $tempTableName")
        // This index covers the triple conversationId, account_id, phone_id, so copied rows that
        // repeat a triple make it fail.
        db.execSQL("CREATE UNIQUE INDEX ${ifNotExistsConstraint}IDX_conversations_conversationId_account_id_phone_id ON \"conversations\" (\"conversationId\" ASC,\"account_id\" ASC,\"phone_id\" ASC);")
        db.execSQL("CREATE INDEX ${ifNotExistsConstraint}IDX_conversations_conversationId ON \"conversations\" (\"conversationId\" ASC);")
    }
}
