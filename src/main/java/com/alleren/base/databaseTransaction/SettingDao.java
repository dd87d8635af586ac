/*
 * Maps Setting entities to the settings table for greenDAO, storing one text value per key and
 * account. bindValues writes the four fields as parameters 1 to 4, and readEntity reads them back
 * from the cursor offset onward in the same order. The key is a nullable Long. When a setting is
 * saved without one, SQLite assigns an id, which updateKeyAfterInsert copies back onto the entity.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.models.server.Setting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "settings". */
public class SettingDao extends AbstractDao<Setting, Long> {

    public static final String TABLENAME = "settings";

    /**
     * Properties of entity Setting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to the _id column, while the other three columns keep their field
         * names.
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

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id uses AUTOINCREMENT, a row inserted without an id gets a fresh value. The
        // unique index allows one row per key per account. Since SQLite treats NULLs as distinct,
        // rows with a null accountId or key are not held to that limit.
        db.execSQL("CREATE TABLE " + constraint + "\"settings\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: settingId
                "\"key\" TEXT," + // 1: key
                "\"accountId\" TEXT," + // 2: accountId
                "\"value\" TEXT);"); // 3: value
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_settings_accountId_key" +
                " ON \"settings\"" +
                " (\"accountId\" ASC,\"key\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"settings\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Setting entity) {
        // Clearing first means every null field, a null settingId included, reaches SQLite as NULL
        // rather than as a value left over from an earlier entity.
        stmt.clearBindings();
 
        // Leaving parameter 1 NULL on insert makes SQLite assign the id.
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

    /**
     * Mirrors the DatabaseStatement variant for Android's native statement, and both must stay in
     * step with createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Setting entity) {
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
        // Unlike a primitive key, this one may be NULL in the cursor, and it is then returned as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        // With offset 2, settingId comes from cursor column 2 and value from column 5.
        Setting entity = new Setting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // settingId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        entity.setSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Setting entity, long rowId) {
        // For example, a setting inserted with a null id that SQLite stores as row 7 leaves the
        // entity with settingId 7, so a later hasKey returns true.
        entity.setSettingId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Setting entity) {
        if(entity != null) {
            return entity.getSettingId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Setting entity) {
        // An entity built without an id reports false until an insert fills the id in through
        // updateKeyAfterInsert.
        return entity.getSettingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
