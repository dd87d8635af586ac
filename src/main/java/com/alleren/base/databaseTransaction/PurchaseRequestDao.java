/*
 * Maps PurchaseRequest entities to rows of the purchase_requests SQLite table for greenDAO, which
 * calls these hooks when it writes, loads and refreshes rows. Writes go through bindValues, which
 * places each field at a 1-based parameter in the column order of createTable. Reads go through
 * readEntity, which takes the same columns from a cursor, starting at a caller-supplied offset.
 * Only the requestParams map passes through a converter, and that one converter serves both
 * writing and reading, so its text form must round-trip. The key is a primitive long that is
 * always bound, so each row is written with whatever key the entity already holds.
 */
package com.alleren.base.databaseTransaction;

import com.alleren.base.repository.database.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.models.server.PurchaseRequest;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "purchase_requests". */
public class PurchaseRequestDao extends AbstractDao<PurchaseRequest, Long> {

    /**
     * Must match the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "purchase_requests";

    /**
     * Properties of entity PurchaseRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the cursor offset used in readEntity and is one less than the
         * parameter index in bindValues. Several column names differ from their field names, such
         * as packageId stored in column package and accId in column acc.
         */
        public final static Property PrimaryKey = new Property(0, long.class, "primaryKey", true, "primaryKey");
        public final static Property PackageId = new Property(1, String.class, "packageId", false, "package");
        public final static Property LastAttemptAt = new Property(2, long.class, "lastAttemptAt", false, "last_attempt");
        public final static Property AccId = new Property(3, String.class, "accId", false, "acc");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "package_name");
        public final static Property PurchaseType = new Property(5, String.class, "purchaseType", false, "type");
        public final static Property PackagePrice = new Property(6, double.class, "packagePrice", false, "price");
        public final static Property RequestParams = new Property(7, String.class, "requestParams", false, "request_params");
        public final static Property Receipt = new Property(8, String.class, "receipt", false, "receipt");
        public final static Property RequestUrl = new Property(9, String.class, "requestUrl", false, "request_url");
        public final static Property RequestMethod = new Property(10, String.class, "requestMethod", false, "request_method");
        public final static Property TransactionId = new Property(11, String.class, "transactionId", false, "transaction_id");
        public final static Property StoreId = new Property(12, String.class, "storeId", false, "store_id");
    }

    /**
     * A single instance handles both directions: it turns the requestParams map into a TEXT value
     * on write and turns that text back into a HashMap on read.
     */
    private final PurchaseRequest.HashMapConverter requestParamsConverter = new PurchaseRequest.HashMapConverter();

    public PurchaseRequestDao(DaoConfig config) {
        super(config);
    }
    
    public PurchaseRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index. With ifNotExists true, running this
        // on a schema that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // primaryKey, last_attempt and price are NOT NULL to match the primitive fields that
        // bindValues always binds, and every other column may be NULL. The unique index allows one
        // row per non-null transaction_id. SQLite treats NULLs as distinct, so any number of rows
        // may lack a transaction id.
        db.execSQL("CREATE TABLE " + constraint + "\"purchase_requests\" (" + //
                "\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ," + // 0: primaryKey
                "\"package\" TEXT," + // 1: packageId
                "\"last_attempt\" INTEGER NOT NULL ," + // 2: lastAttemptAt
                "\"acc\" TEXT," + // 3: accId
                "\"package_name\" TEXT," + // 4: packageName
                "\"type\" TEXT," + // 5: purchaseType
                "\"price\" REAL NOT NULL ," + // 6: packagePrice
                "\"request_params\" TEXT," + // 7: requestParams
                "\"receipt\" TEXT," + // 8: receipt
                "\"request_url\" TEXT," + // 9: requestUrl
                "\"request_method\" TEXT," + // 10: requestMethod
                "\"transaction_id\" TEXT," + // 11: transactionId
                "\"store_id\" TEXT);"); // 12: storeId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_purchase_requests_transaction_id" +
                " ON \"purchase_requests\"" +
                " (\"transaction_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"purchase_requests\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PurchaseRequest entity) {
        // Clearing first makes a null field leave its parameter NULL rather than keep a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // Parameter numbers are the column ordinal plus one, so primaryKey is 1 and storeId is 13.
        stmt.bindLong(1, entity.getPrimaryKey());
 
        // Nullable text fields are bound only when present, and a skipped parameter stays NULL
        // after clearBindings.
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(2, packageId);
        }
        stmt.bindLong(3, entity.getLastAttemptAt());
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(4, accId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
 
        String purchaseType = entity.getPurchaseType();
        if (purchaseType != null) {
            stmt.bindString(6, purchaseType);
        }
        // Price is a primitive double, so it is always bound and never stored as NULL.
        stmt.bindDouble(7, entity.getPackagePrice());
 
        // A null map is stored as NULL without calling the converter, and readEntity mirrors this
        // by returning null for a NULL column.
        HashMap<String,String> requestParams = entity.getRequestParams();
        if (requestParams != null) {
            stmt.bindString(8, requestParamsConverter.convertToDatabaseValue(requestParams));
        }
 
        String receipt = entity.getReceipt();
        if (receipt != null) {
            stmt.bindString(9, receipt);
        }
 
        String requestUrl = entity.getRequestUrl();
        if (requestUrl != null) {
            stmt.bindString(10, requestUrl);
        }
 
        String requestMethod = entity.getRequestMethod();
        if (requestMethod != null) {
            stmt.bindString(11, requestMethod);
        }
 
        // Two requests with the same non-null transactionId collide on the unique index when this
        // statement runs.
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(12, transactionId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(13, storeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PurchaseRequest entity) {
        // Binds the same values as the DatabaseStatement variant, but for Android's native
        // statement type. Any column change must be made in both methods and in createTable.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryKey());
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(2, packageId);
        }
        stmt.bindLong(3, entity.getLastAttemptAt());
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(4, accId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
 
        String purchaseType = entity.getPurchaseType();
        if (purchaseType != null) {
            stmt.bindString(6, purchaseType);
        }
        stmt.bindDouble(7, entity.getPackagePrice());
 
        HashMap<String,String> requestParams = entity.getRequestParams();
        if (requestParams != null) {
            stmt.bindString(8, requestParamsConverter.convertToDatabaseValue(requestParams));
        }
 
        String receipt = entity.getReceipt();
        if (receipt != null) {
            stmt.bindString(9, receipt);
        }
 
        String requestUrl = entity.getRequestUrl();
        if (requestUrl != null) {
            stmt.bindString(10, requestUrl);
        }
 
        String requestMethod = entity.getRequestMethod();
        if (requestMethod != null) {
            stmt.bindString(11, requestMethod);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(12, transactionId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(13, storeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made because the primary key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PurchaseRequest readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a wider row. For example, with offset 5,
        // primaryKey comes from cursor column 5 and storeId from column 17. The arguments follow
        // the column order of createTable.
        PurchaseRequest entity = new PurchaseRequest( //
            cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageId
            cursor.getLong(offset + 2), // lastAttemptAt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // purchaseType
            cursor.getDouble(offset + 6), // packagePrice
            cursor.isNull(offset + 7) ? null : requestParamsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // requestParams
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receipt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // requestUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // requestMethod
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // transactionId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // storeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PurchaseRequest entity, int offset) {
        // Refreshes an existing object in place, using the same column mapping as the constructor
        // path above, so the two must change together.
        entity.setPrimaryKey(cursor.getLong(offset + 0));
        entity.setPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastAttemptAt(cursor.getLong(offset + 2));
        entity.setAccId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPurchaseType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackagePrice(cursor.getDouble(offset + 6));
        entity.setRequestParams(cursor.isNull(offset + 7) ? null : requestParamsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setReceipt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRequestUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRequestMethod(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTransactionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStoreId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PurchaseRequest entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's key. Because the key column is
        // an INTEGER PRIMARY KEY, the row id and primaryKey are one value.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PurchaseRequest entity) {
        // A null entity yields a null key. Otherwise the primitive key is boxed, so a non-null
        // entity always reports some key, 0 included.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(PurchaseRequest entity) {
        // Every call throws: a primitive long key can never be absent, so there is nothing to
        // test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows from existing objects and refresh those objects in place
        // through the second readEntity.
        return true;
    }
    
}
