/*
 * Maps AccountIntegration entities to rows of the account_integrations table for greenDAO's
 * AbstractDao, keyed by the string id. The Properties ordinals fix one column order, and three
 * places depend on it: the CREATE TABLE statement, the bind index (ordinal + 1) in bindValues when
 * rows are written, and the cursor column (offset + ordinal) in readEntity when rows are read.
 * createTable must have run before any insert or query, and dropTable removes the table again.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.AccountIntegration;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "account_integrations".
 */
public class AccountIntegrationDao extends AbstractDao<AccountIntegration, String> {

    public static final String TABLENAME = "account_integrations";

    /**
     * Properties of entity AccountIntegration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, so readKey, bind index 1 and the first constructor
         * argument in readEntity all rely on it staying first. Acc maps to the column acc_id and
         * OAuthToken to the column o_auth_code, so queries must use these Property objects, not
         * the field names, to reach the right columns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Acc = new Property(1, String.class, "acc", false, "acc_id");
        public final static Property Description = new Property(2, String.class, "description", false, "description");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property OAuthToken = new Property(4, String.class, "oAuthToken", false, "o_auth_code");
        /**
         * Status is a boolean stored as INTEGER: bindValues writes 1 or 0, and readEntity treats
         * any nonzero value as true.
         */
        public final static Property Status = new Property(5, boolean.class, "status", false, "status");
        public final static Property CreatedAt = new Property(6, long.class, "createdAt", false, "created_at");
        public final static Property UpdatedAt = new Property(7, long.class, "updatedAt", false, "updated_at");
    }

    public AccountIntegrationDao(DaoConfig config) {
        super(config);
    }

    public AccountIntegrationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index get IF NOT EXISTS, so calling this
        // on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"account_integrations\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"acc_id\" TEXT," + // 1: acc
                "\"description\" TEXT," + // 2: description
                "\"name\" TEXT," + // 3: name
                "\"o_auth_code\" TEXT," + // 4: oAuthToken
                "\"status\" INTEGER NOT NULL ," + // 5: status
                "\"created_at\" INTEGER NOT NULL ," + // 6: createdAt
                "\"updated_at\" INTEGER NOT NULL );"); // 7: updatedAt
        // Unique index over the pair (id, acc_id), so the table rejects a second row with the same
        // pair.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_account_integrations_id_acc_id ON \"account_integrations\"" +
                " (\"id\" ASC,\"acc_id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account_integrations\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for these entities.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountIntegration entity) {
        // A reused statement keeps its old bindings, so they are cleared first. A null string
        // field is then simply skipped and is written as NULL, instead of carrying the value bound
        // for the previous entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String oAuthToken = entity.getOAuthToken();
        if (oAuthToken != null) {
            stmt.bindString(5, oAuthToken);
        }
        // Primitive fields are always bound. The boolean becomes 1L or 0L to fit the NOT NULL
        // INTEGER status column.
        stmt.bindLong(6, entity.getStatus() ? 1L : 0L);
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getUpdatedAt());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountIntegration entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's Database
        // abstraction. Both overloads must be changed together whenever a column is added or
        // reordered.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String oAuthToken = entity.getOAuthToken();
        if (oAuthToken != null) {
            stmt.bindString(5, oAuthToken);
        }
        stmt.bindLong(6, entity.getStatus() ? 1L : 0L);
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getUpdatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so a NULL id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AccountIntegration readEntity(Cursor cursor, int offset) {
        // Argument order must match both the entity constructor and the column ordinals. Nullable
        // TEXT columns are tested with isNull first, while the NOT NULL INTEGER columns are read
        // directly.
        AccountIntegration entity = new AccountIntegration(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acc
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oAuthToken
                cursor.getShort(offset + 5) != 0, // status
                cursor.getLong(offset + 6), // createdAt
                cursor.getLong(offset + 7) // updatedAt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AccountIntegration entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOAuthToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getShort(offset + 5) != 0);
        entity.setCreatedAt(cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.getLong(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AccountIntegration entity, long rowId) {
        // The key is the entity's own string id, so the SQLite row id returned by the insert is
        // ignored.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AccountIntegration entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountIntegration entity) {
        // An entity counts as having a key only when its id is set.
        return entity.getId() != null;
    }

}
