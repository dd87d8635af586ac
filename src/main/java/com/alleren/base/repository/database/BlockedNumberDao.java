/*
 * Maps BlockedNumber objects to rows of a SQLite table through greenDAO, keyed by a text id
 * instead of the row id. The static createTable and dropTable manage the table and its index. The
 * bind methods write an object's four fields into a prepared statement, and the read methods build
 * or refill an object from a cursor row. All of them share the same column positions: id, account,
 * number and creation time in that order, as the Properties ordinals give.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.BlockedNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps blocked numbers of an account to the "blocked_numbers" table.
 */
public class BlockedNumberDao extends AbstractDao<BlockedNumber, String> {

    public static final String TABLENAME = "blocked_numbers";

    public static class Properties {
        /**
         * Each ordinal is the cursor column after the offset and one less than the statement bind
         * index, so changing one means changing createTable, bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Acc = new Property(1, String.class, "acc", false, "acc_id");
        public final static Property Number = new Property(2, String.class, "number", false, "number");
        public final static Property CreatedAt = new Property(3, long.class, "createdAt", false, "created_at");
    }

    public BlockedNumberDao(DaoConfig config) {
        super(config);
    }

    public BlockedNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"blocked_numbers\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL," +
                "\"acc_id\" TEXT," +
                "\"number\" TEXT," +
                "\"created_at\" INTEGER NOT NULL);");
        // The index leads with number, so lookups by number alone, or by number and account, can
        // use it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_blocked_numbers_number_acc_id ON \"blocked_numbers\" (\"number\" ASC,\"acc_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blocked_numbers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockedNumber entity) {
        // The statement is reused between rows; clearing it first makes a null field bind as NULL
        // rather than keep the previous row's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
        // created_at is NOT NULL, so it is always bound, even when the other fields are null.
        stmt.bindLong(4, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockedNumber entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
        stmt.bindLong(4, entity.getCreatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BlockedNumber readEntity(Cursor cursor, int offset) {
        // offset lets the row start mid-cursor, as in joined queries; created_at is read without a
        // null check because the column is NOT NULL.
        return new BlockedNumber( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, BlockedNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAt(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(BlockedNumber entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(BlockedNumber entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BlockedNumber entity) {
        // An entity whose id is null counts as unkeyed; since the id column is NOT NULL, inserting
        // such an entity fails.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
