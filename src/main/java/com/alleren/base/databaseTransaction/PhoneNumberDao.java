/*
 * Maps PhoneNumber objects to rows of the SQLite table numbers through the greenDAO AbstractDao
 * contract, keyed by the entity's String id. createTable and dropTable build and remove the
 * schema. The two bindValues overloads write an entity's 51 fields into statement parameters 1 to
 * 51, and the two readEntity overloads build or refill an entity from cursor columns offset+0 to
 * offset+50. Four things describe one layout and must change together when a column is added,
 * removed or moved: the column order in createTable, the bind parameter numbers, the cursor
 * offsets and the ordinals in Properties. Booleans are stored as 0 or 1 integers, and the Type
 * enum as text through one shared converter instance.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.models.server.PhoneNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so rows are found by the id text rather than by SQLite's rowid. That is
 * why updateKeyAfterInsert returns the entity's own id instead of the row id it is given.
 */
public class PhoneNumberDao extends AbstractDao<PhoneNumber, String> {

    /**
     * This must equal the quoted table name written literally into the create, drop and index SQL
     * below, because those strings do not read this constant.
     */
    public static final String TABLENAME = "numbers";

    /**
     * The same instance serves both bindValues overloads and both readEntity overloads, so the
     * text written for a Type is parsed back by the same converter. Changing the converter changes
     * how rows already stored in column 2 are read.
     */
    private final PhoneNumber.PhoneTypeConverter typeConverter = new PhoneNumber.PhoneTypeConverter();

    /**
     * Both constructors only pass their arguments on to AbstractDao. The second one also hands the
     * base class the DaoSession this DAO belongs to.
     */
    public PhoneNumberDao(DaoConfig config) {
        super(config);
    }

    public PhoneNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement. With ifNotExists true, calling this
        // on an existing schema leaves both table and index alone. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes every index used elsewhere. The trailing number on each line is
        // the cursor offset read in readEntity and the Property ordinal, and it is one less than
        // the bind parameter number. Columns backed by primitive fields are declared NOT NULL
        // because binding a primitive always supplies a value. Text columns and
        // shownRestoreNotification accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"numbers\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"accountId\" TEXT," + // 1: acc
                "\"type\" TEXT," + // 2: type
                "\"name\" TEXT," + // 3: name
                "\"number\" TEXT," + // 4: number
                "\"country\" TEXT," + // 5: country
                "\"voicemail\" TEXT," + // 6: voicemail
                "\"callforward\" TEXT," + // 7: forwardTo
                "\"rings\" INTEGER NOT NULL ," + // 8: rings
                "\"vibrates\" INTEGER NOT NULL ," + // 9: vibrates
                "\"notifications\" INTEGER NOT NULL ," + // 10: notifications
                "\"sendtovoicemail\" INTEGER NOT NULL ," + // 11: sendToVoicemail
                "\"isVisible\" INTEGER NOT NULL ," + // 12: isVisible
                "\"blockIncomingCalls\" INTEGER NOT NULL ," + // 13: blockIncomingCalls
                "\"forwardCallerId\" INTEGER NOT NULL ," + // 14: forwardCallerId
                "\"texttone\" TEXT," + // 15: textTone
                "\"textvibrate\" INTEGER NOT NULL ," + // 16: textVibrate
                "\"ringtone\" TEXT," + // 17: ringTone
                "\"ringvibrate\" INTEGER NOT NULL ," + // 18: ringVibrate
                "\"onDemand\" INTEGER NOT NULL ," + // 19: onDemand
                "\"isSubscribed\" INTEGER NOT NULL ," + // 20: isSubscription
                "\"callBridge\" TEXT," + // 21: bridgeTo
                "\"dropboxEnabled\" INTEGER NOT NULL ," + // 22: dropboxEnabled
                "\"dropboxSyncAt\" INTEGER NOT NULL ," + // 23: dropboxLastSyncAt
                "\"dropboxSyncStatus\" TEXT," + // 24: dropboxSyncStatus
                "\"slackEnabled\" INTEGER NOT NULL ," + // 25: slackEnabled
                "\"slackSyncStatus\" TEXT," + // 26: slackSyncStatus
                "\"hasText\" INTEGER NOT NULL ," + // 27: hasText
                "\"hasVoice\" INTEGER NOT NULL ," + // 28: hasVoice
                "\"hasMMS\" INTEGER NOT NULL ," + // 29: hasMMS
                "\"expiresAt\" INTEGER NOT NULL ," + // 30: expiresAt
                "\"balance\" REAL NOT NULL ," + // 31: balance
                "\"priceVoice\" REAL NOT NULL ," + // 32: priceVoice
                "\"priceText\" REAL NOT NULL ," + // 33: priceText
                "\"timestamp\" INTEGER NOT NULL ," + // 34: timestamp
                "\"status\" INTEGER NOT NULL ," + // 35: status
                "\"twilioStatus\" INTEGER NOT NULL ," + // 36: isActive
                "\"twilioStatus2\" INTEGER NOT NULL ," + // 37: twilioStatus
                "\"isPreferred\" INTEGER NOT NULL ," + // 38: isPreferred
                "\"address\" TEXT," + // 39: address
                "\"addressStatus\" TEXT," + // 40: addressStatus
                "\"addressRequirement\" TEXT," + // 41: addressRequirement
                "\"addressRequirementDescription\" TEXT," + // 42: addressRequirementDescription
                "\"addressDocumentsDescription\" TEXT," + // 43: addressDocumentsDescription
                "\"addressDocumentsRequired\" INTEGER NOT NULL ," + // 44: addressDocumentsRequired
                "\"releasesAt\" INTEGER NOT NULL ," + // 45: releasesAt
                "\"shownRestoreNotification\" INTEGER," + // 46: shownRestoreNotification
                "\"countryCode\" TEXT," + // 47: countryCode
                "\"restoreFeeActiveAt\" INTEGER NOT NULL ," + // 48: restoreFeeActiveAt
                "\"restoreFee\" REAL NOT NULL ," + // 49: restoreFee
                "\"shownRestoreFeeNotification\" INTEGER NOT NULL );"); // 50: shownRestoreFeeNotification
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_numbers_id_accountId ON \"numbers\"" +
                " (\"id\" ASC,\"accountId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent. SQLite removes the
        // unique index on id and accountId together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"numbers\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds through the library's DatabaseStatement. The SQLiteStatement overload
     * below binds the same values in the same order, so any column change has to be made in both
     * bodies.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneNumber entity) {
        // A statement can be reused for many entities. Clearing first stops a parameter skipped
        // below for a null field from keeping the previous entity's value, so that column is
        // stored as NULL instead.
        stmt.clearBindings();

        // Bind parameters start at 1 while the column numbers start at 0, so column n binds at
        // parameter n+1 and id (column 0) goes to parameter 1. A null id leaves parameter 1 NULL,
        // which the NOT NULL primary key rejects on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        PhoneNumber.Type type = entity.getType();
        if (type != null) {
            // The enum is stored as whatever text the converter returns for it. A null type leaves
            // column 2 NULL, and readEntity turns that back into null without calling the
            // converter.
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

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }

        String voicemail = entity.getVoicemail();
        if (voicemail != null) {
            stmt.bindString(7, voicemail);
        }

        String forwardTo = entity.getForwardTo();
        if (forwardTo != null) {
            stmt.bindString(8, forwardTo);
        }
        // Each primitive boolean becomes 1L or 0L. readEntity treats any nonzero value as true, so
        // a stored 2 would also read back as true.
        stmt.bindLong(9, entity.getRings() ? 1L: 0L);
        stmt.bindLong(10, entity.getVibrates() ? 1L: 0L);
        stmt.bindLong(11, entity.getNotifications() ? 1L: 0L);
        stmt.bindLong(12, entity.getSendToVoicemail() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(14, entity.getBlockIncomingCalls() ? 1L: 0L);
        stmt.bindLong(15, entity.getForwardCallerId() ? 1L: 0L);

        String textTone = entity.getTextTone();
        if (textTone != null) {
            stmt.bindString(16, textTone);
        }
        stmt.bindLong(17, entity.getTextVibrate() ? 1L: 0L);

        String ringTone = entity.getRingTone();
        if (ringTone != null) {
            stmt.bindString(18, ringTone);
        }
        stmt.bindLong(19, entity.getRingVibrate() ? 1L: 0L);
        stmt.bindLong(20, entity.getOnDemand() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSubscription() ? 1L: 0L);

        String bridgeTo = entity.getBridgeTo();
        if (bridgeTo != null) {
            stmt.bindString(22, bridgeTo);
        }
        stmt.bindLong(23, entity.getDropboxEnabled() ? 1L: 0L);
        // Long and double fields bind their values unchanged. Because they are primitives they
        // always fill their parameter, which matches their NOT NULL columns.
        stmt.bindLong(24, entity.getDropboxLastSyncAt());

        String dropboxSyncStatus = entity.getDropboxSyncStatus();
        if (dropboxSyncStatus != null) {
            stmt.bindString(25, dropboxSyncStatus);
        }
        stmt.bindLong(26, entity.getSlackEnabled() ? 1L: 0L);

        String slackSyncStatus = entity.getSlackSyncStatus();
        if (slackSyncStatus != null) {
            stmt.bindString(27, slackSyncStatus);
        }
        stmt.bindLong(28, entity.getHasText() ? 1L: 0L);
        stmt.bindLong(29, entity.getHasVoice() ? 1L: 0L);
        stmt.bindLong(30, entity.getHasMMS() ? 1L: 0L);
        stmt.bindLong(31, entity.getExpiresAt());
        // Worked mapping: balance is column 31, so it binds at parameter 32 here and is read from
        // offset + 31 in readEntity.
        stmt.bindDouble(32, entity.getBalance());
        stmt.bindDouble(33, entity.getPriceVoice());
        stmt.bindDouble(34, entity.getPriceText());
        stmt.bindLong(35, entity.getTimestamp());
        stmt.bindLong(36, entity.getStatus() ? 1L: 0L);
        // The names cross here. Parameter 37 is column 36, whose name is twilioStatus, but it
        // holds getIsActive. getTwilioStatus goes to parameter 38, the column named twilioStatus2.
        // Properties repeats this mapping, so query by the Property constants rather than by
        // column name.
        stmt.bindLong(37, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(38, entity.getTwilioStatus() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsPreferred() ? 1L: 0L);

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(40, address);
        }

        String addressStatus = entity.getAddressStatus();
        if (addressStatus != null) {
            stmt.bindString(41, addressStatus);
        }

        String addressRequirement = entity.getAddressRequirement();
        if (addressRequirement != null) {
            stmt.bindString(42, addressRequirement);
        }

        String addressRequirementDescription = entity.getAddressRequirementDescription();
        if (addressRequirementDescription != null) {
            stmt.bindString(43, addressRequirementDescription);
        }

        String addressDocumentsDescription = entity.getAddressDocumentsDescription();
        if (addressDocumentsDescription != null) {
            stmt.bindString(44, addressDocumentsDescription);
        }
        stmt.bindLong(45, entity.getAddressDocumentsRequired() ? 1L: 0L);
        stmt.bindLong(46, entity.getReleasesAt());
 
        // This is the only Boolean object field in the entity. Null leaves column 46 NULL, so the
        // column holds three states (NULL, 0 or 1), and both readEntity overloads keep all three.
        Boolean shownRestoreNotification = entity.getShownRestoreNotification();
        if (shownRestoreNotification != null) {
            stmt.bindLong(47, shownRestoreNotification ? 1L: 0L);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(48, countryCode);
        }
        // restoreFeeActiveAt and restoreFee are primitives and are always bound, even when an
        // entity never set them, so the columns then get the Java default of 0.
        stmt.bindLong(49, entity.getRestoreFeeActiveAt());
        stmt.bindDouble(50, entity.getRestoreFee());
        // Parameter 51 is the highest one and equals the 51 columns declared in createTable; a new
        // column needs a new parameter after it.
        stmt.bindLong(51, entity.getShownRestoreFeeNotification() ? 1L: 0L);
    }

    /**
     * This overload binds the same values as the one above, but against the framework
     * SQLiteStatement. Keep the two bodies identical line for line, because either one may be used
     * to write a row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // This clear has the same purpose as in the other overload: it turns every null field
        // skipped below into a NULL column.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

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

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }

        String voicemail = entity.getVoicemail();
        if (voicemail != null) {
            stmt.bindString(7, voicemail);
        }

        String forwardTo = entity.getForwardTo();
        if (forwardTo != null) {
            stmt.bindString(8, forwardTo);
        }
        stmt.bindLong(9, entity.getRings() ? 1L: 0L);
        stmt.bindLong(10, entity.getVibrates() ? 1L: 0L);
        stmt.bindLong(11, entity.getNotifications() ? 1L: 0L);
        stmt.bindLong(12, entity.getSendToVoicemail() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(14, entity.getBlockIncomingCalls() ? 1L: 0L);
        stmt.bindLong(15, entity.getForwardCallerId() ? 1L: 0L);

        String textTone = entity.getTextTone();
        if (textTone != null) {
            stmt.bindString(16, textTone);
        }
        stmt.bindLong(17, entity.getTextVibrate() ? 1L: 0L);

        String ringTone = entity.getRingTone();
        if (ringTone != null) {
            stmt.bindString(18, ringTone);
        }
        stmt.bindLong(19, entity.getRingVibrate() ? 1L: 0L);
        stmt.bindLong(20, entity.getOnDemand() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSubscription() ? 1L: 0L);

        String bridgeTo = entity.getBridgeTo();
        if (bridgeTo != null) {
            stmt.bindString(22, bridgeTo);
        }
        stmt.bindLong(23, entity.getDropboxEnabled() ? 1L: 0L);
        // dropboxLastSyncAt binds as a raw long at parameter 24, with no conversion, exactly as in
        // the DatabaseStatement overload.
        stmt.bindLong(24, entity.getDropboxLastSyncAt());

        String dropboxSyncStatus = entity.getDropboxSyncStatus();
        if (dropboxSyncStatus != null) {
            stmt.bindString(25, dropboxSyncStatus);
        }
        stmt.bindLong(26, entity.getSlackEnabled() ? 1L: 0L);

        String slackSyncStatus = entity.getSlackSyncStatus();
        if (slackSyncStatus != null) {
            stmt.bindString(27, slackSyncStatus);
        }
        stmt.bindLong(28, entity.getHasText() ? 1L: 0L);
        stmt.bindLong(29, entity.getHasVoice() ? 1L: 0L);
        stmt.bindLong(30, entity.getHasMMS() ? 1L: 0L);
        stmt.bindLong(31, entity.getExpiresAt());
        stmt.bindDouble(32, entity.getBalance());
        stmt.bindDouble(33, entity.getPriceVoice());
        stmt.bindDouble(34, entity.getPriceText());
        stmt.bindLong(35, entity.getTimestamp());
        stmt.bindLong(36, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(38, entity.getTwilioStatus() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsPreferred() ? 1L: 0L);

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(40, address);
        }

        String addressStatus = entity.getAddressStatus();
        if (addressStatus != null) {
            stmt.bindString(41, addressStatus);
        }

        String addressRequirement = entity.getAddressRequirement();
        if (addressRequirement != null) {
            stmt.bindString(42, addressRequirement);
        }

        String addressRequirementDescription = entity.getAddressRequirementDescription();
        if (addressRequirementDescription != null) {
            stmt.bindString(43, addressRequirementDescription);
        }

        String addressDocumentsDescription = entity.getAddressDocumentsDescription();
        if (addressDocumentsDescription != null) {
            stmt.bindString(44, addressDocumentsDescription);
        }
        stmt.bindLong(45, entity.getAddressDocumentsRequired() ? 1L: 0L);
        stmt.bindLong(46, entity.getReleasesAt());
 
        // The null check keeps the tri-state column: only a non-null Boolean writes 0 or 1,
        // otherwise parameter 47 stays NULL.
        Boolean shownRestoreNotification = entity.getShownRestoreNotification();
        if (shownRestoreNotification != null) {
            stmt.bindLong(47, shownRestoreNotification ? 1L: 0L);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(48, countryCode);
        }
        stmt.bindLong(49, entity.getRestoreFeeActiveAt());
        stmt.bindDouble(50, entity.getRestoreFee());
        stmt.bindLong(51, entity.getShownRestoreFeeNotification() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read. A NULL there gives a null key rather than a
        // string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity through the 51-argument constructor. The arguments are positional, so
     * their order must match both the constructor's parameters and the column order. offset is the
     * cursor index of this entity's first column, so the same code can read a row whose columns
     * start later in a wider cursor.
     */
    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, so NULL becomes null instead of
        // a converted value. NOT NULL primitive columns are read directly, with booleans taken as
        // getShort(...) != 0.
        PhoneNumber entity = new PhoneNumber(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acc
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voicemail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // forwardTo
            cursor.getShort(offset + 8) != 0, // rings
            cursor.getShort(offset + 9) != 0, // vibrates
            cursor.getShort(offset + 10) != 0, // notifications
            cursor.getShort(offset + 11) != 0, // sendToVoicemail
            cursor.getShort(offset + 12) != 0, // isVisible
            cursor.getShort(offset + 13) != 0, // blockIncomingCalls
            cursor.getShort(offset + 14) != 0, // forwardCallerId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // textTone
            cursor.getShort(offset + 16) != 0, // textVibrate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ringTone
            cursor.getShort(offset + 18) != 0, // ringVibrate
            cursor.getShort(offset + 19) != 0, // onDemand
            cursor.getShort(offset + 20) != 0, // isSubscription
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bridgeTo
            cursor.getShort(offset + 22) != 0, // dropboxEnabled
            cursor.getLong(offset + 23), // dropboxLastSyncAt
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // dropboxSyncStatus
            cursor.getShort(offset + 25) != 0, // slackEnabled
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // slackSyncStatus
            cursor.getShort(offset + 27) != 0, // hasText
            cursor.getShort(offset + 28) != 0, // hasVoice
            cursor.getShort(offset + 29) != 0, // hasMMS
            cursor.getLong(offset + 30), // expiresAt
            cursor.getDouble(offset + 31), // balance
            cursor.getDouble(offset + 32), // priceVoice
            cursor.getDouble(offset + 33), // priceText
            cursor.getLong(offset + 34), // timestamp
            cursor.getShort(offset + 35) != 0, // status
            cursor.getShort(offset + 36) != 0, // isActive
            cursor.getShort(offset + 37) != 0, // twilioStatus
            cursor.getShort(offset + 38) != 0, // isPreferred
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // address
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // addressStatus
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // addressRequirement
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // addressRequirementDescription
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // addressDocumentsDescription
            cursor.getShort(offset + 44) != 0, // addressDocumentsRequired
            cursor.getLong(offset + 45), // releasesAt
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // shownRestoreNotification
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // countryCode
            cursor.getLong(offset + 48), // restoreFeeActiveAt
            cursor.getDouble(offset + 49), // restoreFee
            cursor.getShort(offset + 50) != 0 // shownRestoreFeeNotification
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place instead of allocating one, so callers holding that
     * object see the row's current values. Every field is overwritten, including the id from
     * offset + 0.
     */
    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Non-null text in column 2 passes through the converter. What comes back for text the
        // converter does not recognise depends on PhoneNumber.PhoneTypeConverter.
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoicemail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setForwardTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRings(cursor.getShort(offset + 8) != 0);
        entity.setVibrates(cursor.getShort(offset + 9) != 0);
        entity.setNotifications(cursor.getShort(offset + 10) != 0);
        entity.setSendToVoicemail(cursor.getShort(offset + 11) != 0);
        entity.setIsVisible(cursor.getShort(offset + 12) != 0);
        entity.setBlockIncomingCalls(cursor.getShort(offset + 13) != 0);
        entity.setForwardCallerId(cursor.getShort(offset + 14) != 0);
        entity.setTextTone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTextVibrate(cursor.getShort(offset + 16) != 0);
        entity.setRingTone(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRingVibrate(cursor.getShort(offset + 18) != 0);
        entity.setOnDemand(cursor.getShort(offset + 19) != 0);
        entity.setIsSubscription(cursor.getShort(offset + 20) != 0);
        entity.setBridgeTo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDropboxEnabled(cursor.getShort(offset + 22) != 0);
        // Worked mapping: dropboxLastSyncAt is column 23, written at parameter 24 by bindValues
        // and read here at offset + 23.
        entity.setDropboxLastSyncAt(cursor.getLong(offset + 23));
        entity.setDropboxSyncStatus(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSlackEnabled(cursor.getShort(offset + 25) != 0);
        entity.setSlackSyncStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHasText(cursor.getShort(offset + 27) != 0);
        entity.setHasVoice(cursor.getShort(offset + 28) != 0);
        entity.setHasMMS(cursor.getShort(offset + 29) != 0);
        entity.setExpiresAt(cursor.getLong(offset + 30));
        entity.setBalance(cursor.getDouble(offset + 31));
        entity.setPriceVoice(cursor.getDouble(offset + 32));
        entity.setPriceText(cursor.getDouble(offset + 33));
        entity.setTimestamp(cursor.getLong(offset + 34));
        entity.setStatus(cursor.getShort(offset + 35) != 0);
        // As in binding, setIsActive reads column 36 (named twilioStatus) and setTwilioStatus
        // reads column 37 (named twilioStatus2).
        entity.setIsActive(cursor.getShort(offset + 36) != 0);
        entity.setTwilioStatus(cursor.getShort(offset + 37) != 0);
        entity.setIsPreferred(cursor.getShort(offset + 38) != 0);
        entity.setAddress(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setAddressStatus(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setAddressRequirement(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAddressRequirementDescription(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setAddressDocumentsDescription(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setAddressDocumentsRequired(cursor.getShort(offset + 44) != 0);
        entity.setReleasesAt(cursor.getLong(offset + 45));
        // The isNull check preserves the three states of column 46: NULL becomes null, 0 becomes
        // false and any other value becomes true.
        entity.setShownRestoreNotification(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setCountryCode(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setRestoreFeeActiveAt(cursor.getLong(offset + 48));
        entity.setRestoreFee(cursor.getDouble(offset + 49));
        // Offset 50 is the last column. The cursor must expose all 51 columns from offset onward,
        // or this read goes past the entity's columns.
        entity.setShownRestoreFeeNotification(cursor.getShort(offset + 50) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        // The key is the String id already set on the entity, so the rowId argument is not used.
        // The value returned here is what the base class records as the key of the inserted
        // entity.
        return entity.getId();
    }
    
    @Override
    public String getKey(PhoneNumber entity) {
        // A null entity yields a null key here, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneNumber entity) {
        // This dereferences the entity, so the caller must pass a non-null one. It returns false
        // while the id is unset, the same case in which an insert would break the NOT NULL primary
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on PhoneNumber objects, and
        // both locate the row by its id key.
        return true;
    }
    
    /** Properties of entity PhoneNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each constant holds the ordinal, the database-side Java type, the entity field name, the
         * primary-key flag and the column name. The ordinal equals both the column position and
         * the cursor offset, and only Id has the primary-key flag set.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Acc = new Property(1, String.class, "acc", false, "accountId");
        /**
         * This is declared as String.class because the column holds the converter's text, not the
         * enum. Values compared against this property in a query must be that text.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Number = new Property(4, String.class, "number", false, "number");
        public final static Property Country = new Property(5, String.class, "country", false, "country");
        public final static Property Voicemail = new Property(6, String.class, "voicemail", false, "voicemail");
        /**
         * Field and column names differ for several properties, for example forwardTo is stored in
         * callforward and bridgeTo in callBridge. Conditions built from these constants use the
         * column name given here.
         */
        public final static Property ForwardTo = new Property(7, String.class, "forwardTo", false, "callforward");
        public final static Property Rings = new Property(8, boolean.class, "rings", false, "rings");
        public final static Property Vibrates = new Property(9, boolean.class, "vibrates", false, "vibrates");
        public final static Property Notifications = new Property(10, boolean.class, "notifications", false, "notifications");
        public final static Property SendToVoicemail = new Property(11, boolean.class, "sendToVoicemail", false, "sendtovoicemail");
        public final static Property IsVisible = new Property(12, boolean.class, "isVisible", false, "isVisible");
        public final static Property BlockIncomingCalls = new Property(13, boolean.class, "blockIncomingCalls", false, "blockIncomingCalls");
        public final static Property ForwardCallerId = new Property(14, boolean.class, "forwardCallerId", false, "forwardCallerId");
        public final static Property TextTone = new Property(15, String.class, "textTone", false, "texttone");
        public final static Property TextVibrate = new Property(16, boolean.class, "textVibrate", false, "textvibrate");
        public final static Property RingTone = new Property(17, String.class, "ringTone", false, "ringtone");
        public final static Property RingVibrate = new Property(18, boolean.class, "ringVibrate", false, "ringvibrate");
        public final static Property OnDemand = new Property(19, boolean.class, "onDemand", false, "onDemand");
        /**
         * The field isSubscription is stored in the column isSubscribed.
         */
        public final static Property IsSubscription = new Property(20, boolean.class, "isSubscription", false, "isSubscribed");
        public final static Property BridgeTo = new Property(21, String.class, "bridgeTo", false, "callBridge");
        public final static Property DropboxEnabled = new Property(22, boolean.class, "dropboxEnabled", false, "dropboxEnabled");
        /**
         * The field dropboxLastSyncAt is stored in the column dropboxSyncAt, declared as a
         * primitive long and therefore NOT NULL.
         */
        public final static Property DropboxLastSyncAt = new Property(23, long.class, "dropboxLastSyncAt", false, "dropboxSyncAt");
        public final static Property DropboxSyncStatus = new Property(24, String.class, "dropboxSyncStatus", false, "dropboxSyncStatus");
        public final static Property SlackEnabled = new Property(25, boolean.class, "slackEnabled", false, "slackEnabled");
        public final static Property SlackSyncStatus = new Property(26, String.class, "slackSyncStatus", false, "slackSyncStatus");
        public final static Property HasText = new Property(27, boolean.class, "hasText", false, "hasText");
        public final static Property HasVoice = new Property(28, boolean.class, "hasVoice", false, "hasVoice");
        public final static Property HasMMS = new Property(29, boolean.class, "hasMMS", false, "hasMMS");
        public final static Property ExpiresAt = new Property(30, long.class, "expiresAt", false, "expiresAt");
        public final static Property Balance = new Property(31, double.class, "balance", false, "balance");
        public final static Property PriceVoice = new Property(32, double.class, "priceVoice", false, "priceVoice");
        public final static Property PriceText = new Property(33, double.class, "priceText", false, "priceText");
        public final static Property Timestamp = new Property(34, long.class, "timestamp", false, "timestamp");
        public final static Property Status = new Property(35, boolean.class, "status", false, "status");
        /**
         * The field isActive is mapped to the column named twilioStatus, matching the binding and
         * reading code above.
         */
        public final static Property IsActive = new Property(36, boolean.class, "isActive", false, "twilioStatus");
        /**
         * The field twilioStatus is stored in the column twilioStatus2, not in the column that
         * shares its name.
         */
        public final static Property TwilioStatus = new Property(37, boolean.class, "twilioStatus", false, "twilioStatus2");
        public final static Property IsPreferred = new Property(38, boolean.class, "isPreferred", false, "isPreferred");
        public final static Property Address = new Property(39, String.class, "address", false, "address");
        public final static Property AddressStatus = new Property(40, String.class, "addressStatus", false, "addressStatus");
        public final static Property AddressRequirement = new Property(41, String.class, "addressRequirement", false, "addressRequirement");
        public final static Property AddressRequirementDescription = new Property(42, String.class, "addressRequirementDescription", false, "addressRequirementDescription");
        public final static Property AddressDocumentsDescription = new Property(43, String.class, "addressDocumentsDescription", false, "addressDocumentsDescription");
        public final static Property AddressDocumentsRequired = new Property(44, boolean.class, "addressDocumentsRequired", false, "addressDocumentsRequired");
        public final static Property ReleasesAt = new Property(45, long.class, "releasesAt", false, "releasesAt");
        /**
         * This is the only Boolean.class property, because its column alone among the non-key,
         * non-text ones accepts NULL.
         */
        public final static Property ShownRestoreNotification = new Property(46, Boolean.class, "shownRestoreNotification", false, "shownRestoreNotification");
        public final static Property CountryCode = new Property(47, String.class, "countryCode", false, "countryCode");
        public final static Property RestoreFeeActiveAt = new Property(48, long.class, "restoreFeeActiveAt", false, "restoreFeeActiveAt");
        public final static Property RestoreFee = new Property(49, double.class, "restoreFee", false, "restoreFee");
        /**
         * Ordinal 50 is the last, giving 51 properties, one for each column and bind parameter.
         */
        public final static Property ShownRestoreFeeNotification = new Property(50, boolean.class, "shownRestoreFeeNotification", false, "shownRestoreFeeNotification");
    }

}
