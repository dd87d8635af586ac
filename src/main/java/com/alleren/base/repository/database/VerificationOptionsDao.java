/*
 * Maps VerificationOptions entities to the verification_options table for greenDAO, keyed by a
 * phone number id string the caller supplies rather than a generated number. Two Boolean fields
 * are stored as INTEGER 1 or 0 and read back with any nonzero value as true. SQL NULL maps to a
 * null Boolean in both directions. Property ordinals, CREATE column order, statement indexes and
 * cursor offsets all line up, so any column change has to be made in each of them.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.VerificationOptions;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class VerificationOptionsDao extends AbstractDao<VerificationOptions, String> {

    public static final String TABLENAME = "verification_options";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the table has no separate numeric id, so this string alone
         * identifies a row.
         */
        public final static Property PhoneNumberId = new Property(0, String.class, "phoneNumberId", true, "phoneNumberId");
        public final static Property CanRetry = new Property(1, Boolean.class, "canRetry", false, "canRetry");
        public final static Property CanContactSupport = new Property(2, Boolean.class, "canContactSupport", false, "canContactSupport");
        public final static Property PersonaTemplateId = new Property(3, String.class, "personaTemplateId", false, "personaTemplateId");
    }


    public VerificationOptionsDao(DaoConfig config) {
        super(config);
    }

    public VerificationOptionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"verification_options\" (" +
                "\"phoneNumberId\" TEXT PRIMARY KEY NOT NULL ," + // 0: phoneNumberId
                "\"canRetry\" INTEGER," + // 1: canRetry
                "\"canContactSupport\" INTEGER," + // 2: canContactSupport
                "\"personaTemplateId\" TEXT);"); // 3: personaTemplateId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"verification_options\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VerificationOptions entity) {
        // Clearing first makes null fields go in as NULL instead of keeping values from the
        // statement's previous use.
        stmt.clearBindings();

        String phoneNumberId = entity.getPhoneNumberId();
        if (phoneNumberId != null) {
            stmt.bindString(1, phoneNumberId);
        }

        Boolean canRetry = entity.getCanRetry();
        if (canRetry != null) {
            // A Boolean becomes 1 or 0; a null Boolean is left unbound and stored as NULL, which
            // readEntity turns back into null.
            stmt.bindLong(2, canRetry ? 1L : 0L);
        }

        Boolean canContactSupport = entity.getCanContactSupport();
        if (canContactSupport != null) {
            stmt.bindLong(3, canContactSupport ? 1L : 0L);
        }

        String personaTemplateId = entity.getPersonaTemplateId();
        if (personaTemplateId != null) {
            stmt.bindString(4, personaTemplateId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VerificationOptions entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database wrapper, with
        // one-based indexes.
        stmt.clearBindings();

        String phoneNumberId = entity.getPhoneNumberId();
        if (phoneNumberId != null) {
            stmt.bindString(1, phoneNumberId);
        }

        Boolean canRetry = entity.getCanRetry();
        if (canRetry != null) {
            stmt.bindLong(2, canRetry ? 1L : 0L);
        }

        Boolean canContactSupport = entity.getCanContactSupport();
        if (canContactSupport != null) {
            stmt.bindLong(3, canContactSupport ? 1L : 0L);
        }

        String personaTemplateId = entity.getPersonaTemplateId();
        if (personaTemplateId != null) {
            stmt.bindString(4, personaTemplateId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VerificationOptions readEntity(Cursor cursor, int offset) {
        VerificationOptions entity = new VerificationOptions(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phoneNumberId
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // canRetry
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // canContactSupport
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // personaTemplateId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VerificationOptions entity, int offset) {
        // Fills an existing entity in place, overwriting every field, including with null where
        // the column is NULL.
        entity.setPhoneNumberId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCanRetry(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCanContactSupport(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setPersonaTemplateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(VerificationOptions entity, long rowId) {
        // The row id from SQLite is ignored because the key is the phone number id the caller
        // already set; that value is returned as the entity's key.
        return entity.getPhoneNumberId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(VerificationOptions entity) {
        if (entity != null) {
            return entity.getPhoneNumberId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VerificationOptions entity) {
        // True whenever the caller has set a phone number id, even before the entity has been
        // saved.
        return entity.getPhoneNumberId() != null;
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
