/*
 * Maps Conversation entities to the conversations table for greenDAO. bindValues writes an entity
 * into statement positions 1 to 11, readEntity reads the same columns back from a cursor at offset
 * plus 0 to 10, and createTable defines those columns in the same order, so all three and the
 * Properties ordinals must change together. The Event.Type field passes through typeConverter in
 * both directions, and attachEntity hands this DAO's DaoSession to each entity greenDAO attaches.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * One converter instance serves both the write and read paths, so a type is stored and
     * restored through the same mapping.
     */
    private final Conversation.HistoryTypeConverter typeConverter = new Conversation.HistoryTypeConverter();
    public static final String TABLENAME = "conversations";

    /**
     * Stays null when the one-argument constructor is used, and is then passed as null to attached
     * entities.
     */
    private DaoSession daoSession;

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first matters because nullable strings are bound only when non-null; a skipped
        // position must not keep a value from the previous entity, and an unbound parameter is
        // written as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryKey());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        Event.Type type = entity.getType();
        if (type != null) {
            // The enum goes through the converter and is stored as TEXT.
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
        // The boolean is stored as 1 or 0: true binds 1 at position 8, and readEntity turns column
        // 7 back into true because it is non-zero.
        stmt.bindLong(8, entity.getStatus() ? 1L: 0L);
 
        String latestEventId = entity.getLatestEventId();
        if (latestEventId != null) {
            stmt.bindString(9, latestEventId);
        }
        stmt.bindLong(10, entity.getLatestEventTimestamp());
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(11, draftText);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two bodies
     * must stay identical in position order and null handling.
     */
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryKey());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        Event.Type type = entity.getType();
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
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(11, draftText);
        }
    }

    @Override
    protected final void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Gives the attached entity the session this DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is the first column of the entity's block, so it is read at the offset
        // itself.
        return cursor.getLong(offset + 0);
    }    
 
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Column index is offset plus the Properties ordinal, which lets the same code read a
        // Conversation placed at any position in a wider cursor row; text columns map SQL NULL to
        // null, while the NOT NULL integer columns are read directly.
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
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // draftText
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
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
        entity.setDraftText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // After an insert the SQLite row id becomes the entity's primary key; primaryKey is
        // declared INTEGER PRIMARY KEY, so it is that row id.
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
        // Any call throws, so nothing that uses this DAO can rely on hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix goes on the table and both indexes, so repeated
        // calls leave existing objects alone; for example, true gives CREATE TABLE IF NOT EXISTS
        // "conversations".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
                "\"draft_text\" TEXT);"); // 10: draftText
        // The unique index allows one row per conversationId, account_id and phone_id;
        // insertOrReplace with a different primaryKey but the same triple replaces the existing
        // row under SQLite's REPLACE handling. Rows with NULL in any of these columns never
        // conflict, because SQLite treats NULLs in a unique index as distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversations_conversationId_account_id_phone_id ON \"conversations\"" +
                " (\"conversationId\" ASC,\"account_id\" ASC,\"phone_id\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_conversations_conversationId ON \"conversations\"" +
                " (\"conversationId\" ASC);");
    }
    
   /** Drops the underlying database table. */
   public static void dropTable(Database db, boolean ifExists) {
       // With ifExists false, dropping a table that is not there makes execSQL fail.
       String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversations\"";
       db.execSQL(sql);
   }
  
   /** Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the offset used in readEntity and matches position ordinal+1 in
         * bindValues; the last argument is the SQL column name, which differs from the field name
         * for snake_case columns such as phone_id.
         */
        public final static Property PrimaryKey = new Property(0, Long.TYPE, "primaryKey", true, "primaryKey");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "conversationId");
        /**
         * Declared as String because the column holds the converter's text rather than the enum.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        public final static Property PhoneId = new Property(3, String.class, "phoneId", false, "phone_id");
        public final static Property AccId = new Property(4, String.class, "accId", false, "account_id");
        public final static Property CreatedAt = new Property(5, Long.TYPE, "createdAt", false, "created_at");
        public final static Property DeletedAt = new Property(6, Long.TYPE, "deletedAt", false, "deleted_at");
        public final static Property Status = new Property(7, Boolean.TYPE, "status", false, "status");
        public final static Property LatestEventId = new Property(8, String.class, "latestEventId", false, "latest_event_id");
        public final static Property LatestEventTimestamp = new Property(9, Long.TYPE, "latestEventTimestamp", false, "latest_event_timestamp");
        public final static Property DraftText = new Property(10, String.class, "draftText", false, "draft_text");
    }

}
