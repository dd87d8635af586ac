/*
 * Maps AccountSubscription entities to the account_subscription table through greenDAO's
 * AbstractDao, with the string id as key. The Properties ordinals set one column order that is
 * shared by createTable, by bindValues (bind index = ordinal + 1) and by readEntity (cursor column
 * = offset + ordinal). The phoneIds list has no SQL type of its own, so the phoneIdsConverter
 * field turns it into one TEXT value on write and back into a list on read. The two bindValues
 * overloads and the two readEntity overloads repeat the same mapping and must be kept in step.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.helpers.StringToListConverter;

import java.util.List;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "account_subscription".
 */
public class AccountSubscriptionDao extends AbstractDao<AccountSubscription, String> {

    public static final String TABLENAME = "account_subscription";

    /**
     * Properties of entity AccountSubscription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id at ordinal 0 is the key that readKey reads. UpdatedAt and maxPhones sit at ordinals 3
         * and 4, ahead of name, so each Property's ordinal decides where its value is bound and
         * read. Example: PlanId has ordinal 13, so it is bound at index 14 and read from cursor
         * column offset + 13.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Acc = new Property(1, String.class, "acc", false, "acc");
        public final static Property BillingCycle = new Property(2, String.class, "billingCycle", false, "billing_cycle");
        public final static Property UpdatedAt = new Property(3, long.class, "updatedAt", false, "updated_at");
        public final static Property MaxPhones = new Property(4, long.class, "maxPhones", false, "max_phones");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        public final static Property Pkg = new Property(6, String.class, "pkg", false, "pkg");
        /**
         * PhoneIds is a List<String> in the entity but a single TEXT column named phones;
         * phoneIdsConverter converts between the two.
         */
        public final static Property PhoneIds = new Property(7, String.class, "phoneIds", false, "phones");
        public final static Property Platform = new Property(8, String.class, "platform", false, "platform");
        public final static Property RenewsAt = new Property(9, long.class, "renewsAt", false, "renews_at");
        public final static Property CreatedAt = new Property(10, long.class, "createdAt", false, "created_at");
        public final static Property ManagementURL = new Property(11, String.class, "managementURL", false, "managementURL");
        public final static Property ProductId = new Property(12, String.class, "productId", false, "productId");
        public final static Property PlanId = new Property(13, String.class, "planId", false, "planId");
        /**
         * CanChangePlan is a boolean stored as INTEGER 1 or 0; reading treats any nonzero value as
         * true.
         */
        public final static Property CanChangePlan = new Property(14, boolean.class, "canChangePlan", false, "canChangePlan");
        public final static Property ScheduledBillingCycle = new Property(15, String.class, "scheduledBillingCycle", false, "scheduledBillingCycle");
        public final static Property ScheduledAt = new Property(16, long.class, "scheduledAt", false, "scheduledAt");
    }

    /**
     * A single converter instance serves both directions. Null lists and NULL columns are handled
     * before it is called, so this class never passes it null.
     */
    private final StringToListConverter phoneIdsConverter = new StringToListConverter();

    public AccountSubscriptionDao(DaoConfig config) {
        super(config);
    }

    public AccountSubscriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both statements get IF NOT EXISTS, so repeated calls on an
        // existing schema do not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The long and boolean columns are NOT NULL, in line with their primitive entity fields.
        // The String and list columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"account_subscription\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"acc\" TEXT," + // 1: acc
                "\"billing_cycle\" TEXT," + // 2: billingCycle
                "\"updated_at\" INTEGER NOT NULL ," + // 3: updatedAt
                "\"max_phones\" INTEGER NOT NULL ," + // 4: maxPhones
                "\"name\" TEXT," + // 5: name
                "\"pkg\" TEXT," + // 6: pkg
                "\"phones\" TEXT," + // 7: phoneIds
                "\"platform\" TEXT," + // 8: platform
                "\"renews_at\" INTEGER NOT NULL ," + // 9: renewsAt
                "\"created_at\" INTEGER NOT NULL ," + // 10: createdAt
                "\"managementURL\" TEXT," + // 11: managementURL
                "\"productId\" TEXT," + // 12: productId
                "\"planId\" TEXT," + // 13: planId
                "\"canChangePlan\" INTEGER NOT NULL ," + // 14: canChangePlan
                "\"scheduledBillingCycle\" TEXT," + // 15: scheduledBillingCycle
                "\"scheduledAt\" INTEGER NOT NULL );"); // 16: scheduledAt
        // Unique index on (id, acc). Creating it fails if the table already holds duplicate pairs,
        // and later writes may not repeat a pair.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_account_subscription_id_acc ON " +
                "\"account_subscription\" (\"id\" ASC,\"acc\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account_subscription\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountSubscription entity) {
        // A reused statement keeps its old bindings, so they are cleared first. Every null
        // reference field below is skipped and so ends up NULL, rather than carrying the previous
        // row's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String billingCycle = entity.getBillingCycle();
        if (billingCycle != null) {
            stmt.bindString(3, billingCycle);
        }
        // Primitive longs are bound unconditionally, matching the NOT NULL INTEGER columns.
        stmt.bindLong(4, entity.getUpdatedAt());
        stmt.bindLong(5, entity.getMaxPhones());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(7, pkg);
        }

        // A null list leaves index 8 unbound, so the column is NULL. Otherwise the converter's
        // single string is stored in the phones column.
        List<String> phoneIds = entity.getPhoneIds();
        if (phoneIds != null) {
            stmt.bindString(8, phoneIdsConverter.convertToDatabaseValue(phoneIds));
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }
        // renewsAt and createdAt are primitives and are always bound, at indexes 10 and 11.
        stmt.bindLong(10, entity.getRenewsAt());
        stmt.bindLong(11, entity.getCreatedAt());

        String managementURL = entity.getManagementURL();
        if (managementURL != null) {
            stmt.bindString(12, managementURL);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(13, productId);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(14, planId);
        }
        // The boolean is written as 1L or 0L.
        stmt.bindLong(15, entity.getCanChangePlan() ? 1L : 0L);

        String scheduledBillingCycle = entity.getScheduledBillingCycle();
        if (scheduledBillingCycle != null) {
            stmt.bindString(16, scheduledBillingCycle);
        }
        // Index 17 belongs to the last column, ordinal 16. Indexes run from 1 to 17, one per
        // column of the table.
        stmt.bindLong(17, entity.getScheduledAt());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountSubscription entity) {
        // Same mapping as the SQLiteStatement overload, written against greenDAO's Database
        // wrapper. Any column change must be made in both overloads.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String billingCycle = entity.getBillingCycle();
        if (billingCycle != null) {
            stmt.bindString(3, billingCycle);
        }
        stmt.bindLong(4, entity.getUpdatedAt());
        stmt.bindLong(5, entity.getMaxPhones());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(7, pkg);
        }

        // Like the other overload, a null list leaves index 8 unbound; a non-null list is
        // converted to one string before binding.
        List<String> phoneIds = entity.getPhoneIds();
        if (phoneIds != null) {
            stmt.bindString(8, phoneIdsConverter.convertToDatabaseValue(phoneIds));
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }
        stmt.bindLong(10, entity.getRenewsAt());
        stmt.bindLong(11, entity.getCreatedAt());

        String managementURL = entity.getManagementURL();
        if (managementURL != null) {
            stmt.bindString(12, managementURL);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(13, productId);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(14, planId);
        }
        stmt.bindLong(15, entity.getCanChangePlan() ? 1L : 0L);

        String scheduledBillingCycle = entity.getScheduledBillingCycle();
        if (scheduledBillingCycle != null) {
            stmt.bindString(16, scheduledBillingCycle);
        }
        stmt.bindLong(17, entity.getScheduledAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id at column offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AccountSubscription readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the ordinals.
        // Nullable columns are tested with isNull first. The phones column reaches the converter
        // only when it holds a value, so a NULL column gives a null list.
        AccountSubscription entity = new AccountSubscription(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acc
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // billingCycle
                cursor.getLong(offset + 3), // updatedAt
                cursor.getLong(offset + 4), // maxPhones
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pkg
                cursor.isNull(offset + 7) ? null : phoneIdsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // phoneIds
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // platform
                cursor.getLong(offset + 9), // renewsAt
                cursor.getLong(offset + 10), // createdAt
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // managementURL
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // productId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // planId
                cursor.getShort(offset + 14) != 0, // canChangePlan
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // scheduledBillingCycle
                cursor.getLong(offset + 16) // scheduledAt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AccountSubscription entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructing overload. phoneIds is rebuilt through the converter, and a NULL column sets
        // it to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBillingCycle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.getLong(offset + 3));
        entity.setMaxPhones(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPkg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneIds(cursor.isNull(offset + 7) ? null : phoneIdsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPlatform(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRenewsAt(cursor.getLong(offset + 9));
        entity.setCreatedAt(cursor.getLong(offset + 10));
        entity.setManagementURL(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProductId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlanId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCanChangePlan(cursor.getShort(offset + 14) != 0);
        entity.setScheduledBillingCycle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setScheduledAt(cursor.getLong(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AccountSubscription entity, long rowId) {
        // The string id is the key, so the SQLite row id from the insert is not used.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AccountSubscription entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountSubscription entity) {
        // True only when the id is set.
        return entity.getId() != null;
    }

}
