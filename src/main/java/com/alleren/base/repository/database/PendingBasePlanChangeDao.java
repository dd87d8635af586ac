/*
 * Maps PendingBasePlanChange entities to the pending_base_plan_change table through greenDAO,
 * keyed by the text subscriptionId. Properties fixes each field's ordinal. That ordinal is the
 * column position used in createTable, in bindValues (as ordinal + 1, since statement parameters
 * start at 1) and in the cursor readers (as offset + ordinal), so adding or reordering a column
 * means changing all of these together.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.PendingBasePlanChange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class PendingBasePlanChangeDao extends AbstractDao<PendingBasePlanChange, String> {

	public static final String TABLENAME = "pending_base_plan_change";

	/**
	 * For each field: ordinal, Java type, property name, primary-key flag and column name; query
	 * conditions are built from these.
	 */
	public static class Properties {
		public final static Property SubscriptionId = new Property(0, String.class, "subscriptionId", true, "subscriptionId");
		public final static Property PurchaseToken = new Property(1, String.class, "purchaseToken", false, "purchaseToken");
		public final static Property PackageId = new Property(2, String.class, "packageId", false, "packageId");
		public final static Property TimestampMs = new Property(3, long.class, "timestampMs", false, "timestampMs");
	}

	public PendingBasePlanChangeDao(DaoConfig daoConfig) {
		super(daoConfig);
	}

	public PendingBasePlanChangeDao(DaoConfig daoConfig, DaoSession daoSession) {
		super(daoConfig, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left untouched instead of the statement
		// failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"pending_base_plan_change\" (\"subscriptionId\" TEXT PRIMARY KEY NOT NULL ,\"purchaseToken\" TEXT,\"packageId\" TEXT,\"timestampMs\" INTEGER NOT NULL );");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pending_base_plan_change\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PendingBasePlanChange entity) {
		// clearBindings resets every parameter, so a null field skipped below is written as SQL
		// NULL rather than keeping a value bound for an earlier entity.
		stmt.clearBindings();

		String subscriptionId = entity.getSubscriptionId();
		if (subscriptionId != null) {
			stmt.bindString(1, subscriptionId);
		}

		String purchaseToken = entity.getPurchaseToken();
		if (purchaseToken != null) {
			stmt.bindString(2, purchaseToken);
		}

		String packageId = entity.getPackageId();
		if (packageId != null) {
			stmt.bindString(3, packageId);
		}
		// timestampMs is a primitive long in a NOT NULL column, so it is always bound.
		stmt.bindLong(4, entity.getTimestampMs());
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PendingBasePlanChange entity) {
		stmt.clearBindings();

		String subscriptionId = entity.getSubscriptionId();
		if (subscriptionId != null) {
			stmt.bindString(1, subscriptionId);
		}

		String purchaseToken = entity.getPurchaseToken();
		if (purchaseToken != null) {
			stmt.bindString(2, purchaseToken);
		}

		String packageId = entity.getPackageId();
		if (packageId != null) {
			stmt.bindString(3, packageId);
		}
		stmt.bindLong(4, entity.getTimestampMs());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Columns are read relative to offset, so the same reader works when the entity's columns
		// start partway through a joined cursor.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	public PendingBasePlanChange readEntity(Cursor cursor, int offset) {
    // Null text columns become null fields; timestampMs is read directly because its column cannot
    // hold NULL.
    return new PendingBasePlanChange(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
        cursor.getLong(offset + 3)
    );

	}
	
    @Override
    public void readEntity(Cursor cursor, PendingBasePlanChange entity, int offset) {
		entity.setSubscriptionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPurchaseToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPackageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTimestampMs(cursor.getLong(offset + 3));
     }
    
	@Override
	protected final String updateKeyAfterInsert(PendingBasePlanChange entity, long rowId) {
		return entity.getSubscriptionId();
	} 
	
	@Override
	public String getKey(PendingBasePlanChange entity) {
		if(entity != null) {
			return entity.getSubscriptionId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PendingBasePlanChange entity) {
		return entity.getSubscriptionId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
