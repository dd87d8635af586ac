/*
 * Maps PhoneNumberData entities to the "number_data" SQLite table through greenDAO. The key is a
 * nullable, autoincremented localId. A unique index on number id plus account id allows at most
 * one row per pair when both are set. The bindValues overloads leave null fields unbound, so they
 * are stored as NULL, and the readEntity overloads check isNull before reading each nullable
 * column.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.databaseTransaction.models.PhoneNumberData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "number_data".
 */
public class PhoneNumberDataDao extends AbstractDao<PhoneNumberData, Long> {

    /**
     * Table name; it also appears literally in the create, index and drop SQL.
     */
    public static final String TABLENAME = "number_data";

    /**
     * Properties of entity PhoneNumberData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long (boxed) rather than long, so a new entity can have no key until SQLite assigns one.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property NumberId = new Property(1, String.class, "numberId", false, "number_id");
        /**
         * The Java field acc is stored in the column "accountId", which is the name QueryBuilder
         * conditions resolve to.
         */
        public final static Property Acc = new Property(2, String.class, "acc", false, "accountId");
        /**
         * Stored as a 0/1 INTEGER NOT NULL, the only column that cannot be null.
         */
        public final static Property ShownMMSDialog = new Property(3, boolean.class, "shownMMSDialog", false, "shown_mms_dialog");
    }


    public PhoneNumberDataDao(DaoConfig config) {
        super(config);
    }

    public PhoneNumberDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table or index fails; with true, all three
        // statements are skipped when the object already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"number_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"number_id\" TEXT," + // 1: numberId
                "\"accountId\" TEXT," + // 2: acc
                "\"shown_mms_dialog\" INTEGER NOT NULL );"); // 3: shownMMSDialog
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_number_data_number_id ON \"number_data\"" +
                " (\"number_id\" ASC);");
        // Unique over (number_id, accountId). Because greenDAO's insertOrReplace uses INSERT OR
        // REPLACE, inserting a new object for an existing pair deletes the old row and stores the
        // new one under a new _id. SQLite treats NULLs as distinct, so rows with a null in either
        // column never conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_number_data_number_id_accountId ON \"number_data\"" +
                " (\"number_id\" ASC,\"accountId\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"number_data\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneNumberData entity) {
        // Clearing first means any slot skipped below is bound as NULL, not left holding a value
        // from the previous row.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // With localId null, slot 1 stays NULL and SQLite picks the next autoincrement id.
            stmt.bindLong(1, localId);
        }

        String numberId = entity.getNumberId();
        if (numberId != null) {
            stmt.bindString(2, numberId);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(3, acc);
        }
        stmt.bindLong(4, entity.getShownMMSDialog() ? 1L : 0L);
    }

    /**
     * Must match the DatabaseStatement overload slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneNumberData entity) {
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        String numberId = entity.getNumberId();
        if (numberId != null) {
            stmt.bindString(2, numberId);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(3, acc);
        }
        stmt.bindLong(4, entity.getShownMMSDialog() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PhoneNumberData readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order 0 to 3 from createTable.
        PhoneNumberData entity = new PhoneNumberData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // numberId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // acc
                cursor.getShort(offset + 3) != 0 // shownMMSDialog
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PhoneNumberData entity, int offset) {
        // Updates the given entity in place, with the same null handling as the constructing
        // overload.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAcc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShownMMSDialog(cursor.getShort(offset + 3) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PhoneNumberData entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so later update or delete calls can
        // find the row.
        entity.setLocalId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PhoneNumberData entity) {
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PhoneNumberData entity) {
        // False for objects built but never saved, such as the fallback from getPhoneNumberData.
        return entity.getLocalId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on these rows.
        return true;
    }

}
