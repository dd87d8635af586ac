/*
 * Maps Account objects to and from rows of the "accounts" SQLite table for greenDAO. Properties
 * fixes each field's ordinal and column name, createTable lays the columns out in that ordinal
 * order, the bindValues overloads write field N into statement parameter N+1, and the readEntity
 * overloads read field N from cursor column offset+N. These must stay in step: adding or
 * reordering a column means changing Properties, the CREATE TABLE text, both bindValues methods
 * and both readEntity methods together. The key is the text id held by the entity, not SQLite's
 * row id.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "accounts".
 */
public class AccountDao extends AbstractDao<Account, String> {

    public static final String TABLENAME = "accounts";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that fixes both the bind and the read
         * position, the fourth marks the primary key (only Id here), and the last is the real
         * column name, which differs from the field name for several entries, such as
         * hash_password and signed_in.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property AcceptedTOS = new Property(1, int.class, "acceptedTOS", false, "acceptedTOS");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Password = new Property(3, String.class, "password", false, "password");
        public final static Property HashPassword = new Property(4, String.class, "hashPassword", false, "hash_password");
        public final static Property ReferralCode = new Property(5, String.class, "referralCode", false, "referralCode");
        public final static Property ReferralUrl = new Property(6, String.class, "referralUrl", false, "referralUrl");
        /**
         * Boxed Boolean properties map to nullable INTEGER columns that can hold NULL, while
         * primitive boolean ones (ordinals 14, 16 and 17) map to NOT NULL columns.
         */
        public final static Property SignedIn = new Property(7, Boolean.class, "signedIn", false, "signed_in");
        public final static Property FollowTwitter = new Property(8, Boolean.class, "followTwitter", false, "follow_twitter");
        public final static Property Balance = new Property(9, double.class, "balance", false, "balance");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "timestamp");
        public final static Property SyncedAt = new Property(11, long.class, "syncedAt", false, "synced_at");
        public final static Property CompletedFirstSync = new Property(12, Boolean.class, "completedFirstSync", false, "completedFirstSync");
        public final static Property CreatedAt = new Property(13, long.class, "createdAt", false, "created_at");
        public final static Property FreePhoneAvailable = new Property(14, boolean.class, "freePhoneAvailable", false, "free_phone_available");
        public final static Property DeviceId = new Property(15, String.class, "deviceId", false, "deviceId");
        public final static Property HasMarketing = new Property(16, boolean.class, "hasMarketing", false, "hasMarketing");
        public final static Property HasOfferAvailable = new Property(17, boolean.class, "hasOfferAvailable", false, "hasOfferAvailable");
    }


    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix gives "CREATE TABLE IF NOT EXISTS" and is reused for
        // the index, so calling this when the table and index already exist does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The username index is UNIQUE, so inserting a second row with the same non-null username
        // fails; SQLite treats NULLs in a unique index as distinct, so many rows may have no
        // username.
        db.execSQL("CREATE TABLE " + constraint + "\"accounts\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"acceptedTOS\" INTEGER NOT NULL ," + // 1: acceptedTOS
                "\"username\" TEXT," + // 2: username
                "\"password\" TEXT," + // 3: password
                "\"hash_password\" TEXT," + // 4: hashPassword
                "\"referralCode\" TEXT," + // 5: referralCode
                "\"referralUrl\" TEXT," + // 6: referralUrl
                "\"signed_in\" INTEGER," + // 7: signedIn
                "\"follow_twitter\" INTEGER," + // 8: followTwitter
                "\"balance\" REAL NOT NULL ," + // 9: balance
                "\"timestamp\" INTEGER NOT NULL ," + // 10: timestamp
                "\"synced_at\" INTEGER NOT NULL ," + // 11: syncedAt
                "\"completedFirstSync\" INTEGER," + // 12: completedFirstSync
                "\"created_at\" INTEGER NOT NULL ," + // 13: createdAt
                "\"free_phone_available\" INTEGER NOT NULL ," + // 14: freePhoneAvailable
                "\"deviceId\" TEXT," + // 15: deviceId
                "\"hasMarketing\" INTEGER NOT NULL ," + // 16: hasMarketing
                "\"hasOfferAvailable\" INTEGER NOT NULL );"); // 17: hasOfferAvailable
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_accounts_username ON \"accounts\"" +
                " (\"username\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes IDX_accounts_username; with ifExists false the
        // call fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"accounts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing first makes every parameter skipped below for a null value bind as NULL;
        // otherwise a reused statement keeps the previous entity's value, so writing an account
        // with username "a" and then one with a null username would bind "a" again.
        stmt.clearBindings();

        String id = entity.getId();
        // The id is bound only when present; because its column is NOT NULL, an entity with a null
        // id makes the insert fail with a constraint error.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Fields backed by primitives (acceptedTOS, balance, the three timestamps and three of the
        // booleans) are bound every time, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getAcceptedTOS());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String hashPassword = entity.getHashPassword();
        if (hashPassword != null) {
            stmt.bindString(5, hashPassword);
        }

        String referralCode = entity.getReferralCode();
        if (referralCode != null) {
            stmt.bindString(6, referralCode);
        }

        String referralUrl = entity.getReferralUrl();
        if (referralUrl != null) {
            stmt.bindString(7, referralUrl);
        }

        Boolean signedIn = entity.getSignedIn();
        if (signedIn != null) {
            // Booleans are stored as 1 or 0; a null Boolean leaves parameter 8 NULL, which
            // readEntity turns back into null.
            stmt.bindLong(8, signedIn ? 1L : 0L);
        }

        Boolean followTwitter = entity.getFollowTwitter();
        if (followTwitter != null) {
            stmt.bindLong(9, followTwitter ? 1L : 0L);
        }
        stmt.bindDouble(10, entity.getBalance());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getSyncedAt());

        Boolean completedFirstSync = entity.getCompletedFirstSync();
        if (completedFirstSync != null) {
            stmt.bindLong(13, completedFirstSync ? 1L : 0L);
        }
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getFreePhoneAvailable() ? 1L : 0L);

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(16, deviceId);
        }
        stmt.bindLong(17, entity.getHasMarketing() ? 1L : 0L);
        stmt.bindLong(18, entity.getHasOfferAvailable() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Same binding sequence as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; a change to one must be copied to the other or the two write paths will
        // store different rows.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getAcceptedTOS());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String hashPassword = entity.getHashPassword();
        if (hashPassword != null) {
            stmt.bindString(5, hashPassword);
        }

        String referralCode = entity.getReferralCode();
        if (referralCode != null) {
            stmt.bindString(6, referralCode);
        }

        String referralUrl = entity.getReferralUrl();
        if (referralUrl != null) {
            stmt.bindString(7, referralUrl);
        }

        Boolean signedIn = entity.getSignedIn();
        if (signedIn != null) {
            stmt.bindLong(8, signedIn ? 1L : 0L);
        }

        Boolean followTwitter = entity.getFollowTwitter();
        if (followTwitter != null) {
            stmt.bindLong(9, followTwitter ? 1L : 0L);
        }
        stmt.bindDouble(10, entity.getBalance());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getSyncedAt());

        Boolean completedFirstSync = entity.getCompletedFirstSync();
        if (completedFirstSync != null) {
            stmt.bindLong(13, completedFirstSync ? 1L : 0L);
        }
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getFreePhoneAvailable() ? 1L : 0L);

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(16, deviceId);
        }
        stmt.bindLong(17, entity.getHasMarketing() ? 1L : 0L);
        stmt.bindLong(18, entity.getHasOfferAvailable() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in column offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // offset is where the account columns begin in the cursor row, so with offset 3 the id
        // comes from column 3 and balance from column 12. Nullable columns are checked with isNull
        // first, NOT NULL columns are read directly, and integer flags become booleans by
        // comparison with 0, so a stored 1 gives true and a NULL signed_in gives null.
        Account entity = new Account(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getInt(offset + 1), // acceptedTOS
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hashPassword
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // referralCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // referralUrl
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // signedIn
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // followTwitter
                cursor.getDouble(offset + 9), // balance
                cursor.getLong(offset + 10), // timestamp
                cursor.getLong(offset + 11), // syncedAt
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // completedFirstSync
                cursor.getLong(offset + 13), // createdAt
                cursor.getShort(offset + 14) != 0, // freePhoneAvailable
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deviceId
                cursor.getShort(offset + 16) != 0, // hasMarketing
                cursor.getShort(offset + 17) != 0 // hasOfferAvailable
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Fills an existing Account in place from the same column positions as the
        // constructor-based overload; both must follow the same ordinals.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcceptedTOS(cursor.getInt(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHashPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReferralCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReferralUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignedIn(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setFollowTwitter(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setBalance(cursor.getDouble(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
        entity.setSyncedAt(cursor.getLong(offset + 11));
        entity.setCompletedFirstSync(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setCreatedAt(cursor.getLong(offset + 13));
        entity.setFreePhoneAvailable(cursor.getShort(offset + 14) != 0);
        entity.setDeviceId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHasMarketing(cursor.getShort(offset + 16) != 0);
        entity.setHasOfferAvailable(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Account entity, long rowId) {
        // The key is the text id the caller supplied, so the SQLite rowId is ignored instead of
        // being copied into the entity.
        return entity.getId();
    }

    @Override
    public String getKey(Account entity) {
        // A null entity gives a null key here instead of failing, unlike hasKey.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Needs a non-null entity and reports whether an id has been set on it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
