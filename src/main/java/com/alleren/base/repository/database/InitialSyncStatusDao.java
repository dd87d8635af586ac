/*
 * Maps InitialSyncStatus objects to rows of the initialSyncStatus table for greenDAO. Each
 * Property's ordinal matches the column order in createTable, the 1-based bind positions in
 * bindValues (ordinal + 1) and the cursor offsets in readEntity, so all three must change
 * together. startTime is the primary key and is stored in the _id column. The two flags are stored
 * as INTEGER 0 or 1.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.InitialSyncStatus;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class InitialSyncStatusDao extends AbstractDao<InitialSyncStatus, Long> {

    public static final String TABLENAME = "initialSyncStatus";

    /**
     * Properties of entity InitialSyncStatus.
     */

    public static class Properties {
        /**
         * The fourth argument marks startTime as the primary key, and the last argument is the
         * column name, which is _id rather than startTime.
         */
        public final static Property StartTime = new Property(0, long.class, "startTime", true, "_id");
        public final static Property CompleteContacts = new Property(1, boolean.class, "completeContacts", false, "completeContacts");
        public final static Property ContactTimeStamp = new Property(2, long.class, "contactTimeStamp", false, "contactTimeStamp");
        public final static Property CompleteSMS = new Property(3, boolean.class, "completeSMS", false, "completeSMS");
        public final static Property SmsTimeStamp = new Property(4, long.class, "smsTimeStamp", false, "smsTimeStamp");
    }

    ;


    public InitialSyncStatusDao(DaoConfig config) {
        super(config);
    }

    public InitialSyncStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing. Every column is NOT NULL, matching the primitive
        // fields.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"initialSyncStatus\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: startTime
                "\"completeContacts\" INTEGER NOT NULL ," + // 1: completeContacts
                "\"contactTimeStamp\" INTEGER NOT NULL ," + // 2: contactTimeStamp
                "\"completeSMS\" INTEGER NOT NULL ," + // 3: completeSMS
                "\"smsTimeStamp\" INTEGER NOT NULL );"); // 4: smsTimeStamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"initialSyncStatus\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InitialSyncStatus entity) {
        // Clearing first keeps values from a previous entity out of a reused statement. Example:
        // completeContacts true and completeSMS false bind 1 and 0 at positions 2 and 4.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getCompleteContacts() ? 1L : 0L);
        stmt.bindLong(3, entity.getContactTimeStamp());
        stmt.bindLong(4, entity.getCompleteSMS() ? 1L : 0L);
        stmt.bindLong(5, entity.getSmsTimeStamp());
    }

    /**
     * Binds the same values as the DatabaseStatement overload; both must stay in step so either
     * statement type writes identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitialSyncStatus entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getCompleteContacts() ? 1L : 0L);
        stmt.bindLong(3, entity.getContactTimeStamp());
        stmt.bindLong(4, entity.getCompleteSMS() ? 1L : 0L);
        stmt.bindLong(5, entity.getSmsTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public InitialSyncStatus readEntity(Cursor cursor, int offset) {
        // Reads columns at offset + n, so the same code works when this entity's columns start
        // partway through a wider row. Any nonzero short becomes true.
        InitialSyncStatus entity = new InitialSyncStatus( //
                cursor.getLong(offset + 0), // startTime
                cursor.getShort(offset + 1) != 0, // completeContacts
                cursor.getLong(offset + 2), // contactTimeStamp
                cursor.getShort(offset + 3) != 0, // completeSMS
                cursor.getLong(offset + 4) // smsTimeStamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InitialSyncStatus entity, int offset) {
        entity.setStartTime(cursor.getLong(offset + 0));
        entity.setCompleteContacts(cursor.getShort(offset + 1) != 0);
        entity.setContactTimeStamp(cursor.getLong(offset + 2));
        entity.setCompleteSMS(cursor.getShort(offset + 3) != 0);
        entity.setSmsTimeStamp(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(InitialSyncStatus entity, long rowId) {
        entity.setStartTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InitialSyncStatus entity) {
        if (entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InitialSyncStatus entity) {
        // Always throws UnsupportedOperationException; the primitive startTime key has no null
        // state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");

    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
