/*
 * Persists AutoReplyRule entities in auto_reply_table through greenDAO, keyed by a string id
 * stored in the auto_reply column. The schema, the six bind positions and the six cursor offsets
 * all follow the ordinals in Properties. A new column must therefore be added at the same position
 * in all of them. No index is created beyond the primary key.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.AutoReplyRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps auto-reply rules of a number to the "auto_reply_table" table.
 */
public class AutoReplyRuleDao extends AbstractDao<AutoReplyRule, String> {

    public static final String TABLENAME = "auto_reply_table";

    public static class Properties {
        /**
         * The property id maps to the SQL column auto_reply, so raw queries must use that column
         * name.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "auto_reply");
        public final static Property Acc = new Property(1, String.class, "acc", false, "acc");
        public final static Property Phone = new Property(2, String.class, "phone", false, "phone");
        public final static Property Rule = new Property(3, String.class, "rule", false, "rule");
        public final static Property Reply = new Property(4, String.class, "reply", false, "reply");
        public final static Property Status = new Property(5, boolean.class, "status", false, "status");
    }

    public AutoReplyRuleDao(DaoConfig config) {
        super(config);
    }

    public AutoReplyRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is, even if its columns differ
        // from these.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // status is the only NOT NULL column besides the key, matching the primitive boolean that
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"auto_reply_table\" (" +
                "\"auto_reply\" TEXT PRIMARY KEY NOT NULL," +
                "\"acc\" TEXT," +
                "\"phone\" TEXT," +
                "\"rule\" TEXT," +
                "\"reply\" TEXT," +
                "\"status\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auto_reply_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoReplyRule entity) {
        // Statements are reused, so bindings are cleared first. A rule with a null reply then
        // leaves position 5 unbound and stores NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(4, rule);
        }

        String reply = entity.getReply();
        if (reply != null) {
            stmt.bindString(5, reply);
        }
        // Stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.getStatus() ? 1L : 0L);
    }

    /**
     * This overload makes the same six bindings against greenDAO's DatabaseStatement, so both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoReplyRule entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(4, rule);
        }

        String reply = entity.getReply();
        if (reply != null) {
            stmt.bindString(5, reply);
        }
        stmt.bindLong(6, entity.getStatus() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 of this table's part of the cursor is auto_reply, the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AutoReplyRule readEntity(Cursor cursor, int offset) {
        // Unlike the contacts mapping, these constructor arguments are in plain column order, from
        // id through status.
        return new AutoReplyRule( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getShort(offset + 5) != 0
        );
    }

    @Override
    public void readEntity(Cursor cursor, AutoReplyRule entity, int offset) {
        // Overwrites every field of an existing entity, including its id, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRule(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReply(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(AutoReplyRule entity, long rowId) {
        // The string id is the key, so the rowId returned by SQLite is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(AutoReplyRule entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns false for a rule with a null id, and such a rule cannot be stored, since auto_reply
     * is NOT NULL.
     */
    @Override
    public boolean hasKey(AutoReplyRule entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
