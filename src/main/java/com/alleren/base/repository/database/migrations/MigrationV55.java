/*
 * Moves the database to version 55 by removing obsolete data and rebuilding three tables with
 * fixed schemas. It first drops seven tables outright, then deletes events of thirteen listed
 * types and some conversations, and only after that rebuilds events, conversations and
 * initialSyncStatus, so the copies carry fewer rows. Each rebuild renames the table aside, creates
 * the new one, copies the listed columns back and drops the renamed copy. createEventIndexes
 * supplies the events indexes.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.ConversationDao;
import com.alleren.base.repository.database.entities.Event;

import org.greenrobot.greendao.database.Database;

public class MigrationV55 extends Migration {
    @Override
    public Integer getVersion() {
        return 55;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());
        // IF EXISTS lets these drops succeed on databases where a table was never created or was
        // already removed.
        db.execSQL("DROP TABLE IF EXISTS \"card\";");
        db.execSQL("DROP TABLE IF EXISTS \"registration\";");
        db.execSQL("DROP TABLE IF EXISTS \"sender_key\";");
        db.execSQL("DROP TABLE IF EXISTS \"session\";");
        db.execSQL("DROP TABLE IF EXISTS \"user_storage\";");
        db.execSQL("DROP TABLE IF EXISTS \"JoinConversationRetryObject\";");
        db.execSQL("DROP TABLE IF EXISTS \"stream_delete_items\";");

        // The thirteen placeholders are bound in order to the ids in the array, so adding or
        // removing a type means changing both the placeholder count and the array.
        db.execSQL("DELETE FROM events WHERE type IN (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new Object[]{
                Event.Type.Email.getId(),
                Event.Type.Text.getId(),
                Event.Type.ClientCall.getId(),
                Event.Type.SystemJoinGroup.getId(),
                Event.Type.SystemLeaveGroup.getId(),
                Event.Type.SystemDisbandGroup.getId(),
                Event.Type.SystemKeyChanged.getId(),
                Event.Type.SystemRemovedFromGroup.getId(),
                Event.Type.SystemFailedConnectionToUser.getId(),
                Event.Type.SystemEventScreenshot.getId(),
                Event.Type.SystemMyDeviceChanged.getId(),
                Event.Type.SystemCreateConversation.getId(),
                Event.Type.SystemInviteToConversation.getId()
        });


        // The column name comes from the generated DAO properties, and the compared value is bound
        // as a parameter rather than spliced into the SQL.
        db.execSQL("DELETE FROM conversations WHERE " + ConversationDao.Properties.Type.columnName + " = ?;", new Object[] {Event.Type.Text});

        // Rebuild the events table and copy its rows back
        {
            String tempTable = "events" + "_tempTable";
            // renameTable returns the statement that moves the old table aside under the temp
            // name; in SQLite its rows and indexes go with it.
            db.execSQL(renameTable("events", tempTable));
            db.execSQL("CREATE TABLE IF NOT EXISTS \"events\" (\"acc\" TEXT,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"id\" TEXT,\"type\" INTEGER,\"number\" TEXT,\"otherNumber\" TEXT,\"phoneId\" TEXT,\"conversationId\" TEXT,\"text\" TEXT,\"url\" TEXT,\"duration\" INTEGER NOT NULL ,\"isRead\" INTEGER NOT NULL ,\"status\" INTEGER NOT NULL ,\"state\" TEXT,\"timestamp\" INTEGER NOT NULL ,\"deletedAt\" INTEGER NOT NULL ,\"updatedAt\" INTEGER NOT NULL ,\"mediaType\" TEXT,\"mediaThumbnail\" TEXT,\"direction\" INTEGER,\"localFileLocation\" TEXT,\"localThumbnailLocation\" TEXT,\"localFileKey\" TEXT,\"localFileTimeStamp\" INTEGER,\"localError\" INTEGER);");
            // Because of IF NOT EXISTS, this call only adds indexes whose names are not still held
            // by the renamed table.
            createEventIndexes(db);
            // The column list is positional, so its order must match the new CREATE TABLE, and any
            // old column left out is discarded. OR REPLACE means a row that clashes on _id or on
            // the unique (number, id) index overwrites the one copied before it instead of
            // aborting the statement.
            db.execSQL("INSERT OR REPLACE INTO events SELECT acc, _id, id, type, number, otherNumber, phoneId, conversationId, text, url, duration, isRead, status, state, timestamp, deletedAt, updatedAt, mediaType, mediaThumbnail, direction, localFileLocation, localThumbnailLocation, localFileKey, localFileTimeStamp, localError FROM "
                    + tempTable);
            db.execSQL("DROP TABLE " + tempTable);
            // The renamed table kept the index names until it was dropped, so create them again
            createEventIndexes(db);
        }
        // Rebuild the conversations table
        {
            String tempTable = "conversations" + "_tempTable";
            db.execSQL(renameTable("conversations", tempTable));
            db.execSQL("CREATE TABLE \"conversations\" (\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ,\"conversationId\" TEXT,\"type\" TEXT,\"phone_id\" TEXT,\"account_id\" TEXT,\"created_at\" INTEGER NOT NULL ,\"deleted_at\" INTEGER NOT NULL ,\"status\" INTEGER NOT NULL ,\"latest_event_id\" TEXT,\"latest_event_timestamp\" INTEGER NOT NULL ,\"recipients\" TEXT,\"disable_notification\" INTEGER NOT NULL );");
            // Plain INSERT here, so any constraint conflict during the copy aborts the statement;
            // columns again map by position to the new definition.
            db.execSQL("INSERT INTO conversations SELECT primaryKey, conversationId, type, phone_id, account_id, created_at, deleted_at, status, latest_event_id, latest_event_timestamp, recipients, disable_notification FROM "
                    + tempTable);
            db.execSQL("DROP TABLE " + tempTable);
            // These indexes are created only after the temp table is dropped, because SQLite index
            // names are database-wide and the renamed table still owned the old ones.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_conversations_conversationId_account_id_phone_id ON \"conversations\" (\"conversationId\" ASC,\"account_id\" ASC,\"phone_id\" ASC);");
            db.execSQL("CREATE INDEX IF NOT EXISTS IDX_conversations_conversationId ON \"conversations\" (\"conversationId\" ASC);");
        }
        // Rebuild the initialSyncStatus table
        {
            String tempTable = "initialSyncStatus" + "_tempTable";
            db.execSQL(renameTable("initialSyncStatus", tempTable));
            // This table gets no indexes beyond its primary key.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"initialSyncStatus\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"completeContacts\" INTEGER NOT NULL ,\"contactTimeStamp\" INTEGER NOT NULL ,\"completeSMS\" INTEGER NOT NULL ,\"smsTimeStamp\" INTEGER NOT NULL );");
            db.execSQL("INSERT INTO initialSyncStatus SELECT _id, completeContacts, contactTimeStamp, completeSMS, smsTimeStamp FROM "
                    + tempTable);
            db.execSQL("DROP TABLE " + tempTable);
        }
    }

    /**
     * Creates the nine events indexes, and IF NOT EXISTS makes repeated calls harmless. The unique
     * (number, id) index allows at most one event for each pair of number and id.
     */
    private static void createEventIndexes(Database db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_id ON \"events\" (\"id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead ON \"events\" (\"number\" ASC,\"isRead\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead_status_direction_type ON \"events\" (\"number\" ASC,\"isRead\" ASC,\"status\" ASC,\"direction\" ASC,\"type\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number ON \"events\" (\"number\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber_timestamp_DESC ON \"events\" (\"number\" ASC,\"otherNumber\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_acc_timestamp_DESC ON \"events\" (\"acc\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber ON \"events\" (\"number\" ASC,\"otherNumber\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_events_number_id ON \"events\" (\"number\" ASC,\"id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_conversationId ON \"events\" (\"conversationId\" ASC);");
    }
}
