/*
 * Maps Event objects to rows of the "events" table for greenDAO, following one shared column
 * layout. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus
 * one) and the cursor offsets in both readEntity methods all describe that same layout. A column
 * added or moved in one place must be changed in every other place. Enum-like fields (type,
 * direction, localError) go through converter objects to and from integers. The local key _id is
 * filled by SQLite on insert and copied back into the entity. A cached query loads one
 * conversation's events, newest first.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.eventBus.messaging.errors.LocalError;
import com.alleren.base.models.server.Event;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "events".
 */
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * Table name used in generated SQL; it must match the literal "events" hard-coded in
     * createTable, dropTable and the index statements.
     */
    public static final String TABLENAME = "events";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in the table and in the cursor.
         */
        public final static Property Acc = new Property(0, String.class, "acc", false, "acc");
        /**
         * Only LocalId is the primary key, stored in column "_id"; the server-side Id in ordinal 2
         * is a separate text column.
         */
        public final static Property LocalId = new Property(1, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(2, String.class, "id", false, "id");
        public final static Property Type = new Property(3, Integer.class, "type", false, "type");
        public final static Property Number = new Property(4, String.class, "number", false, "number");
        public final static Property OtherNumber = new Property(5, String.class, "otherNumber", false, "otherNumber");
        /**
         * The Java field is "phone" but the column is "phoneId", so raw SQL must use phoneId.
         */
        public final static Property Phone = new Property(6, String.class, "phone", false, "phoneId");
        public final static Property ConversationId = new Property(7, String.class, "conversationId", false, "conversationId");
        public final static Property Text = new Property(8, String.class, "text", false, "text");
        public final static Property Url = new Property(9, String.class, "url", false, "url");
        /**
         * Fields with primitive types (duration, isRead, status, timestamp, deletedAt, updatedAt)
         * map to NOT NULL columns and are always bound, never left as NULL.
         */
        public final static Property Duration = new Property(10, int.class, "duration", false, "duration");
        public final static Property IsRead = new Property(11, boolean.class, "isRead", false, "isRead");
        public final static Property Status = new Property(12, boolean.class, "status", false, "status");
        public final static Property State = new Property(13, String.class, "state", false, "state");
        public final static Property Timestamp = new Property(14, long.class, "timestamp", false, "timestamp");
        public final static Property DeletedAt = new Property(15, long.class, "deletedAt", false, "deletedAt");
        public final static Property UpdatedAt = new Property(16, long.class, "updatedAt", false, "updatedAt");
        public final static Property MediaType = new Property(17, String.class, "mediaType", false, "mediaType");
        public final static Property MediaThumbnail = new Property(18, String.class, "mediaThumbnail", false, "mediaThumbnail");
        public final static Property Direction = new Property(19, Integer.class, "direction", false, "direction");
        public final static Property LocalFileLocation = new Property(20, String.class, "localFileLocation", false, "localFileLocation");
        public final static Property LocalThumbnailLocation = new Property(21, String.class, "localThumbnailLocation", false, "localThumbnailLocation");
        public final static Property LocalFileKey = new Property(22, String.class, "localFileKey", false, "localFileKey");
        public final static Property LocalFileTimeStamp = new Property(23, Long.class, "localFileTimeStamp", false, "localFileTimeStamp");
        public final static Property LocalError = new Property(24, Integer.class, "localError", false, "localError");
    }

    /**
     * Converters turn the entity's type, direction and local-error objects into the integers
     * stored in the table and back; the same instances serve all reads and writes of this DAO.
     */
    private final Event.TypeConverter typeConverter = new Event.TypeConverter();
    private final Event.DirectionConverter directionConverter = new Event.DirectionConverter();
    private final LocalError.LocalErrorConverter localErrorConverter = new LocalError.LocalErrorConverter();
    /**
     * Built on first use by _queryConversation_Events and reused afterwards; guarded by
     * synchronizing on this DAO.
     */
    private Query<Event> conversation_EventsQuery;

    public EventDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form links the DAO to its session, as the generated session does when it creates its
     * DAOs.
     */
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on each index, so a call with ifNotExists true can
        // be repeated on an existing schema without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ever larger row ids and never reuse the id of
        // a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"events\" (" + //
                "\"acc\" TEXT," + // 0: acc
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: localId
                "\"id\" TEXT," + // 2: id
                "\"type\" INTEGER," + // 3: type
                "\"number\" TEXT," + // 4: number
                "\"otherNumber\" TEXT," + // 5: otherNumber
                "\"phoneId\" TEXT," + // 6: phone
                "\"conversationId\" TEXT," + // 7: conversationId
                "\"text\" TEXT," + // 8: text
                "\"url\" TEXT," + // 9: url
                "\"duration\" INTEGER NOT NULL ," + // 10: duration
                "\"isRead\" INTEGER NOT NULL ," + // 11: isRead
                "\"status\" INTEGER NOT NULL ," + // 12: status
                "\"state\" TEXT," + // 13: state
                "\"timestamp\" INTEGER NOT NULL ," + // 14: timestamp
                "\"deletedAt\" INTEGER NOT NULL ," + // 15: deletedAt
                "\"updatedAt\" INTEGER NOT NULL ," + // 16: updatedAt
                "\"mediaType\" TEXT," + // 17: mediaType
                "\"mediaThumbnail\" TEXT," + // 18: mediaThumbnail
                "\"direction\" INTEGER," + // 19: direction
                "\"localFileLocation\" TEXT," + // 20: localFileLocation
                "\"localThumbnailLocation\" TEXT," + // 21: localThumbnailLocation
                "\"localFileKey\" TEXT," + // 22: localFileKey
                "\"localFileTimeStamp\" INTEGER," + // 23: localFileTimeStamp
                "\"localError\" INTEGER);"); // 24: localError
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_id ON \"events\"" +
                " (\"id\" ASC);");
        // Several indexes share the leading "number" column; the composite ones also serve lookups
        // filtered by number and read state, or by number and otherNumber.
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_isRead ON \"events\"" +
                " (\"number\" ASC,\"isRead\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_isRead_status_direction_type ON \"events\"" +
                " (\"number\" ASC,\"isRead\" ASC,\"status\" ASC,\"direction\" ASC,\"type\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number ON \"events\"" +
                " (\"number\" ASC);");
        // timestamp is indexed descending, which suits newest-first listings per number pair and
        // per acc.
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_otherNumber_timestamp_DESC ON \"events\"" +
                " (\"number\" ASC,\"otherNumber\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_acc_timestamp_DESC ON \"events\"" +
                " (\"acc\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_otherNumber ON \"events\"" +
                " (\"number\" ASC,\"otherNumber\" ASC);");
        // Unique on (number, id): a second row with the same pair makes a plain insert fail and
        // insertOrReplace replace the old row. SQLite treats NULLs as distinct here, so rows with
        // a null id never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_events_number_id ON \"events\"" +
                " (\"number\" ASC,\"id\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_conversationId ON \"events\"" +
                " (\"conversationId\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"events\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // Statements can be reused between entities, and null fields below are skipped rather than
        // bound, so clearing first resets every slot to NULL; otherwise a previous entity's value
        // could be written into this row.
        stmt.clearBindings();

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(1, acc);
        }

        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves _id as NULL, so SQLite assigns a new row id; a set localId
            // writes or replaces that exact row.
            stmt.bindLong(2, localId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        Event.Type type = entity.getType();
        if (type != null) {
            // Type is stored as the converter's integer; a null type leaves the column NULL.
            stmt.bindLong(4, typeConverter.convertToDatabaseValue(type));
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }

        String otherNumber = entity.getOtherNumber();
        if (otherNumber != null) {
            stmt.bindString(6, otherNumber);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(8, conversationId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        // Primitive fields are bound without a null check because they cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(11, entity.getDuration());
        // Booleans are stored as 1 or 0; readEntity turns them back with getShort(...) != 0, so
        // any non-zero value reads as true.
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(13, entity.getStatus() ? 1L: 0L);

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
        stmt.bindLong(15, entity.getTimestamp());
        stmt.bindLong(16, entity.getDeletedAt());
        stmt.bindLong(17, entity.getUpdatedAt());

        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(18, mediaType);
        }

        String mediaThumbnail = entity.getMediaThumbnail();
        if (mediaThumbnail != null) {
            stmt.bindString(19, mediaThumbnail);
        }

        Event.Direction direction = entity.getDirection();
        if (direction != null) {
            // Direction is stored as its converter integer, in the column that the composite
            // number/isRead/status/direction/type index covers.
            stmt.bindLong(20, directionConverter.convertToDatabaseValue(direction));
        }

        String localFileLocation = entity.getLocalFileLocation();
        if (localFileLocation != null) {
            stmt.bindString(21, localFileLocation);
        }

        String localThumbnailLocation = entity.getLocalThumbnailLocation();
        if (localThumbnailLocation != null) {
            stmt.bindString(22, localThumbnailLocation);
        }

        String localFileKey = entity.getLocalFileKey();
        if (localFileKey != null) {
            stmt.bindString(23, localFileKey);
        }

        Long localFileTimeStamp = entity.getLocalFileTimeStamp();
        if (localFileTimeStamp != null) {
            stmt.bindLong(24, localFileTimeStamp);
        }

        LocalError localError = entity.getLocalError();
        if (localError != null) {
            // Index 25 is the last column, localError, matching ordinal 24.
            stmt.bindLong(25, localErrorConverter.convertToDatabaseValue(localError));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Same column mapping as the DatabaseStatement version above, but bound on the platform
        // SQLiteStatement; the two bodies must stay identical or rows written by one path would
        // differ from the other.
        stmt.clearBindings();

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(1, acc);
        }

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(2, localId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        Event.Type type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, typeConverter.convertToDatabaseValue(type));
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }

        String otherNumber = entity.getOtherNumber();
        if (otherNumber != null) {
            stmt.bindString(6, otherNumber);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(8, conversationId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(13, entity.getStatus() ? 1L: 0L);

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
        stmt.bindLong(15, entity.getTimestamp());
        stmt.bindLong(16, entity.getDeletedAt());
        stmt.bindLong(17, entity.getUpdatedAt());

        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(18, mediaType);
        }

        String mediaThumbnail = entity.getMediaThumbnail();
        if (mediaThumbnail != null) {
            stmt.bindString(19, mediaThumbnail);
        }

        Event.Direction direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(20, directionConverter.convertToDatabaseValue(direction));
        }

        String localFileLocation = entity.getLocalFileLocation();
        if (localFileLocation != null) {
            stmt.bindString(21, localFileLocation);
        }

        String localThumbnailLocation = entity.getLocalThumbnailLocation();
        if (localThumbnailLocation != null) {
            stmt.bindString(22, localThumbnailLocation);
        }

        String localFileKey = entity.getLocalFileKey();
        if (localFileKey != null) {
            stmt.bindString(23, localFileKey);
        }

        Long localFileTimeStamp = entity.getLocalFileTimeStamp();
        if (localFileTimeStamp != null) {
            stmt.bindLong(24, localFileTimeStamp);
        }

        LocalError localError = entity.getLocalError();
        if (localError != null) {
            stmt.bindLong(25, localErrorConverter.convertToDatabaseValue(localError));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1, not offset + 0, because _id is the second column, after acc.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Builds a new Event from one row, passing values in table column order. offset is where
        // this entity's columns start in the cursor, so the same code works when they come after
        // other tables' columns. Nullable columns become null via isNull, while NOT NULL columns
        // are read directly.
        Event entity = new Event( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // acc
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // localId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
                cursor.isNull(offset + 3) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 3)), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherNumber
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // conversationId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
                cursor.getInt(offset + 10), // duration
                cursor.getShort(offset + 11) != 0, // isRead
                cursor.getShort(offset + 12) != 0, // status
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // state
                cursor.getLong(offset + 14), // timestamp
                cursor.getLong(offset + 15), // deletedAt
                cursor.getLong(offset + 16), // updatedAt
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mediaType
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mediaThumbnail
                cursor.isNull(offset + 19) ? null : directionConverter.convertToEntityProperty(cursor.getInt(offset + 19)), // direction
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // localFileLocation
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // localThumbnailLocation
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // localFileKey
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // localFileTimeStamp
                cursor.isNull(offset + 24) ? null : localErrorConverter.convertToEntityProperty(cursor.getInt(offset + 24)) // localError
        );
        // The new entity is not tied to any identity cache here; the caller decides what to do
        // with it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Overwrites every field of an existing Event from the row, using the same offsets and
        // null rules as the constructor-based readEntity, so a reloaded entity keeps no stale
        // values.
        entity.setAcc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 3)));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConversationId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDuration(cursor.getInt(offset + 10));
        entity.setIsRead(cursor.getShort(offset + 11) != 0);
        entity.setStatus(cursor.getShort(offset + 12) != 0);
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTimestamp(cursor.getLong(offset + 14));
        entity.setDeletedAt(cursor.getLong(offset + 15));
        entity.setUpdatedAt(cursor.getLong(offset + 16));
        entity.setMediaType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMediaThumbnail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDirection(cursor.isNull(offset + 19) ? null : directionConverter.convertToEntityProperty(cursor.getInt(offset + 19)));
        entity.setLocalFileLocation(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalThumbnailLocation(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocalFileKey(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalFileTimeStamp(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLocalError(cursor.isNull(offset + 24) ? null : localErrorConverter.convertToEntityProperty(cursor.getInt(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId returned by SQLite is the _id value; storing
        // it in localId makes later updates and deletes hit the inserted row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Event entity) {
        // Unlike hasKey, this returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Event entity) {
        // A non-null localId means the entity already has a database key, so it can be updated
        // rather than inserted as a new row.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for Event, which bind through bindValues and match
        // rows on _id.
        return true;
    }
    
    /** Loads the events with the given conversation id, newest first. */
    public List<Event> _queryConversation_Events(String conversationId) {
        // The lock covers only the lazy build, so concurrent first calls create a single template
        // query.
        synchronized (this) {
            if (conversation_EventsQuery == null) {
                QueryBuilder<Event> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real conversation id is filled in
                // per call by setParameter.
                queryBuilder.where(Properties.ConversationId.eq(null));
                // "T" is the alias greenDAO gives the main table in built queries, so the raw
                // order term must use it.
                queryBuilder.orderRaw("T.'timestamp' DESC");
                conversation_EventsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query owned by this thread, so setting its parameter here does
        // not race with other threads using the shared template.
        Query<Event> query = conversation_EventsQuery.forCurrentThread();
        query.setParameter(0, conversationId);
        // list() runs the query at once and returns all matching events; a null conversationId
        // matches no rows under SQL equality.
        return query.list();
    }

}
