/*
 * Maps Setting entities to the settings table for greenDAO: it defines the table, a unique index
 * on account id and key, and the conversions between entity fields, statement bindings and cursor
 * columns. Column positions are shared by all of these: property ordinal n is cursor column offset
 * + n and statement index n + 1. Adding or reordering a column therefore means changing
 * Properties, the CREATE statement, both bindValues methods and both readEntity methods together.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.Setting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class SettingDao extends AbstractDao<Setting, Long> {

    public static final String TABLENAME = "settings";

    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable; the fourth argument marks
         * settingId as the primary key, stored in the _id column.
         */
        public final static Property SettingId = new Property(0, Long.class, "settingId", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "accountId");
        public final static Property Value = new Property(3, String.class, "value", false, "value");
    }

    public SettingDao(DaoConfig config) {
        super(config);
    }

    public SettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"settings\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: settingId
                "\"key\" TEXT," + // 1: key
                "\"accountId\" TEXT," + // 2: accountId
                "\"value\" TEXT);"); // 3: value
        // The unique index makes insertOrReplace overwrite the existing row for the same account
        // and key instead of adding a second one; SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null account id or key are not deduplicated.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_settings_accountId_key ON \"settings\"" +
                " (\"accountId\" ASC,\"key\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"settings\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Setting entity) {
        // Statements are reused, so clearing first makes any null field go in as SQL NULL instead
        // of keeping the previous entity's value; a null settingId therefore lets AUTOINCREMENT
        // pick the id.
        stmt.clearBindings();

        Long settingId = entity.getSettingId();
        if (settingId != null) {
            stmt.bindLong(1, settingId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Setting entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database wrapper; indexes
        // are one-based, so ordinal 0 binds at index 1.
        stmt.clearBindings();

        Long settingId = entity.getSettingId();
        if (settingId != null) {
            stmt.bindLong(1, settingId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not zero when they
        // follow other columns, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        Setting entity = new Setting(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // settingId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        // Fills an existing entity in place instead of allocating one, overwriting every field,
        // including with null where the column is NULL.
        entity.setSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Setting entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the key; writing it back gives the
        // entity its id after insert, for example row id 7 becomes settingId 7.
        entity.setSettingId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Setting entity) {
        if (entity != null) {
            return entity.getSettingId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Setting entity) {
        // True once an id is set, either read from a row or assigned after insert; a newly built
        // Setting has none.
        return entity.getSettingId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }

}
