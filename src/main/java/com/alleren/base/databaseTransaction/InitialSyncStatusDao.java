/*
 * Maps InitialSyncStatus entities to the "initialSyncStatus" SQLite table through greenDAO and
 * back. createTable and dropTable manage the schema. The bindValues overloads write the five
 * fields into statement slots 1 to 5, and the readEntity overloads read them back from cursor
 * offsets 0 to 4, so all of them depend on one shared column order. The entity's startTime doubles
 * as the row key, and booleans are stored as 0/1 integers.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.models.server.InitialSyncStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "initialSyncStatus".
 */
public class InitialSyncStatusDao extends AbstractDao<InitialSyncStatus, Long> {

    /**
     * Table name; the same name is written out literally in the createTable and dropTable SQL, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "initialSyncStatus";

    /**
     * Properties of entity InitialSyncStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * startTime is the primary key and is stored in the "_id" column. Property ordinals 0 to 4
         * equal the cursor offsets used by readEntity, and ordinal plus one equals the bind index
         * used by bindValues.
         */
        public final static Property StartTime = new Property(0, long.class, "startTime", true, "_id");
        public final static Property CompleteContacts = new Property(1, boolean.class, "completeContacts", false, "completeContacts");
        public final static Property ContactTimeStamp = new Property(2, long.class, "contactTimeStamp", false, "contactTimeStamp");
        public final static Property CompleteSMS = new Property(3, boolean.class, "completeSMS", false, "completeSMS");
        public final static Property SmsTimeStamp = new Property(4, long.class, "smsTimeStamp", false, "smsTimeStamp");
    }


    public InitialSyncStatusDao(DaoConfig config) {
        super(config);
    }
    
    public InitialSyncStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and is a
        // no-op on an existing table; with false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, matching the primitive long and boolean fields, which can
        // never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"initialSyncStatus\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: startTime
                "\"completeContacts\" INTEGER NOT NULL ," + // 1: completeContacts
                "\"contactTimeStamp\" INTEGER NOT NULL ," + // 2: contactTimeStamp
                "\"completeSMS\" INTEGER NOT NULL ," + // 3: completeSMS
                "\"smsTimeStamp\" INTEGER NOT NULL );"); // 4: smsTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"initialSyncStatus\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InitialSyncStatus entity) {
        // Statements are reused between rows, so old bindings are cleared before the new values
        // are bound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartTime());
        // Booleans are written as 1 or 0. readEntity turns them back with "!= 0", so any nonzero
        // stored value reads as true.
        stmt.bindLong(2, entity.getCompleteContacts() ? 1L: 0L);
        stmt.bindLong(3, entity.getContactTimeStamp());
        stmt.bindLong(4, entity.getCompleteSMS() ? 1L: 0L);
        stmt.bindLong(5, entity.getSmsTimeStamp());
    }

    /**
     * Same binding as the DatabaseStatement overload above; the two must stay identical in order
     * and encoding.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitialSyncStatus entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getCompleteContacts() ? 1L: 0L);
        stmt.bindLong(3, entity.getContactTimeStamp());
        stmt.bindLong(4, entity.getCompleteSMS() ? 1L: 0L);
        stmt.bindLong(5, entity.getSmsTimeStamp());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column 0 and, being NOT NULL, is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InitialSyncStatus readEntity(Cursor cursor, int offset) {
        // Constructor arguments are read in column order; a new column must be added here, in the
        // setter version, in bindValues and in createTable at the same position.
        InitialSyncStatus entity = new InitialSyncStatus( //
            cursor.getLong(offset + 0), // startTime
            cursor.getShort(offset + 1) != 0, // completeContacts
            cursor.getLong(offset + 2), // contactTimeStamp
            cursor.getShort(offset + 3) != 0, // completeSMS
            cursor.getLong(offset + 4) // smsTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InitialSyncStatus entity, int offset) {
        // Fills an existing entity in place rather than building a new one, using the same offsets
        // as the constructing overload.
        entity.setStartTime(cursor.getLong(offset + 0));
        entity.setCompleteContacts(cursor.getShort(offset + 1) != 0);
        entity.setContactTimeStamp(cursor.getLong(offset + 2));
        entity.setCompleteSMS(cursor.getShort(offset + 3) != 0);
        entity.setSmsTimeStamp(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InitialSyncStatus entity, long rowId) {
        // After an insert the row id becomes startTime. Because "_id" is an INTEGER PRIMARY KEY,
        // SQLite uses it as the rowid, so inserting startTime 1700 yields rowId 1700 and the value
        // stays the same.
        entity.setStartTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InitialSyncStatus entity) {
        // Returns null only for a null entity; otherwise startTime is boxed, including 0.
        if(entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InitialSyncStatus entity) {
        // The key is a primitive and so always present; this call throws instead of answering, so
        // code paths that ask hasKey cannot be used with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on these rows.
        return true;
    }
    
}
