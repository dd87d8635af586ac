/*
 * Maps PhoneNumberData entities to the number_data table through greenDAO, keyed by an
 * autoincrement Long localId. Property ordinals give the column positions used in createTable, in
 * bindValues (ordinal + 1) and in the cursor readers (offset + ordinal), so all of these must
 * change together. The shownMMSDialog flag is stored as the integer 0 or 1.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.PhoneNumberData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class PhoneNumberDataDao extends AbstractDao<PhoneNumberData, Long> {

	public static final String TABLENAME = "number_data";

	public static class Properties {
		public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
		public final static Property NumberId = new Property(1, String.class, "numberId", false, "number_id");
		public final static Property Acc = new Property(2, String.class, "acc", false, "accountId");
		public final static Property ShownMMSDialog = new Property(3, boolean.class, "shownMMSDialog", false, "shown_mms_dialog");
	}

	public PhoneNumberDataDao(DaoConfig daoConfig) {
		super(daoConfig);
	}

	public PhoneNumberDataDao(DaoConfig daoConfig, DaoSession daoSession) {
		super(daoConfig, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT makes SQLite assign a new _id whenever the key is left unbound on insert.
		db.execSQL("CREATE TABLE " + constraint + "\"number_data\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"number_id\" TEXT,\"accountId\" TEXT,\"shown_mms_dialog\" INTEGER NOT NULL );");
		db.execSQL("CREATE INDEX " + constraint + "IDX_number_data_number_id ON \"number_data\"" +
				" (\"number_id\" ASC);");
		// The unique index allows one row per (number_id, accountId) pair, so an insertOrReplace
		// of a fresh object for an existing pair replaces the old row under SQLite's REPLACE rule
		// instead of adding a second one. SQLite treats NULLs as distinct in unique indexes, so
		// rows with a null number_id or accountId are not limited this way.
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_number_data_number_id_accountId ON " +
				"\"number_data\"" + " (\"number_id\" ASC,\"accountId\" ASC);");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"number_data\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PhoneNumberData entity) {
		stmt.clearBindings();

		// A null localId stays unbound after clearBindings, which lets SQLite generate the key on
		// insert.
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
		// true binds as 1 and false as 0, which matches the getShort(...) != 0 read below.
		stmt.bindLong(4, entity.getShownMMSDialog() ? 1L : 0L);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PhoneNumberData entity) {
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

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public PhoneNumberData readEntity(Cursor cursor, int offset) {
    return new PhoneNumberData(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
        cursor.getShort(offset + 3) != 0
    );

	}
	
    @Override
    public void readEntity(Cursor cursor, PhoneNumberData entity, int offset) {
		entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setNumberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAcc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setShownMMSDialog(cursor.getShort(offset + 3) != 0);
     }
    
	@Override
	protected final Long updateKeyAfterInsert(PhoneNumberData entity, long rowId) {
		entity.setLocalId(rowId);
		return rowId;
	} 
	
	@Override
	public Long getKey(PhoneNumberData entity) {
		if(entity != null) {
			return entity.getLocalId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PhoneNumberData entity) {
		return entity.getLocalId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
