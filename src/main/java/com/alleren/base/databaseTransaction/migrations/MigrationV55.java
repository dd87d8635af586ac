/*
 * Upgrades the database to schema version 55 in one pass: it drops seven tables if present,
 * deletes events of thirteen listed types and conversations matching a type value, then rebuilds
 * the events, conversations and initialSyncStatus tables. Each rebuild follows the same order:
 * rename the table to a temp name, create the new table, copy rows by column position, drop the
 * temp table, and create the indexes. Only the columns named in each copy's SELECT survive, so any
 * other column of the old tables is lost. The deleted events are removed before the rebuild, so
 * they are never copied.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.ConversationDao;
import com.alleren.base.models.server.Event;

import org.greenrobot.greendao.database.Database;

/**
 * Relies on the Migration base class for TAG and the renameTable helper.
 */
public class MigrationV55 extends Migration {
    /**
     * The version the log line below reports upgrading to.
     */
    @Override
    public Integer getVersion() { return 55; }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        // IF EXISTS turns each drop into a no-op on a database that never had the table, so the
        // migration does not fail there.
        db.execSQL("DROP TABLE IF EXISTS \"card\";");
        db.execSQL("DROP TABLE IF EXISTS \"registration\";");
        db.execSQL("DROP TABLE IF EXISTS \"sender_key\";");
        db.execSQL("DROP TABLE IF EXISTS \"session\";");
        db.execSQL("DROP TABLE IF EXISTS \"user_storage\";");
        db.execSQL("DROP TABLE IF EXISTS \"JoinConversationRetryObject\";");
        db.execSQL("DROP TABLE IF EXISTS \"stream_delete_items\";");

        // Temp name for the old events table while the new one is built; it is dropped again
        // before the conversations step starts.
        String eventsTempTable = "events" + "_tempTable";

        //Delete the events of these types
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
                Event.Type.SystemInviteToConversation.getId()});

        //Delete conversations of the Text type
        db.execSQL("DELETE FROM conversations WHERE " + ConversationDao.Properties.Type.columnName + " = ?;",
                new Object[]{Event.Type.Text});


        /*
        EVENTS
         */
        db.execSQL(renameTable("events", eventsTempTable));

         /*
        ##### events #######
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS \"events\" (\"acc\" TEXT,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"id\" TEXT,\"type\" INTEGER,\"number\" TEXT,\"otherNumber\" TEXT,\"phoneId\" TEXT,\"conversationId\" TEXT,\"text\" TEXT,\"url\" TEXT,\"duration\" INTEGER NOT NULL ,\"isRead\" INTEGER NOT NULL ,\"status\" INTEGER NOT NULL ,\"state\" TEXT,\"timestamp\" INTEGER NOT NULL ,\"deletedAt\" INTEGER NOT NULL ,\"updatedAt\" INTEGER NOT NULL ,\"mediaType\" TEXT,\"mediaThumbnail\" TEXT,\"direction\" INTEGER,\"localFileLocation\" TEXT,\"localThumbnailLocation\" TEXT,\"localFileKey\" TEXT,\"localFileTimeStamp\" INTEGER,\"localError\" INTEGER);");
        // If the old events table carried indexes of these names, SQLite moved them along with the
        // rename, so these IF NOT EXISTS statements create nothing yet and the copy below runs
        // into a table without those secondary indexes.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_id ON \"events\" (\"id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead ON \"events\" (\"number\" ASC,\"isRead\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead_status_direction_type ON \"events\" (\"number\" ASC,\"isRead\" ASC,\"status\" ASC,\"direction\" ASC,\"type\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number ON \"events\" (\"number\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber_timestamp_DESC ON \"events\" (\"number\" ASC,\"otherNumber\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_acc_timestamp_DESC ON \"events\" (\"acc\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber ON \"events\" (\"number\" ASC,\"otherNumber\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_events_number_id ON \"events\" (\"number\" ASC,\"id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_conversationId ON \"events\" (\"conversationId\" ASC);");

        //Copy data from temp table to new table
        db.execSQL("INSERT OR REPLACE INTO events SELECT acc, _id, id, type, number, otherNumber, phoneId, conversationId, text, url, duration, isRead, status, state, timestamp, deletedAt, updatedAt, mediaType, mediaThumbnail, direction, localFileLocation, localThumbnailLocation, localFileKey, localFileTimeStamp, localError FROM " + eventsTempTable);

        //Remove the old table
        db.execSQL("DROP TABLE " + eventsTempTable);


        //Rebuild the indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_id ON \"events\" (\"id\" ASC);");
        // With the temp table dropped, any indexes it took over are gone and their names are free,
        // so this and the surrounding statements now build the indexes on the new events table.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead ON \"events\" (\"number\" ASC,\"isRead\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_isRead_status_direction_type ON \"events\" (\"number\" ASC,\"isRead\" ASC,\"status\" ASC,\"direction\" ASC,\"type\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number ON \"events\" (\"number\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber_timestamp_DESC ON \"events\" (\"number\" ASC,\"otherNumber\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_acc_timestamp_DESC ON \"events\" (\"acc\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_number_otherNumber ON \"events\" (\"number\" ASC,\"otherNumber\" ASC);");
        // If the earlier statement for this name was skipped, the copy ran without it, and
        // creating it now fails when copied rows repeat a (number, id) pair with both values
        // non-null.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_events_number_id ON \"events\" (\"number\" ASC,\"id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_events_conversationId ON \"events\" (\"conversationId\" ASC);");


        /*
        Conversations
         */

        String conversationsTempTable = "conversations" + "_tempTable";

        //Move the old table to the temp table
        db.execSQL(renameTable("conversations", conversationsTempTable));

        // Created without IF NOT EXISTS, which works only because the rename just freed the name;
        // the INSERT below has no column list, so its SELECT must name the columns in exactly this
        // declaration order.
        db.execSQL("CREATE TABLE \"conversations\" (\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ,\"conversationId\" TEXT,\"type\" TEXT,\"phone_id\" TEXT,\"account_id\" TEXT,\"created_at\" INTEGER NOT NULL ,\"deleted_at\" INTEGER NOT NULL ,\"status\" INTEGER NOT NULL ,\"latest_event_id\" TEXT,\"latest_event_timestamp\" INTEGER NOT NULL ,\"recipients\" TEXT,\"disable_notification\" INTEGER NOT NULL );");
        db.execSQL("INSERT INTO conversations SELECT primaryKey, conversationId, type, phone_id, account_id, created_at, deleted_at, status, latest_event_id, latest_event_timestamp, recipients, disable_notification FROM " + conversationsTempTable);
        db.execSQL("DROP TABLE " + conversationsTempTable);
        // These indexes are created only after the temp table is dropped, so names held by the old
        // table's indexes are free by then. The unique index fails to build if two copied rows
        // share conversationId, account_id and phone_id with all three non-null.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_conversations_conversationId_account_id_phone_id ON \"conversations\" (\"conversationId\" ASC,\"account_id\" ASC,\"phone_id\" ASC);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_conversations_conversationId ON \"conversations\" (\"conversationId\" ASC);");


        //Rebuild initialSyncStatus
        String initialSyncStatusTempTable = "initialSyncStatus" + "_tempTable";
        // Same rename, create, copy and drop sequence as above; this table gets no indexes, and
        // only the five listed columns are carried over.
        db.execSQL(renameTable("initialSyncStatus", initialSyncStatusTempTable));

        /*
        ##### initialSyncStatus #######
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS \"initialSyncStatus\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"completeContacts\" INTEGER NOT NULL ," +
                "\"contactTimeStamp\" INTEGER NOT NULL ," +
                "\"completeSMS\" INTEGER NOT NULL ," +
                "\"smsTimeStamp\" INTEGER NOT NULL );");

        //Copy data from temp table to new table
        db.execSQL("INSERT INTO initialSyncStatus SELECT _id, completeContacts, contactTimeStamp, completeSMS, smsTimeStamp FROM " + initialSyncStatusTempTable);

        //Remove the old table
        db.execSQL("DROP TABLE " + initialSyncStatusTempTable);

    }
}
