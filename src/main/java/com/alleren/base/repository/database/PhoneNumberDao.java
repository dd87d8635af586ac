/*
 * Maps PhoneNumber objects to rows of the SQLite table "numbers" through greenDAO's AbstractDao,
 * and adds "deep" reads that also load the linked VerificationOptions and AccountSubscription
 * rows. The Properties ordinals, the column order in createTable, the 1-based parameter indices in
 * both bindValues overloads and the 0-based cursor offsets in both readEntity methods all describe
 * the same 44 columns, so they must change together. The shared typeConverter turns
 * PhoneNumber.Type into a stored string and back on the write and read paths. Deep reads run the
 * cached SQL from getSelectDeep, then loadCurrentDeep walks the joined columns at successive
 * offsets; these methods and attachEntity depend on the daoSession set by the two-argument
 * constructor.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.database.entities.VerificationOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "numbers".
*/
public class PhoneNumberDao extends AbstractDao<PhoneNumber, String> {

    /**
     * Must match the literal table name written into createTable, dropTable and the deep SELECT,
     * none of which read this constant.
     */
    public static final String TABLENAME = "numbers";

    /**
     * Properties of entity PhoneNumber.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the cursor index used in readEntity and is one less than the bind index in
         * bindValues. Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        /**
         * The Java name differs from the column name here (acc is stored as accountId), so queries
         * should use this Property rather than the property name to get the right column;
         * ForwardTo, IsSubscription, BridgeTo and DropboxLastSyncAt are renamed the same way.
         */
        public final static Property Acc = new Property(1, String.class, "acc", false, "accountId");
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Number = new Property(4, String.class, "number", false, "number");
        public final static Property Voicemail = new Property(5, String.class, "voicemail", false, "voicemail");
        public final static Property ForwardTo = new Property(6, String.class, "forwardTo", false, "callforward");
        /**
         * A primitive boolean is stored in an INTEGER NOT NULL column as 1 or 0, so it can never
         * read back as null.
         */
        public final static Property Vibrates = new Property(7, boolean.class, "vibrates", false, "vibrates");
        public final static Property SendToVoicemail = new Property(8, boolean.class, "sendToVoicemail", false, "sendtovoicemail");
        public final static Property ForwardCallerId = new Property(9, boolean.class, "forwardCallerId", false, "forwardCallerId");
        public final static Property TextTone = new Property(10, String.class, "textTone", false, "texttone");
        public final static Property TextVibrate = new Property(11, boolean.class, "textVibrate", false, "textvibrate");
        public final static Property RingTone = new Property(12, String.class, "ringTone", false, "ringtone");
        public final static Property RingVibrate = new Property(13, boolean.class, "ringVibrate", false, "ringvibrate");
        public final static Property OnDemand = new Property(14, boolean.class, "onDemand", false, "onDemand");
        public final static Property IsSubscription = new Property(15, boolean.class, "isSubscription", false, "isSubscribed");
        public final static Property SubscriptionId = new Property(16, String.class, "subscriptionId", false, "subscriptionId");
        public final static Property BridgeTo = new Property(17, String.class, "bridgeTo", false, "callBridge");
        public final static Property DropboxEnabled = new Property(18, boolean.class, "dropboxEnabled", false, "dropboxEnabled");
        /**
         * A primitive long is stored as-is in an INTEGER NOT NULL column. ExpiresAt, ReleasesAt
         * and RestoreFeeActiveAt follow the same rule.
         */
        public final static Property DropboxLastSyncAt = new Property(19, long.class, "dropboxLastSyncAt", false, "dropboxSyncAt");
        public final static Property DropboxSyncStatus = new Property(20, String.class, "dropboxSyncStatus", false, "dropboxSyncStatus");
        public final static Property SlackEnabled = new Property(21, boolean.class, "slackEnabled", false, "slackEnabled");
        public final static Property SlackSyncStatus = new Property(22, String.class, "slackSyncStatus", false, "slackSyncStatus");
        public final static Property HasText = new Property(23, boolean.class, "hasText", false, "hasText");
        public final static Property HasVoice = new Property(24, boolean.class, "hasVoice", false, "hasVoice");
        public final static Property HasMMS = new Property(25, boolean.class, "hasMMS", false, "hasMMS");
        public final static Property ExpiresAt = new Property(26, long.class, "expiresAt", false, "expiresAt");
        /**
         * A primitive double goes into a REAL NOT NULL column, as do PriceVoice, PriceText and
         * RestoreFee.
         */
        public final static Property Balance = new Property(27, double.class, "balance", false, "balance");
        public final static Property PriceVoice = new Property(28, double.class, "priceVoice", false, "priceVoice");
        public final static Property PriceText = new Property(29, double.class, "priceText", false, "priceText");
        public final static Property Status = new Property(30, boolean.class, "status", false, "status");
        public final static Property ReleasesAt = new Property(31, long.class, "releasesAt", false, "releasesAt");
        /**
         * A boxed Boolean in a nullable INTEGER column, so a null value stays distinct from false
         * on both write and read.
         */
        public final static Property ShownRestoreNotification = new Property(32, Boolean.class, "shownRestoreNotification", false, "shownRestoreNotification");
        public final static Property CountryCode = new Property(33, String.class, "countryCode", false, "countryCode");
        public final static Property RestoreFeeActiveAt = new Property(34, long.class, "restoreFeeActiveAt", false, "restoreFeeActiveAt");
        public final static Property RestoreFee = new Property(35, double.class, "restoreFee", false, "restoreFee");
        public final static Property ShownRestoreFeeNotification = new Property(36, boolean.class, "shownRestoreFeeNotification", false, "shownRestoreFeeNotification");
        public final static Property NumberPackageName = new Property(37, String.class, "numberPackageName", false, "numberPackageName");
        public final static Property NumberTypeIcon = new Property(38, String.class, "numberTypeIcon", false, "numberTypeIcon");
        public final static Property IsCallForwardingSupported = new Property(39, boolean.class, "isCallForwardingSupported", false, "isCallForwardingSupported");
        public final static Property IsRalriVioSupported = new Property(40, boolean.class, "isRalriVioSupported", false, "isRalriVioSupported");
        /**
         * Also a boxed Boolean whose column allows NULL; readEntity can hand back null for it.
         */
        public final static Property RequiresVerification = new Property(41, Boolean.class, "requiresVerification", false, "requiresVerification");
        public final static Property VerificationStatus = new Property(42, String.class, "verificationStatus", false, "verificationStatus");
        public final static Property VerificationError = new Property(43, String.class, "verificationError", false, "verificationError");
    }

    /**
     * Used by both bindValues overloads and both readEntity methods for column 2, so what is
     * written and what is read back use the same string form; changing its mapping changes how
     * rows already stored are interpreted.
     */
    private final PhoneNumber.PhoneTypeConverter typeConverter = new PhoneNumber.PhoneTypeConverter();

    /**
     * Stays null when the one-argument constructor is used. getSelectDeep, loadCurrentDeep and
     * attachEntity dereference or pass it on, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so only the non-deep paths inherited from AbstractDao fit this
     * instance.
     */
    public PhoneNumberDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session both in the superclass and in the local field that the deep-query helpers
     * read.
     */
    public PhoneNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for the index, so a call with ifNotExists
        // true skips both when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions that bindValues and readEntity hard-code; for
        // example "vibrates" is the 8th column, so it is bind index 8 and cursor offset 7. After
        // the table, a unique index on (id, accountId) is created.
        db.execSQL("CREATE TABLE " + constraint + "\"numbers\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"accountId\" TEXT," + // 1: acc
                "\"type\" TEXT," + // 2: type
                "\"name\" TEXT," + // 3: name
                "\"number\" TEXT," + // 4: number
                "\"voicemail\" TEXT," + // 5: voicemail
                "\"callforward\" TEXT," + // 6: forwardTo
                "\"vibrates\" INTEGER NOT NULL ," + // 7: vibrates
                "\"sendtovoicemail\" INTEGER NOT NULL ," + // 8: sendToVoicemail
                "\"forwardCallerId\" INTEGER NOT NULL ," + // 9: forwardCallerId
                "\"texttone\" TEXT," + // 10: textTone
                "\"textvibrate\" INTEGER NOT NULL ," + // 11: textVibrate
                "\"ringtone\" TEXT," + // 12: ringTone
                "\"ringvibrate\" INTEGER NOT NULL ," + // 13: ringVibrate
                "\"onDemand\" INTEGER NOT NULL ," + // 14: onDemand
                "\"isSubscribed\" INTEGER NOT NULL ," + // 15: isSubscription
                "\"subscriptionId\" TEXT," + // 16: subscriptionId
                "\"callBridge\" TEXT," + // 17: bridgeTo
                "\"dropboxEnabled\" INTEGER NOT NULL ," + // 18: dropboxEnabled
                "\"dropboxSyncAt\" INTEGER NOT NULL ," + // 19: dropboxLastSyncAt
                "\"dropboxSyncStatus\" TEXT," + // 20: dropboxSyncStatus
                "\"slackEnabled\" INTEGER NOT NULL ," + // 21: slackEnabled
                "\"slackSyncStatus\" TEXT," + // 22: slackSyncStatus
                "\"hasText\" INTEGER NOT NULL ," + // 23: hasText
                "\"hasVoice\" INTEGER NOT NULL ," + // 24: hasVoice
                "\"hasMMS\" INTEGER NOT NULL ," + // 25: hasMMS
                "\"expiresAt\" INTEGER NOT NULL ," + // 26: expiresAt
                "\"balance\" REAL NOT NULL ," + // 27: balance
                "\"priceVoice\" REAL NOT NULL ," + // 28: priceVoice
                "\"priceText\" REAL NOT NULL ," + // 29: priceText
                "\"status\" INTEGER NOT NULL ," + // 30: status
                "\"releasesAt\" INTEGER NOT NULL ," + // 31: releasesAt
                "\"shownRestoreNotification\" INTEGER," + // 32: shownRestoreNotification
                "\"countryCode\" TEXT," + // 33: countryCode
                "\"restoreFeeActiveAt\" INTEGER NOT NULL ," + // 34: restoreFeeActiveAt
                "\"restoreFee\" REAL NOT NULL ," + // 35: restoreFee
                "\"shownRestoreFeeNotification\" INTEGER NOT NULL ," + // 36: shownRestoreFeeNotification
                "\"numberPackageName\" TEXT," + // 37: numberPackageName
                "\"numberTypeIcon\" TEXT," + // 38: numberTypeIcon
                "\"isCallForwardingSupported\" INTEGER NOT NULL ," + // 39: isCallForwardingSupported
                "\"isRalriVioSupported\" INTEGER NOT NULL ," + // 40: isRalriVioSupported
                "\"requiresVerification\" INTEGER," + // 41: requiresVerification
                "\"verificationStatus\" TEXT," + // 42: verificationStatus
                "\"verificationError\" TEXT);"); // 43: verificationError
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_numbers_id_accountId" +
                " ON \"numbers\"" +
                " (\"id\" ASC,\"accountId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"numbers\"";
        db.execSQL(sql);
    }

    /**
     * Fills the reusable greenDAO statement for an insert or update. Parameter indices are 1-based
     * and follow the DDL column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneNumber entity) {
        // The statement is reused across entities, so clearing first makes every parameter that is
        // skipped for a null field bind as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // The id must be set by the caller: a null id leaves parameter 1 unbound, and the NOT NULL
        // primary key rejects the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }
 
        // The enum is not stored directly; the converter's string goes into the TEXT column
        // "type".
        PhoneNumber.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String voicemail = entity.getVoicemail();
        if (voicemail != null) {
            stmt.bindString(6, voicemail);
        }
 
        String forwardTo = entity.getForwardTo();
        if (forwardTo != null) {
            stmt.bindString(7, forwardTo);
        }
        // Each primitive boolean becomes 1L or 0L; for example, vibrates true is bound as 1 at
        // index 8.
        stmt.bindLong(8, entity.getVibrates() ? 1L: 0L);
        stmt.bindLong(9, entity.getSendToVoicemail() ? 1L: 0L);
        stmt.bindLong(10, entity.getForwardCallerId() ? 1L: 0L);
 
        String textTone = entity.getTextTone();
        if (textTone != null) {
            stmt.bindString(11, textTone);
        }
        stmt.bindLong(12, entity.getTextVibrate() ? 1L: 0L);
 
        String ringTone = entity.getRingTone();
        if (ringTone != null) {
            stmt.bindString(13, ringTone);
        }
        stmt.bindLong(14, entity.getRingVibrate() ? 1L: 0L);
        stmt.bindLong(15, entity.getOnDemand() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSubscription() ? 1L: 0L);
 
        String subscriptionId = entity.getSubscriptionId();
        if (subscriptionId != null) {
            stmt.bindString(17, subscriptionId);
        }
 
        String bridgeTo = entity.getBridgeTo();
        if (bridgeTo != null) {
            stmt.bindString(18, bridgeTo);
        }
        stmt.bindLong(19, entity.getDropboxEnabled() ? 1L: 0L);
        // Long values are bound without conversion, so the column holds exactly what the getter
        // returns.
        stmt.bindLong(20, entity.getDropboxLastSyncAt());
 
        String dropboxSyncStatus = entity.getDropboxSyncStatus();
        if (dropboxSyncStatus != null) {
            stmt.bindString(21, dropboxSyncStatus);
        }
        stmt.bindLong(22, entity.getSlackEnabled() ? 1L: 0L);
 
        String slackSyncStatus = entity.getSlackSyncStatus();
        if (slackSyncStatus != null) {
            stmt.bindString(23, slackSyncStatus);
        }
        stmt.bindLong(24, entity.getHasText() ? 1L: 0L);
        stmt.bindLong(25, entity.getHasVoice() ? 1L: 0L);
        stmt.bindLong(26, entity.getHasMMS() ? 1L: 0L);
        stmt.bindLong(27, entity.getExpiresAt());
        // Doubles are bound as REAL values with no rounding or scaling.
        stmt.bindDouble(28, entity.getBalance());
        stmt.bindDouble(29, entity.getPriceVoice());
        stmt.bindDouble(30, entity.getPriceText());
        stmt.bindLong(31, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(32, entity.getReleasesAt());
 
        // Only a non-null Boolean is bound, so null stays NULL in column 33 while true and false
        // become 1 and 0.
        Boolean shownRestoreNotification = entity.getShownRestoreNotification();
        if (shownRestoreNotification != null) {
            stmt.bindLong(33, shownRestoreNotification ? 1L: 0L);
        }
 
        // Nullable text columns follow the same pattern: a null getter result leaves the parameter
        // cleared to NULL.
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(34, countryCode);
        }
        stmt.bindLong(35, entity.getRestoreFeeActiveAt());
        stmt.bindDouble(36, entity.getRestoreFee());
        stmt.bindLong(37, entity.getShownRestoreFeeNotification() ? 1L: 0L);
 
        String numberPackageName = entity.getNumberPackageName();
        if (numberPackageName != null) {
            stmt.bindString(38, numberPackageName);
        }
 
        String numberTypeIcon = entity.getNumberTypeIcon();
        if (numberTypeIcon != null) {
            stmt.bindString(39, numberTypeIcon);
        }
        stmt.bindLong(40, entity.getIsCallForwardingSupported() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsRalriVioSupported() ? 1L: 0L);
        stmt.bindLong(42, entity.getRequiresVerification() ? 1L: 0L);
 
        // The last two text columns take indices 43 and 44, matching cursor offsets 42 and 43 in
        // readEntity.
        String verificationStatus = entity.getVerificationStatus();
        if (verificationStatus != null) {
            stmt.bindString(43, verificationStatus);
        }
 
        String verificationError = entity.getVerificationError();
        if (verificationError != null) {
            stmt.bindString(44, verificationError);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * column change must be applied to both bodies identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // Cleared for the same reason as in the other overload, so that null fields bind as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }
 
        // Goes through the same typeConverter as the other overload, so both paths store the same
        // string for a given Type.
        PhoneNumber.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String voicemail = entity.getVoicemail();
        if (voicemail != null) {
            stmt.bindString(6, voicemail);
        }
 
        String forwardTo = entity.getForwardTo();
        if (forwardTo != null) {
            stmt.bindString(7, forwardTo);
        }
        stmt.bindLong(8, entity.getVibrates() ? 1L: 0L);
        stmt.bindLong(9, entity.getSendToVoicemail() ? 1L: 0L);
        stmt.bindLong(10, entity.getForwardCallerId() ? 1L: 0L);
 
        String textTone = entity.getTextTone();
        if (textTone != null) {
            stmt.bindString(11, textTone);
        }
        stmt.bindLong(12, entity.getTextVibrate() ? 1L: 0L);
 
        String ringTone = entity.getRingTone();
        if (ringTone != null) {
            stmt.bindString(13, ringTone);
        }
        stmt.bindLong(14, entity.getRingVibrate() ? 1L: 0L);
        stmt.bindLong(15, entity.getOnDemand() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSubscription() ? 1L: 0L);
 
        String subscriptionId = entity.getSubscriptionId();
        if (subscriptionId != null) {
            stmt.bindString(17, subscriptionId);
        }
 
        String bridgeTo = entity.getBridgeTo();
        if (bridgeTo != null) {
            stmt.bindString(18, bridgeTo);
        }
        stmt.bindLong(19, entity.getDropboxEnabled() ? 1L: 0L);
        stmt.bindLong(20, entity.getDropboxLastSyncAt());
 
        String dropboxSyncStatus = entity.getDropboxSyncStatus();
        if (dropboxSyncStatus != null) {
            stmt.bindString(21, dropboxSyncStatus);
        }
        stmt.bindLong(22, entity.getSlackEnabled() ? 1L: 0L);
 
        String slackSyncStatus = entity.getSlackSyncStatus();
        if (slackSyncStatus != null) {
            stmt.bindString(23, slackSyncStatus);
        }
        stmt.bindLong(24, entity.getHasText() ? 1L: 0L);
        stmt.bindLong(25, entity.getHasVoice() ? 1L: 0L);
        stmt.bindLong(26, entity.getHasMMS() ? 1L: 0L);
        stmt.bindLong(27, entity.getExpiresAt());
        stmt.bindDouble(28, entity.getBalance());
        stmt.bindDouble(29, entity.getPriceVoice());
        stmt.bindDouble(30, entity.getPriceText());
        stmt.bindLong(31, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(32, entity.getReleasesAt());
 
        Boolean shownRestoreNotification = entity.getShownRestoreNotification();
        if (shownRestoreNotification != null) {
            stmt.bindLong(33, shownRestoreNotification ? 1L: 0L);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(34, countryCode);
        }
        stmt.bindLong(35, entity.getRestoreFeeActiveAt());
        stmt.bindDouble(36, entity.getRestoreFee());
        stmt.bindLong(37, entity.getShownRestoreFeeNotification() ? 1L: 0L);
 
        String numberPackageName = entity.getNumberPackageName();
        if (numberPackageName != null) {
            stmt.bindString(38, numberPackageName);
        }
 
        String numberTypeIcon = entity.getNumberTypeIcon();
        if (numberTypeIcon != null) {
            stmt.bindString(39, numberTypeIcon);
        }
        stmt.bindLong(40, entity.getIsCallForwardingSupported() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsRalriVioSupported() ? 1L: 0L);
        // Index 42 matches the "requiresVerification" column, 41st in the DDL when counted from
        // zero.
        stmt.bindLong(42, entity.getRequiresVerification() ? 1L: 0L);
 
        String verificationStatus = entity.getVerificationStatus();
        if (verificationStatus != null) {
            stmt.bindString(43, verificationStatus);
        }
 
        String verificationError = entity.getVerificationError();
        if (verificationError != null) {
            stmt.bindString(44, verificationError);
        }
    }

    /**
     * The key is the caller-supplied String id, not an autoincrement value, so the SQLite rowId is
     * ignored and the id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Unlike hasKey, this accepts a null entity and returns null for it.
     */
    @Override
    public String getKey(PhoneNumber entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether an id has been set on the entity.
     */
    @Override
    public boolean hasKey(PhoneNumber entity) {
        return entity.getId() != null;
    }

    /**
     * Declares that existing PhoneNumber instances may be updated in place, which the second
     * readEntity overload relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from cursor columns offset+0 to offset+43 in ordinal order. The offset
     * is non-zero when these columns follow others in the row. Nullable columns are checked with
     * isNull first. NOT NULL integers become booleans by comparing with zero, so 1 becomes true.
     * The argument order must match the PhoneNumber constructor exactly.
     */
    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        PhoneNumber entity = new PhoneNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acc
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voicemail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // forwardTo
            cursor.getShort(offset + 7) != 0, // vibrates
            cursor.getShort(offset + 8) != 0, // sendToVoicemail
            cursor.getShort(offset + 9) != 0, // forwardCallerId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // textTone
            cursor.getShort(offset + 11) != 0, // textVibrate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ringTone
            cursor.getShort(offset + 13) != 0, // ringVibrate
            cursor.getShort(offset + 14) != 0, // onDemand
            cursor.getShort(offset + 15) != 0, // isSubscription
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subscriptionId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bridgeTo
            cursor.getShort(offset + 18) != 0, // dropboxEnabled
            cursor.getLong(offset + 19), // dropboxLastSyncAt
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dropboxSyncStatus
            cursor.getShort(offset + 21) != 0, // slackEnabled
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // slackSyncStatus
            cursor.getShort(offset + 23) != 0, // hasText
            cursor.getShort(offset + 24) != 0, // hasVoice
            cursor.getShort(offset + 25) != 0, // hasMMS
            cursor.getLong(offset + 26), // expiresAt
            cursor.getDouble(offset + 27), // balance
            cursor.getDouble(offset + 28), // priceVoice
            cursor.getDouble(offset + 29), // priceText
            cursor.getShort(offset + 30) != 0, // status
            cursor.getLong(offset + 31), // releasesAt
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // shownRestoreNotification
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // countryCode
            cursor.getLong(offset + 34), // restoreFeeActiveAt
            cursor.getDouble(offset + 35), // restoreFee
            cursor.getShort(offset + 36) != 0, // shownRestoreFeeNotification
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // numberPackageName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // numberTypeIcon
            cursor.getShort(offset + 39) != 0, // isCallForwardingSupported
            cursor.getShort(offset + 40) != 0, // isRalriVioSupported
            cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0, // requiresVerification
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // verificationStatus
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43) // verificationError
        );
        // Identity-scope registration is not done here; loadCurrent and loadCurrentDeep handle
        // that around this call.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, including the id, from the same column
     * positions as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL "type" column yields a null Type without calling the converter; otherwise the
        // stored string goes back through typeConverter.
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoicemail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForwardTo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVibrates(cursor.getShort(offset + 7) != 0);
        entity.setSendToVoicemail(cursor.getShort(offset + 8) != 0);
        entity.setForwardCallerId(cursor.getShort(offset + 9) != 0);
        entity.setTextTone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTextVibrate(cursor.getShort(offset + 11) != 0);
        entity.setRingTone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRingVibrate(cursor.getShort(offset + 13) != 0);
        entity.setOnDemand(cursor.getShort(offset + 14) != 0);
        entity.setIsSubscription(cursor.getShort(offset + 15) != 0);
        entity.setSubscriptionId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBridgeTo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDropboxEnabled(cursor.getShort(offset + 18) != 0);
        entity.setDropboxLastSyncAt(cursor.getLong(offset + 19));
        entity.setDropboxSyncStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSlackEnabled(cursor.getShort(offset + 21) != 0);
        entity.setSlackSyncStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHasText(cursor.getShort(offset + 23) != 0);
        entity.setHasVoice(cursor.getShort(offset + 24) != 0);
        entity.setHasMMS(cursor.getShort(offset + 25) != 0);
        entity.setExpiresAt(cursor.getLong(offset + 26));
        entity.setBalance(cursor.getDouble(offset + 27));
        entity.setPriceVoice(cursor.getDouble(offset + 28));
        entity.setPriceText(cursor.getDouble(offset + 29));
        entity.setStatus(cursor.getShort(offset + 30) != 0);
        entity.setReleasesAt(cursor.getLong(offset + 31));
        // The isNull check keeps a stored NULL as null rather than turning it into false.
        entity.setShownRestoreNotification(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setCountryCode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRestoreFeeActiveAt(cursor.getLong(offset + 34));
        entity.setRestoreFee(cursor.getDouble(offset + 35));
        entity.setShownRestoreFeeNotification(cursor.getShort(offset + 36) != 0);
        entity.setNumberPackageName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setNumberTypeIcon(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIsCallForwardingSupported(cursor.getShort(offset + 39) != 0);
        entity.setIsRalriVioSupported(cursor.getShort(offset + 40) != 0);
        // Same three-way read as shownRestoreNotification: NULL gives null, 0 gives false, any
        // other value gives true.
        entity.setRequiresVerification(cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0);
        entity.setVerificationStatus(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVerificationError(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
     }
    
    /**
     * Reads only the id column at the given offset, without building an entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * After the base class registers the entity, it receives this DAO's session; that session is
     * null when the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(PhoneNumber entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Built lazily by getSelectDeep and reused for every later deep query.
     */
    private String selectDeep;

    /**
     * Produces the SELECT and FROM part of every deep query with aliases T, T0 and T1. The columns
     * are listed in the order loadCurrentDeep reads them: this table first, then
     * VerificationOptions, then AccountSubscription.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVerificationOptionsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAccountSubscriptionDao().getAllColumns());
            builder.append(" FROM numbers T");
            // A LEFT JOIN keeps phone numbers that have no verification options; the T0 columns
            // are then NULL. Several matching rows give several result rows for one phone number.
            builder.append(" LEFT JOIN verification_options T0 ON T.\"id\"=T0.\"phoneNumberId\"");
            // Links through subscriptionId; a null or unmatched subscriptionId leaves all T1
            // columns NULL while the phone number is still returned.
            builder.append(" LEFT JOIN account_subscription T1 ON T.\"subscriptionId\"=T1.\"id\"");
            // The trailing space lets loadDeep append "WHERE " and queryDeep append its clause
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the main entity from offset 0, then each related entity from the
     * position where its columns begin. The offsets depend on the column order built in
     * getSelectDeep.
     */
    protected PhoneNumber loadCurrentDeep(Cursor cursor, boolean lock) {
        PhoneNumber entity = loadCurrent(cursor, 0, lock);
        // The main table contributes 44 columns, so the VerificationOptions columns start at index
        // 44.
        int offset = getAllColumns().length;

        VerificationOptions verificationOptionsEntity = loadCurrentOther(daoSession.getVerificationOptionsDao(), cursor, offset);
        entity.setVerificationOptionsEntity(verificationOptionsEntity);
        // Moves past the VerificationOptions columns; with n of them, the AccountSubscription
        // columns start at 44 + n.
        offset += daoSession.getVerificationOptionsDao().getAllColumns().length;

        AccountSubscription accountSubscription = loadCurrentOther(daoSession.getAccountSubscriptionDao(), cursor, offset);
        // The related objects are set directly on the entity, so the caller gets them with no
        // further query.
        entity.setAccountSubscription(accountSubscription);

        return entity;    
    }
    

    /**
     * Loads one phone number plus its joined rows by primary key. A null key returns null without
     * querying. The key's toString() is bound as the single argument of the generated WHERE clause
     * on T's key column.
     */
    public PhoneNumber loadDeep(Long key) {
        // Deep loading by key needs a table with exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // If no row matches, the result is null and the cursor is still closed in the finally
            // block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks the identity scope for this single entity, unlike the list path, which holds
            // one lock for all rows.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the exception thrown for multiple rows.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PhoneNumber objects. */
    public List<PhoneNumber> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presizing with the cursor count avoids regrowing the list during the loop.
        List<PhoneNumber> list = new ArrayList<PhoneNumber>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole loop, and reserveRoom prepares the scope for count
                // entries, so each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether reading succeeds or throws; callers must not use the cursor
     * afterwards.
     */
    protected List<PhoneNumber> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PhoneNumber> queryDeep(String where, String... selectionArg) {
        // The cursor is handed to loadDeepAllAndCloseCursor, which closes it after reading all
        // rows.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
