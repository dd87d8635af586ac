/*
 * Maps Event objects to rows of the SQLite "events" table through greenDAO's AbstractDao, keyed by
 * the autoincrement "_id" column that backs localId. createTable and dropTable manage the table
 * and its indexes. The two bindValues methods write an entity's fields into statement parameters
 * for insert or update, and the readEntity methods turn cursor rows back into Events, using the
 * type, direction and error converters for enum-like fields. The "deep" methods left-join the
 * mediametadatas table on localFileLocation so each loaded Event also carries its MediaMetaData.
 * Those methods and attachEntity rely on the DaoSession passed to the two-argument constructor.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.MediaMetaData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The Long type argument is the key type: localId, read from and written to the "_id" column.
 */
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * The same quoted name is written out literally in createTable, dropTable and the FROM clause
     * of getSelectDeep, so a rename must touch all four places.
     */
    public static final String TABLENAME = "events";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, 0 to 24. readEntity reads column
         * offset + ordinal and bindValues writes parameter ordinal + 1, so the order here, in the
         * CREATE TABLE statement and in both of those methods must stay the same.
         */
        public final static Property Acc = new Property(0, String.class, "acc", false, "acc");

        /**
         * The true flag marks this as the primary key; it sits at ordinal 1, which is why readKey
         * reads offset + 1 instead of offset + 0.
         */
        public final static Property LocalId = new Property(1, Long.class, "localId", true, "_id");

        public final static Property Id = new Property(2, String.class, "id", false, "id");

        public final static Property Type = new Property(3, Integer.class, "type", false, "type");

        public final static Property Number = new Property(4, String.class, "number", false, "number");

        public final static Property OtherNumber = new Property(5, String.class, "otherNumber", false, "otherNumber");

        /**
         * The property name and the column name differ here, so raw SQL and query strings must use
         * "phoneId", not "phone".
         */
        public final static Property Phone = new Property(6, String.class, "phone", false, "phoneId");

        public final static Property ConversationId = new Property(7, String.class, "conversationId", false, "conversationId");

        public final static Property Text = new Property(8, String.class, "text", false, "text");

        public final static Property Url = new Property(9, String.class, "url", false, "url");

        /**
         * Primitive-typed properties such as this one, isRead, status and the three long
         * timestamps map to NOT NULL columns; they are always bound and read without an isNull
         * check.
         */
        public final static Property Duration = new Property(10, int.class, "duration", false, "duration");

        public final static Property IsRead = new Property(11, boolean.class, "isRead", false, "isRead");

        /**
         * Booleans are stored as integers 1 or 0, and any nonzero value reads back as true.
         */
        public final static Property Status = new Property(12, boolean.class, "status", false, "status");

        public final static Property State = new Property(13, String.class, "state", false, "state");

        public final static Property Timestamp = new Property(14, long.class, "timestamp", false, "timestamp");

        public final static Property DeletedAt = new Property(15, long.class, "deletedAt", false, "deletedAt");

        public final static Property UpdatedAt = new Property(16, long.class, "updatedAt", false, "updatedAt");

        public final static Property MediaType = new Property(17, String.class, "mediaType", false, "mediaType");

        public final static Property MediaThumbnail = new Property(18, String.class, "mediaThumbnail", false, "mediaThumbnail");

        /**
         * Stored as the integer that directionConverter produces, not as the Direction value
         * itself.
         */
        public final static Property Direction = new Property(19, Integer.class, "direction", false, "direction");

        public final static Property LocalFileLocation = new Property(20, String.class, "localFileLocation", false, "localFileLocation");

        public final static Property LocalThumbnailLocation = new Property(21, String.class, "localThumbnailLocation", false, "localThumbnailLocation");

        public final static Property LocalFileKey = new Property(22, String.class, "localFileKey", false, "localFileKey");

        public final static Property LocalFileTimeStamp = new Property(23, Long.class, "localFileTimeStamp", false, "localFileTimeStamp");

        /**
         * Stored as the integer id that MessagingErrorConverter.toId returns and decoded with
         * fromId on read.
         */
        public final static Property LocalError = new Property(24, Integer.class, "localError", false, "localError");
    }

    /**
     * Set only by the two-argument constructor. Deep loading reaches the MediaMetaData DAO through
     * this session, and attachEntity hands it to each entity.
     */
    private DaoSession daoSession;

    /**
     * These converter instances are created once per DAO and reused for every bind and every read.
     */
    private final Event.TypeConverter typeConverter = new Event.TypeConverter();

    private final Event.DirectionConverter directionConverter = new Event.DirectionConverter();

    private final MessagingError.MessagingErrorConverter localErrorConverter = new MessagingError.MessagingErrorConverter();

    /**
     * Built lazily on the first conversation query and then reused; each thread gets its own copy
     * through forCurrentThread.
     */
    private Query<Event> conversation_EventsQuery;

    /**
     * Cached SELECT ... LEFT JOIN prefix, built on first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so this DAO cannot do deep loads and attaches entities with no
     * session.
     */
    public EventDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is stored so that deep loads and attachEntity can use it.
     */
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index, so calling this with true on
        // an existing schema changes nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the ordinals used by bindValues and readEntity. "_id" as
        // INTEGER PRIMARY KEY aliases SQLite's rowid, and AUTOINCREMENT keeps ids from being
        // reused after deletion.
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
        // The composite indexes that start with "number" let lookups by number filter further on
        // read state, status, direction and type without a table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_isRead ON \"events\"" +
                " (\"number\" ASC,\"isRead\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_isRead_status_direction_type ON \"events\"" +
                " (\"number\" ASC,\"isRead\" ASC,\"status\" ASC,\"direction\" ASC,\"type\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number ON \"events\"" +
                " (\"number\" ASC);");
        // The descending timestamp column lets newest-first queries within one number and
        // otherNumber pair read rows in index order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_otherNumber_timestamp_DESC ON \"events\"" +
                " (\"number\" ASC,\"otherNumber\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_acc_timestamp_DESC ON \"events\"" +
                " (\"acc\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_number_otherNumber ON \"events\"" +
                " (\"number\" ASC,\"otherNumber\" ASC);");
        // Unique over (number, id): inserting a second row with the same pair fails with a
        // constraint error. SQLite treats NULLs as distinct here, so rows whose id is null never
        // collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_events_number_id ON \"events\"" +
                " (\"number\" ASC,\"id\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_conversationId ON \"events\"" +
                " (\"conversationId\" ASC);");
        // Matches the conversationId filter plus timestamp DESC ordering used by
        // _queryConversation_Events, with acc and type as extra leading columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_conversationId_acc_type_timestamp_DESC ON \"events\"" +
                " (\"conversationId\" ASC,\"acc\" ASC,\"type\" ASC,\"timestamp\" DESC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_events_acc_number_type_status_timestamp_DESC ON \"events\"" +
                " (\"acc\" ASC,\"number\" ASC,\"type\" ASC,\"status\" ASC,\"timestamp\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"events\"";
        db.execSQL(sql);
    }

    /**
     * Parameter positions are 1-based, ordinal + 1: acc at ordinal 0 binds to position 1, and
     * localError at ordinal 24 binds to position 25. A null field is simply left unbound, so that
     * column is written as NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Statements are reused across entities, and without this a field that is null now would
        // keep the previous entity's bound value.
        stmt.clearBindings();

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(1, acc);
        }

        Long localId = entity.getLocalId();
        // A new entity has no localId, so position 2 stays NULL and SQLite assigns the next _id;
        // updateKeyAfterInsert then copies it back.
        if (localId != null) {
            stmt.bindLong(2, localId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        Event.Type type = entity.getType();
        if (type != null) {
            // The converter's integer is stored, and readEntity reverses it with
            // convertToEntityProperty.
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
        // Primitive fields need no null check; booleans become 1L or 0L to match the integer
        // columns.
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(13, entity.getStatus() ? 1L : 0L);

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
        // The three long timestamps are always bound, because their columns are NOT NULL.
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

        MessagingError localError = entity.getLocalError();
        if (localError != null) {
            // toId gives the integer id that readEntity later passes to fromId.
            stmt.bindLong(25, localErrorConverter.toId(localError));
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, but through greenDAO's Database abstraction.
     * Both must change together, or rows would differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // clears the previous bindings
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
        stmt.bindLong(13, entity.getStatus() ? 1L : 0L);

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

        MessagingError localError = entity.getLocalError();
        if (localError != null) {
            stmt.bindLong(25, localErrorConverter.toId(localError));
        }
    }

    @Override
    protected final void attachEntity(Event entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it receives this DAO's session, which is null
        // if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where Event's columns begin in the row, nonzero when they follow another
        // entity's columns in a joined result. _id is the second of Event's columns, at offset +
        // 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Builds a new Event, passing constructor arguments in ordinal order. Nullable columns are
        // checked with isNull so SQL NULL becomes Java null rather than 0 or an empty value, while
        // NOT NULL columns are read directly.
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
                cursor.isNull(offset + 24) ? null : localErrorConverter.fromId(cursor.getInt(offset + 24)) // localError
        );
        // The entity is returned unattached; attaching and identity-scope caching are left to the
        // base class that called this.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the
        // constructor-based overload, so both must change together.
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
        // getShort != 0 turns the stored 1 or 0 back into a boolean; any nonzero value counts as
        // true.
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
        entity.setLocalError(cursor.isNull(offset + 24) ? null : localErrorConverter.fromId(cursor.getInt(offset + 24)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Because "_id" aliases the rowid, the rowId returned by the insert is the new key; for
        // example, if the last row had _id 41, rowId 42 becomes this entity's localId.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Event entity) {
        // localId is only set by updateKeyAfterInsert or by reading a row, so a missing localId
        // means the entity has not been stored yet.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh to be used on Event rows.
        return true;
    }

    /** Internal query returning the events of a conversation, newest first. */
    public List<Event> _queryConversation_Events(String conversationId) {
        // Locking on this DAO ensures that concurrent first calls build only one shared Query
        // instance.
        synchronized (this) {
            if (conversation_EventsQuery == null) {
                QueryBuilder<Event> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real conversationId is set on the
                // per-thread copy below.
                queryBuilder.where(Properties.ConversationId.eq(null));
                // T is the table alias that greenDAO's query builder uses for the main table, so
                // the raw ORDER BY must use it.
                queryBuilder.orderRaw("T.'timestamp' DESC");
                conversation_EventsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter here
        // cannot affect a query running on another thread.
        Query<Event> query = conversation_EventsQuery.forCurrentThread();
        query.setParameter(0, conversationId);
        // Returns the conversation's events newest first, or an empty list if none match.
        return query.list();
    }

    /**
     * Produces "SELECT <T columns>,<T0 columns> FROM events T LEFT JOIN mediametadatas T0 ON ... "
     * with a trailing space, so callers can append a WHERE clause directly. The Event columns come
     * first, which loadCurrentDeep relies on.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMediaMetaDataDao().getAllColumns());
            builder.append(" FROM events T");
            // With a LEFT JOIN, events that have no matching media row are kept and their T0
            // columns are NULL. If several mediametadatas rows share a localFileLocation, the
            // event appears once per match.
            builder.append(" LEFT JOIN mediametadatas T0 ON T.\"localFileLocation\"=T0.\"localFileLocation\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Event loadCurrentDeep(Cursor cursor, boolean lock) {
        // Event's columns start at index 0 because getSelectDeep lists them first; lock tells the
        // base class whether to lock the identity scope for this single read.
        Event entity = loadCurrent(cursor, 0, lock);
        // With 25 Event columns at indices 0 to 24, the MediaMetaData columns start at index 25.
        int offset = getAllColumns().length;

        // Reads the T0 columns through the MediaMetaData DAO; for an event with no join match,
        // those columns are all NULL.
        MediaMetaData mediaMetaData = loadCurrentOther(daoSession.getMediaMetaDataDao(), cursor, offset);
        entity.setMediaMetaData(mediaMetaData);

        return entity;
    }

    public Event loadDeep(Long key) {
        // The WHERE clause below assumes a single key column, and this check enforces that.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the condition T."_id"=? for the single primary-key column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // rawQuery takes its arguments as strings, so the key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null. More than one row, for example when several media rows share
            // the event's localFileLocation, throws instead of picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true, because this single read is not inside a caller's identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the null return and the exception, so the cursor is
            // always closed.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Event objects. */
    public List<Event> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity-scope reservation up front.
        int count = cursor.getCount();
        List<Event> list = new ArrayList<Event>(count);

        if (cursor.moveToFirst()) {
            // The identity-scope lock is held across the whole loop, which is why loadCurrentDeep
            // is called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Releases the lock even if reading a row throws, so other loads are not blocked
                // afterwards.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor skips the lock entirely and returns an empty list.
        return list;
    }

    /**
     * Closes the cursor whether loading succeeds or throws; the cursor must not be used
     * afterwards.
     */
    protected List<Event> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Event> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL right after the SELECT prefix, so it must begin with a
        // keyword such as WHERE and refer to columns through the T and T0 aliases. For example,
        // where "WHERE T.\"conversationId\"=?" with argument "c1" returns the deep-loaded events
        // whose conversationId is "c1".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
