/*
 * Maps Conversation entities to the conversations table for greenDAO. It creates and drops the
 * table with its indexes, binds entity fields to statement parameters, and rebuilds entities from
 * cursor rows. Four things must line up: the Properties ordinals, the CREATE TABLE column order,
 * the bind indexes (ordinal plus one, since SQLite parameters start at 1) and the cursor offsets.
 * A new column therefore needs the same slot in each. The type field is stored as text through
 * Conversation.HistoryTypeConverter, booleans are stored as 0/1 integers, and entities receive the
 * DAO's session in attachEntity.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "conversations";

    /**
     * Null when the DAO is built with the single-argument constructor, in which case attachEntity
     * hands entities a null session.
     */
    private DaoSession daoSession;

    /**
     * One converter instance serves both bindValues variants and both readEntity variants, so
     * stored and loaded type values go through the same mapping.
     */
    private final Conversation.HistoryTypeConverter typeConverter = new Conversation.HistoryTypeConverter();

    /**
     * Each Property gives its ordinal, Java type, field name, primary-key flag and column name.
     * The transaction classes' query builders use these to build WHERE and ORDER BY clauses.
     */
    public static class Properties {
        /**
         * The only primary key. It is a primitive long, so every entity carries a key value and
         * getKey returns a non-null Long for any non-null entity.
         */
        public final static Property PrimaryKey = new Property(0, long.class, "primaryKey", true, "primaryKey");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "conversationId");
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        public final static Property PhoneId = new Property(3, String.class, "phoneId", false, "phone_id");
        public final static Property AccId = new Property(4, String.class, "accId", false, "account_id");
        public final static Property CreatedAt = new Property(5, long.class, "createdAt", false, "created_at");
        public final static Property DeletedAt = new Property(6, long.class, "deletedAt", false, "deleted_at");
        public final static Property Status = new Property(7, boolean.class, "status", false, "status");
        public final static Property LatestEventId = new Property(8, String.class, "latestEventId", false, "latest_event_id");
        public final static Property LatestEventTimestamp = new Property(9, long.class, "latestEventTimestamp", false, "latest_event_timestamp");
        public final static Property _recipients = new Property(10, String.class, "_recipients", false, "recipients");
        public final static Property DisableNotification = new Property(11, boolean.class, "disableNotification", false, "disable_notification");
    }


    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive long or boolean fields are NOT NULL. The String and type
        // columns allow NULL, matching the fields bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"conversations\" (" + //
                "\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ," + // 0: primaryKey
                "\"conversationId\" TEXT," + // 1: conversationId
                "\"type\" TEXT," + // 2: type
                "\"phone_id\" TEXT," + // 3: phoneId
                "\"account_id\" TEXT," + // 4: accId
                "\"created_at\" INTEGER NOT NULL ," + // 5: createdAt
                "\"deleted_at\" INTEGER NOT NULL ," + // 6: deletedAt
                "\"status\" INTEGER NOT NULL ," + // 7: status
                "\"latest_event_id\" TEXT," + // 8: latestEventId
                "\"latest_event_timestamp\" INTEGER NOT NULL ," + // 9: latestEventTimestamp
                "\"recipients\" TEXT," + // 10: _recipients
                "\"disable_notification\" INTEGER NOT NULL );"); // 11: disableNotification
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversations_conversationId_account_id_phone_id ON \"conversations\"" +
                " (\"conversationId\" ASC,\"account_id\" ASC,\"phone_id\" ASC);");
        // The unique index above, on conversationId, account_id and phone_id, makes INSERT OR
        // REPLACE overwrite an existing row with the same triple, and it lets queries on those
        // three columns return at most one row. This second index covers lookups by conversationId
        // alone.
        db.execSQL("CREATE INDEX " + constraint + "IDX_conversations_conversationId ON \"conversations\"" +
                " (\"conversationId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversations\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first matters because null fields are skipped rather than bound. Unbound
        // parameters go in as NULL instead of keeping a value left by the previous entity on this
        // reused statement.
        stmt.clearBindings();

        // The key is always bound, so a row is written under the entity's current primaryKey; an
        // entity with key 5 replaces row 5 on insertOrReplace.
        stmt.bindLong(1, entity.getPrimaryKey());

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        com.alleren.base.models.server.Event.Type type = entity.getType();
        if (type != null) {
            // The converter decides the text stored for the Event.Type, and readEntity maps that
            // text back through the same converter.
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String phoneId = entity.getPhoneId();
        if (phoneId != null) {
            stmt.bindString(4, phoneId);
        }
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(5, accId);
        }
        stmt.bindLong(6, entity.getCreatedAt());
        stmt.bindLong(7, entity.getDeletedAt());
        // true becomes 1 and false becomes 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getStatus() ? 1L: 0L);
 
        String latestEventId = entity.getLatestEventId();
        if (latestEventId != null) {
            stmt.bindString(9, latestEventId);
        }
        stmt.bindLong(10, entity.getLatestEventTimestamp());
 
        String _recipients = entity.get_recipients();
        if (_recipients != null) {
            stmt.bindString(11, _recipients);
        }
        stmt.bindLong(12, entity.getDisableNotification() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement variant, but for a raw Android
     * SQLiteStatement; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getPrimaryKey());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        com.alleren.base.models.server.Event.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String phoneId = entity.getPhoneId();
        if (phoneId != null) {
            stmt.bindString(4, phoneId);
        }
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(5, accId);
        }
        stmt.bindLong(6, entity.getCreatedAt());
        stmt.bindLong(7, entity.getDeletedAt());
        stmt.bindLong(8, entity.getStatus() ? 1L: 0L);
 
        String latestEventId = entity.getLatestEventId();
        if (latestEventId != null) {
            stmt.bindString(9, latestEventId);
        }
        stmt.bindLong(10, entity.getLatestEventTimestamp());
 
        String _recipients = entity.get_recipients();
        if (_recipients != null) {
            stmt.bindString(11, _recipients);
        }
        stmt.bindLong(12, entity.getDisableNotification() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its own methods can reach the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The first column of the row, counted from offset, holds primaryKey.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code can read
        // rows where other columns come first. The isNull checks turn NULL text columns into null
        // fields.
        Conversation entity = new Conversation( //
            cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accId
            cursor.getLong(offset + 5), // createdAt
            cursor.getLong(offset + 6), // deletedAt
            cursor.getShort(offset + 7) != 0, // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latestEventId
            cursor.getLong(offset + 9), // latestEventTimestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _recipients
            cursor.getShort(offset + 11) != 0 // disableNotification
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refreshes an existing entity in place from the row, in the same column order as the
        // constructor-based readEntity.
        entity.setPrimaryKey(cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setPhoneId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.getLong(offset + 5));
        entity.setDeletedAt(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getShort(offset + 7) != 0);
        entity.setLatestEventId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatestEventTimestamp(cursor.getLong(offset + 9));
        entity.set_recipients(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDisableNotification(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Copies SQLite's row id into the entity after an insert. Because primaryKey is the
        // INTEGER PRIMARY KEY column, the row id and the key are the same value.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Conversation entity) {
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // For this entity hasKey always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() calls on Conversation entities.
        return true;
    }
    
}
