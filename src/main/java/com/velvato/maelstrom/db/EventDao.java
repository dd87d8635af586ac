/*
 * greenDAO mapping between Event objects and the queue table. Properties fixes each field's column
 * index, 0 to 8. bindValues, readKey and both readEntity methods all follow it: statements bind at
 * index + 1, and cursors read at offset + index. A null id is left unbound so SQLite assigns one
 * on insert, and updateKeyAfterInsert writes that row id back into the Event. Timestamp is the
 * only column that may not be null.
 */
package com.velvato.maelstrom.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvato.maelstrom.models.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps queued Maelstrom events to the "maelstrom_events" table; "_id" is the local key.
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "maelstrom_events";

    public static class Properties {
        /**
         * Ordinal 0 and the primary key; Long, so an unsaved event can have no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventType = new Property(1, String.class, "eventType", false, "event_type");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "account_id");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "session_id");
        public final static Property InstallationId = new Property(4, String.class, "installationId", false, "installation_id");
        public final static Property ApiVersion = new Property(5, String.class, "apiVersion", false, "api_version");
        /**
         * Primitive long: the column is NOT NULL, and reading it never checks for null.
         */
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "timestamp");
        public final static Property SourceMetaData = new Property(7, String.class, "sourceMetaData", false, "source_meta_data");
        public final static Property Data = new Property(8, String.class, "data", false, "data");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; the column order here
        // matches the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"maelstrom_events\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"event_type\" TEXT," +
                "\"account_id\" TEXT," +
                "\"session_id\" TEXT," +
                "\"installation_id\" TEXT," +
                "\"api_version\" TEXT," +
                "\"timestamp\" INTEGER NOT NULL," +
                "\"source_meta_data\" TEXT," +
                "\"data\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"maelstrom_events\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Clearing first makes every slot skipped below bind as NULL instead of keeping an earlier
        // event's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Without an id, slot 1 stays NULL and SQLite picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getEventType());
        bindString(stmt, 3, entity.getAccountId());
        bindString(stmt, 4, entity.getSessionId());
        bindString(stmt, 5, entity.getInstallationId());
        bindString(stmt, 6, entity.getApiVersion());
        // Timestamp is always bound, matching its NOT NULL column.
        stmt.bindLong(7, entity.getTimestamp());
        bindString(stmt, 8, entity.getSourceMetaData());
        bindString(stmt, 9, entity.getData());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getEventType());
        bindString(stmt, 3, entity.getAccountId());
        bindString(stmt, 4, entity.getSessionId());
        bindString(stmt, 5, entity.getInstallationId());
        bindString(stmt, 6, entity.getApiVersion());
        stmt.bindLong(7, entity.getTimestamp());
        bindString(stmt, 8, entity.getSourceMetaData());
        bindString(stmt, 9, entity.getData());
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        // A null string is skipped, leaving the slot NULL after clearBindings.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Builds a new Event from nine consecutive columns, passed in the same order as the
        // constructor parameters.
        return new Event(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Fills an existing Event in place, as when an entity already held is refreshed from the
        // database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstallationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApiVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setSourceMetaData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Example: an insert that SQLite stores as row 42 sets the Event's id to 42, so later
        // updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Event entity) {
        // Expects a non-null entity; true once the event has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored events may be updated in place after insert.
        return true;
    }
}
