/*
 * Stores account, phone number, contact, event and related records in one SQLite database. It
 * exposes that database as a ContentProvider, where a uri's path names the table, and through
 * static helpers that query the same connection directly. onCreate opens the shared static
 * connection through the nested SQLiteHelper, which builds the full schema for a new file or
 * replays versioned migration steps on an older one, so every static method needs the provider to
 * have been created first. The parse methods turn a cursor's current row into Account, PhoneNumber
 * or AddressBookContact objects, looking up columns by the names defined in the constants.
 */
package com.alleren.base.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;

import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated Legacy SQLite-backed storage.
 */
@Deprecated
public class DataProvider extends ContentProvider {
    public static final String TAG = DataProvider.class.getName();

    /**
     * File name handed to SQLiteHelper in onCreate. The field is not final, so a value assigned
     * before the provider is created selects a different database file, while a change made
     * afterwards has no effect on the connection that is already open.
     */
    public static String DATABASE_NAME = "alleren";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A lower stored version
     * runs onUpgrade, a higher one runs onDowngrade and an equal one runs neither. The last
     * migration step handles oldVersion 34, so raising this to 36 needs a new oldVersion <= 35
     * block at the end of onUpgrade and the same schema change in onCreate.
     */
    private static int DATABASE_VERSION = 35;

    /**
     * The same constants build the CREATE TABLE text, the migrations and the projections. Changing
     * a value therefore renames the column only for new files, while existing files keep the old
     * name unless a migration step changes it.
     */
    public static final String ACCOUNT_TABLE = "accounts";
    public static final String ACCOUNT_ID = "id";
    public static final String ACCOUNT_USERNAME = "username";
    public static final String ACCOUNT_PASSWORD = "password";
    public static final String ACCOUNT_REFERRAL_CODE = "referralCode";
    public static final String ACCOUNT_REFERRAL_URL = "referralUrl";
    public static final String ACCOUNT_BALANCE = "balance";
    public static final String ACCOUNT_TESTS = "tests";
    /**
     * getLegacyAccount treats the row whose signed_in value equals 1 as the current account.
     */
    public static final String ACCOUNT_SIGNED_IN = "signed_in";
    public static final String ACCOUNT_FOLLOW_TWITTER = "follow_twitter";
    public static final String ACCOUNT_TIMESTAMP = "timestamp";
    public static final String ACCOUNT_SYNCED_AT = "synced_at";
    public static final String ACCOUNT_FREE_PHONE_AVAILABLE = "free_phone_available";
    public static final String ACCOUNT_CREATED_AT = "created_at";
    public static final String ACCOUNT_ACCEPTED_TOS = "acceptedTOS";

    /**
     * Auto reply rows are keyed by the column named by AUTO_REPLY_ID, which is the TEXT primary
     * key of this table.
     */
    public static final String AUTO_REPLY_TABLE = "auto_reply_table";
    public static final String AUTO_REPLY_ID = "auto_reply";
    public static final String AUTO_REPLY_ACC = "acc";
    public static final String AUTO_REPLY_PHONE = "phone";
    public static final String AUTO_REPLY_REPLY = "reply";
    public static final String AUTO_REPLY_RULE = "rule";
    public static final String AUTO_REPLY_STATUS = "status";

    /**
     * Contacts table. Its numbers column holds a single text value that parseContact hands
     * unchanged to AddressBookContact.setNumbersFromString.
     */
    public static final String CONTACTS_TABLE = "contacts";

    public static final String CONTACT_ID = "id";
    public static final String CONTACT_ACC = "acc";
    public static final String CONTACT_NAME = "name";
    public static final String CONTACT_NUMBERS = "numbers";
    public static final String CONTACT_PHOTO = "photo";
    public static final String CONTACT_LOCAL_PHOTO = "local_photo";
    public static final String CONTACT_IS_HIDDEN = "is_hidden";
    public static final String CONTACT_EMAILS = "emails";
    public static final String CONTACT_PIN = "pin";

    /**
     * Holds one row per phone number, keyed by NUMBER_ID. findByType reads it and parseNumber maps
     * its rows; the table name happens to equal the CONTACT_NUMBERS column name, but one names a
     * table and the other a column of contacts.
     */
    public static final String NUMBER_TABLE = "numbers";

    public static final String NUMBER_ID = "id";
    public static final String NUMBER_ACCOUNT_ID = "accountId";
    public static final String NUMBER_STATUS = "status";
    /**
     * Stored as the ordinal of a PhoneNumber.Type constant, not as its name. findByType filters
     * with type.ordinal() and parseNumber indexes Type.values() with the stored value, so
     * reordering or inserting enum constants changes what existing rows mean.
     */
    public static final String NUMBER_TYPE = "type";
    public static final String NUMBER_CALL_BRIDGE = "callBridge";
    public static final String NUMBER_CALLFORWARD = "callforward";
    public static final String NUMBER_FORWARD_CALLER_ID = "forwardCallerId";
    public static final String NUMBER_DROPBOX_ENABLED = "dropboxEnabled";
    public static final String NUMBER_DROPBOX_SYNC_AT = "dropboxSyncAt";
    public static final String NUMBER_DROPBOX_SYNC_STATUS = "dropboxSyncStatus";
    public static final String NUMBER_RINGS = "rings";
    public static final String NUMBER_COUNTRY = "country";
    public static final String NUMBER_NUMBER = "number";
    public static final String NUMBER_VIBRATES = "vibrates";
    public static final String NUMBER_RING_TONE = "ringtone";
    public static final String NUMBER_TEXT_TONE = "texttone";
    public static final String NUMBER_RING_VIBRATE = "ringvibrate";
    public static final String NUMBER_TEXT_VIBRATE = "textvibrate";
    public static final String NUMBER_NOTIFICATIONS = "notifications";
    public static final String NUMBER_ON_DEMAND = "onDemand";
    public static final String NUMBER_IS_SUBSCRIBED = "isSubscribed";
    public static final String NUMBER_EXPIRES_AT = "expiresAt";
    public static final String NUMBER_NAME = "name";
    public static final String NUMBER_BALANCE = "balance";
    public static final String NUMBER_PRICE_VOICE = "priceVoice";
    public static final String NUMBER_PRICE_TEXT = "priceText";
    public static final String NUMBER_TIMESTAMP = "timestamp";
    public static final String NUMBER_VOICEMAIL = "voicemail";
    public static final String NUMBER_SENDTOVOICEMAIL = "sendtovoicemail";
    public static final String NUMBER_IS_VISIBLE = "isVisible";
    public static final String NUMBER_HAS_TEXT = "hasText";
    public static final String NUMBER_HAS_VOICE = "hasVoice";
    public static final String NUMBER_HAS_MMS = "hasMMS";
    public static final String NUMBER_BLOCK_CALLS = "blockIncomingCalls";
    /**
     * INTEGER column that findByType filters on, 1 by default, and that parseNumber maps to
     * setIsActive.
     */
    public static final String NUMBER_TWILIO_STATUS = "twilioStatus";
    public static final String NUMBER_SLACK_ENABLED = "slackEnabled";
    public static final String NUMBER_SLACK_SYNC_STATUS = "slackSyncStatus";
    public static final String NUMBER_ADDRESS = "address";
    public static final String NUMBER_ADDRESS_STATUS = "addressStatus";

    /**
     * Events table. onUpgrade has rebuilt it twice, and the five indexes that onCreate creates
     * cover lookups by number, other number, unread flag, status, direction, type, account and
     * timestamp.
     */
    public static final String EVENT_TABLE = "events";

    public static final String EVENT_ID = "id";
    public static final String EVENT_ACCOUNT_ID = "accountId";
    public static final String EVENT_PARENT_ID = "parent_id";
    public static final String EVENT_TYPE = "type";
    public static final String EVENT_DIRECTION = "direction";
    public static final String EVENT_NUMBER = "number";
    public static final String EVENT_OTHER_NUMBER = "otherNumber";
    public static final String EVENT_LENGTH = "length";
    public static final String EVENT_DURATION = "duration";
    public static final String EVENT_URL = "url";
    public static final String EVENT_TEXT = "text";
    public static final String EVENT_COSTS = "costs";
    public static final String EVENT_UNREAD = "unread";
    public static final String EVENT_STATUS = "status";
    public static final String EVENT_TWILIOSTATUS = "twiliostatus";
    public static final String EVENT_TIMESTAMP = "timestamp";
    public static final String EVENT_FORWARDED = "forwarded";
    public static final String EVENT_TAGS = "tags";
    public static final String EVENT_DELETED_AT = "deletedAt";
    public static final String EVENT_UPDATED_AT = "updatedAt";
    public static final String EVENT_ORIGIN_ID = "origin_id";
    public static final String EVENT_ORIGIN_DESCRIPTION = "origin_description";

    /**
     * Account integrations table, created with identical columns in onCreate and in the oldVersion
     * <= 27 upgrade step.
     */
    public static final String INTEGRATION_TABLE = "account_integrations";
    public static final String INTEGRATION_ID = "id";
    public static final String INTEGRATION_ACC_ID = "acc_id";
    public static final String INTEGRATION_NAME = "name";
    public static final String INTEGRATION_DESCRIPTION = "description";
    public static final String INTEGRATION_AUTH_CODE = "o_auth_code";
    public static final String INTEGRATION_STATUS = "status";
    public static final String INTEGRATION_CREATED_AT = "created_at";
    public static final String INTEGRATION_UPDATED_AT = "updated_at";

    /**
     * onCreate declares every interviews column at once. onUpgrade creates the table at version 12
     * and adds the later columns step by step, so both paths must end with the same column set.
     */
    public static final String INTERVIEWS_TABLE = "interviews";

    public static final String INTERVIEWS_ID = "id";
    public static final String INTERVIEWS_ACC = "acc";
    public static final String INTERVIEWS_TITLE = "title";
    public static final String INTERVIEWS_LIST_TITLE = "list_title";
    public static final String INTERVIEWS_DESCRIPTION = "description";
    public static final String INTERVIEWS_DETAIL_IMAGE = "detail_image";
    public static final String INTERVIEWS_LIST_IMAGE = "list_image";
    public static final String INTERVIEWS_TYPE = "type";
    public static final String INTERVIEWS_LIST_DESCRIPTION = "list_description";
    public static final String INTERVIEWS_REWARDS = "rewards";
    public static final String INTERVIEWS_PROMOTIONS = "promotions";
    public static final String INTERVIEWS_DURATION = "duration";
    public static final String INTERVIEWS_DATE = "date";
    public static final String INTERVIEWS_PHOTO_IMAGE = "photo";
    public static final String INTERVIEWS_PARTNER = "partner";
    public static final String INTERVIEWS_PRICE = "price";
    public static final String INTERVIEWS_RECORDINGS = "recordings";
    public static final String INTERVIEWS_RECORDING_SHARE_TEXT = "recordings_share_text";
    public static final String INTERVIEWS_REFERALS = "referals";
    public static final String INTERVIEWS_TICKETS = "tickets";
    public static final String INTERVIEWS_TICKETS_AVAILABLE = "tickets_available";
    public static final String INTERVIEWS_STOPS_AT = "stops_at";
    public static final String INTERVIEWS_INTERVIEW = "interview";
    public static final String INTERVIEWS_BOOKED = "booked";
    public static final String INTERVIEWS_BOOKED_AT = "booked_at";
    public static final String INTERVIEWS_STATUS = "status";
    public static final String INTERVIEWS_TWILIO_CALLER_ID = "twilio_caller_id";
    public static final String INTERVIEWS_IS_WINNER = "is_winner";
    public static final String INTERVIEWS_IS_ENDED = "is_ended";
    public static final String INTERVIEWS_IS_PAUSED = "is_paused";
    public static final String INTERVIEWS_IS_FUNDRAISER = "is_fundraiser";
    public static final String INTERVIEWS_FUNDRAISER_ALERT = "fundraiser_alert";
    public static final String INTERVIEWS_FUNDRAISER_TOS = "fundraiser_tos";
    public static final String INTERVIEWS_CLAIMED_REWARDS = "claimed_rewards";
    public static final String INTERVIEWS_OFFER_URL = "offer_url";
    public static final String INTERVIEWS_OFFER_TITLE = "offer_title";
    public static final String INTERVIEWS_FEATURED = "featured";

    /**
     * Single-column table of ids, created both by onCreate and by the last upgrade step, which
     * uses CREATE TABLE IF NOT EXISTS.
     */
    public static final String INTERVIEWS_READ_TABLE = "interviews_read";
    public static final String INTERVIEWS_READ_ID = "id";

    /**
     * Notification statistics keyed by notificationId, created in onCreate or in the oldVersion <=
     * 27 step.
     */
    public static final String NOTIFICATION_STAT_TABLE = "notification_table";
    public static final String NOTIFICATION_STAT_ID = "notificationId";
    public static final String NOTIFICATION_STAT_ACTION = "action";
    public static final String NOTIFICATION_STAT_CREATED_AT = "createdAt";

    /**
     * Purchase requests keyed by transaction_id. The upgrade step that creates this table catches
     * an SQLiteException so that the rest of the migration still runs.
     */
    public static final String PURCHASE_TABLE = "purchase_requests";
    public static final String PURCHASE_TRANSACTION_ID = "transaction_id";
    public static final String PURCHASE_ACC_ID = "acc";
    public static final String PURCHASE_PACKAGE_ID = "package";
    public static final String PURCHASE_PACKAGE_NAME = "package_name";
    public static final String PURCHASE_PRICE = "price";
    public static final String PURCHASE_TYPE = "type";
    public static final String PURCHASE_RECEIPT = "receipt";
    public static final String PURCHASE_REQUEST_URL = "request_url";
    public static final String PURCHASE_REQUEST_PARAMS = "request_params";
    public static final String PURCHASE_REQUEST_METHOD = "request_method";
    public static final String PURCHASE_LAST_ATTEMPT = "last_attempt";

    /**
     * This table name is the same string as the INTERVIEWS_CLAIMED_REWARDS column; one is a table
     * and the other a column of interviews.
     */
    public static final String CLAIMED_REWARDS_TABLE = "claimed_rewards";
    public static final String CLAIMED_REWARDS_ID = "id";
    public static final String CLAIMED_REWARDS_ACC = "acc";
    public static final String CLAIMED_REWARDS_INTERVIEW = "interview";
    public static final String CLAIMED_REWARDS_TICKET = "ticket";
    public static final String CLAIMED_REWARDS_REWARD = "reward";
    public static final String CLAIMED_REWARDS_INPUTS = "inputs";

    /**
     * Blocked numbers keyed by id and linked to an account through acc_id.
     */
    public static final String BLOCKED_TABLE = "blocked_numbers";
    public static final String BLOCKED_ID = "id";
    public static final String BLOCKED_ACC_ID = "acc_id";
    public static final String BLOCKED_NUMBER = "number";
    public static final String BLOCKED_CREATED_AT = "created_at";

    /**
     * Static, so every provider instance and every static helper shares them. onCreate assigns
     * both. query, findByType, getLegacyAccount and findAll_old all dereference _sqLiteDatabase,
     * so calling them before the provider's onCreate throws a NullPointerException, which only
     * getLegacyAccount catches and logs.
     */
    private static SQLiteHelper _sqLiteHelper;
    /**
     * The single writable connection opened in onCreate; all reads and writes in this class go
     * through it.
     */
    private static SQLiteDatabase _sqLiteDatabase;

    //custom queries
    public static Cursor findByType(PhoneNumber.Type type){
        // Convenience overload that asks for numbers whose status and NUMBER_TWILIO_STATUS both
        // equal 1.
        return findByType(type, 1, 1);
    }

    /**
     * Returns a cursor over the signed-in account's numbers of one type, sorted by name, or null
     * when there is no signed-in account. The caller owns the cursor and must close it; its
     * projection contains every column that parseNumber looks up.
     */
    public static Cursor findByType(PhoneNumber.Type type, int status, int twilioStatus) {
        // A null here covers both a missing signed-in row and a failed lookup, because
        // getLegacyAccount logs exceptions and returns null.
        Account legacyAccount = getLegacyAccount();
        if (legacyAccount == null) {
            return null;
        }

        String accountId = legacyAccount.getId();
        // The four placeholders are bound in order to the account id, the type ordinal, status and
        // NUMBER_TWILIO_STATUS, all as strings. For the third Type constant with the defaults, the
        // bound values are the account id, "2", "1" and "1". "ROWID _id" exposes SQLite's rowid
        // under the name _id that Android cursor adapters expect.
        return query(
                NUMBER_TABLE,
                new String[] {
                        "ROWID _id",
                        NUMBER_ACCOUNT_ID,
                        NUMBER_ID,
                        NUMBER_STATUS,
                        NUMBER_TWILIO_STATUS,
                        NUMBER_TYPE,
                        NUMBER_CALLFORWARD,
                        NUMBER_FORWARD_CALLER_ID,
                        NUMBER_NAME,
                        NUMBER_NUMBER,
                        NUMBER_COUNTRY,
                        NUMBER_TEXT_TONE,
                        NUMBER_RING_TONE,
                        NUMBER_TEXT_VIBRATE,
                        NUMBER_RING_VIBRATE,
                        NUMBER_RINGS,
                        NUMBER_VIBRATES,
                        NUMBER_NOTIFICATIONS,
                        NUMBER_ON_DEMAND,
                        NUMBER_IS_SUBSCRIBED,
                        NUMBER_EXPIRES_AT,
                        NUMBER_BALANCE,
                        NUMBER_PRICE_VOICE,
                        NUMBER_PRICE_TEXT,
                        NUMBER_TIMESTAMP,
                        NUMBER_VOICEMAIL,
                        NUMBER_SENDTOVOICEMAIL,
                        NUMBER_IS_VISIBLE,
                        NUMBER_BLOCK_CALLS,
                        NUMBER_HAS_TEXT,
                        NUMBER_HAS_VOICE,
                        NUMBER_HAS_MMS,
                        NUMBER_CALL_BRIDGE,
                        NUMBER_DROPBOX_ENABLED,
                        NUMBER_DROPBOX_SYNC_AT,
                        NUMBER_DROPBOX_SYNC_STATUS,
                        NUMBER_SLACK_ENABLED,
                        NUMBER_SLACK_SYNC_STATUS,
                        NUMBER_ADDRESS,
                        NUMBER_ADDRESS_STATUS
                },
                NUMBER_ACCOUNT_ID + " = ? AND " + NUMBER_TYPE + " = ? AND " + NUMBER_STATUS + " = ? AND " + NUMBER_TWILIO_STATUS + " = ?",
                new String[] {
                        accountId,
                        String.valueOf(type.ordinal()),
                        String.valueOf(status),
                        String.valueOf(twilioStatus)
                },
                NUMBER_NAME + " ASC"
        );
    }

    /**
     * Builds a PhoneNumber from the cursor's current row without moving past it, so a loop over
     * several rows must call moveToNext before each call. It returns null only for an empty
     * cursor, and the cursor stays open and belongs to the caller.
     */
    public static PhoneNumber parseNumber(Cursor cursor) {
        // Checked before any move because an empty cursor has no row to read.
        if (cursor.getCount() == 0) {
            return null;
        };

        // A freshly returned cursor sits at position -1 and is moved to row 0 here. A cursor
        // already on a row is read where it stands, which lets callers iterate.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // Columns are found by name, not position, so the column order of the projection or of the
        // table does not matter, but every name must be present in the cursor; getColumnIndex
        // returns -1 for an absent one. This variable holds the index of the accountId column.
        int id_to_rowid_map_index = cursor.getColumnIndex(NUMBER_ACCOUNT_ID);
        int id_index = cursor.getColumnIndex(NUMBER_ID);
        int status_index = cursor.getColumnIndex(NUMBER_STATUS);
        int twilio_status_index = cursor.getColumnIndex(NUMBER_TWILIO_STATUS);
        int type_index = cursor.getColumnIndex(NUMBER_TYPE);
        int name_index = cursor.getColumnIndex(NUMBER_NAME);
        int country_index = cursor.getColumnIndex(NUMBER_COUNTRY);
        int number_index = cursor.getColumnIndex(NUMBER_NUMBER);
        int rings_index = cursor.getColumnIndex(NUMBER_RINGS);
        int vibrates_index = cursor.getColumnIndex(NUMBER_VIBRATES);
        int notifications_index = cursor.getColumnIndex(NUMBER_NOTIFICATIONS);
        int expires_at_index = cursor.getColumnIndex(NUMBER_EXPIRES_AT);
        int on_demand_index = cursor.getColumnIndex(NUMBER_ON_DEMAND);
        int balance_index = cursor.getColumnIndex(NUMBER_BALANCE);
        int price_voice_index = cursor.getColumnIndex(NUMBER_PRICE_VOICE);
        int price_text_index = cursor.getColumnIndex(NUMBER_PRICE_TEXT);
        int timestamp_index = cursor.getColumnIndex(NUMBER_TIMESTAMP);
        int voicemail_index = cursor.getColumnIndex(NUMBER_VOICEMAIL);
        int send_to_voicemail_index = cursor.getColumnIndex(NUMBER_SENDTOVOICEMAIL);
        int callforward_index = cursor.getColumnIndex(NUMBER_CALLFORWARD);
        int forward_caller_id_index = cursor.getColumnIndex(NUMBER_FORWARD_CALLER_ID);
        int is_subscribed_index = cursor.getColumnIndex(NUMBER_IS_SUBSCRIBED);
        int text_tone_index = cursor.getColumnIndex(NUMBER_TEXT_TONE);
        int ring_tone_index = cursor.getColumnIndex(NUMBER_RING_TONE);
        int ring_vibrate_index = cursor.getColumnIndex(NUMBER_RING_VIBRATE);
        int text_vibrate_index = cursor.getColumnIndex(NUMBER_TEXT_VIBRATE);
        int is_visible_index = cursor.getColumnIndex(NUMBER_IS_VISIBLE);
        int block_incoming_calls_index = cursor.getColumnIndex(NUMBER_BLOCK_CALLS);
        int has_voice_index = cursor.getColumnIndex(NUMBER_HAS_VOICE);
        int has_text_index = cursor.getColumnIndex(NUMBER_HAS_TEXT);
        int has_mms_index = cursor.getColumnIndex(NUMBER_HAS_MMS);
        int call_bridge_index = cursor.getColumnIndex(NUMBER_CALL_BRIDGE);
        int dropbox_enabled_index = cursor.getColumnIndex(NUMBER_DROPBOX_ENABLED);
        int dropbox_sync_at_index = cursor.getColumnIndex(NUMBER_DROPBOX_SYNC_AT);
        int dropbox_sync_status_index = cursor.getColumnIndex(NUMBER_DROPBOX_SYNC_STATUS);
        int slack_enabled_index = cursor.getColumnIndex(NUMBER_SLACK_ENABLED);
        int slack_sync_status_index = cursor.getColumnIndex(NUMBER_SLACK_SYNC_STATUS);
        int address_index = cursor.getColumnIndex(NUMBER_ADDRESS);
        int address_status_index = cursor.getColumnIndex(NUMBER_ADDRESS_STATUS);

        PhoneNumber number = new PhoneNumber();
        number.setId(cursor.getString(id_index));
        number.setAcc(cursor.getString(id_to_rowid_map_index));
        // Flags stored as integers become booleans by comparing with 1, so only 1 is true and 0, 2
        // or any other value is false.
        number.setStatus(cursor.getInt(status_index) == 1);
        number.setIsActive(cursor.getInt(twilio_status_index) == 1);
        // The stored ordinal picks the enum constant, and the model receives that constant's name.
        // A stored 0 yields the name of the first declared Type constant, and an ordinal outside
        // the enum's range throws ArrayIndexOutOfBoundsException.
        number.setType(PhoneNumber.Type.values()[cursor.getInt(type_index)].name());
        number.setForwardTo(cursor.getString(callforward_index));
        // BOOLEAN columns are read with getShort and compared with 1, the same rule the INTEGER
        // flags above use.
        number.setForwardCallerId(cursor.getShort(forward_caller_id_index) == 1);
        number.setName(cursor.getString(name_index));
        number.setCountry(cursor.getString(country_index));
        number.setNumber(cursor.getString(number_index));
        number.setRings(cursor.getShort(rings_index) == 1);
        number.setVibrates(cursor.getShort(vibrates_index) == 1);
        number.setNotifications(cursor.getShort(notifications_index) == 1);
        number.setOnDemand(cursor.getShort(on_demand_index) == 1);
        // Times and amounts are passed over as the stored long and double values, with no
        // conversion in this method.
        number.setExpiresAt(cursor.getLong(expires_at_index));
        number.setBalance(cursor.getDouble(balance_index));
        number.setPriceVoice(cursor.getDouble(price_voice_index));
        number.setPriceText(cursor.getDouble(price_text_index));
        number.setTimestamp(cursor.getLong(timestamp_index));
        number.setVoicemail(cursor.getString(voicemail_index));
        number.setSendToVoicemail((cursor.getShort(send_to_voicemail_index) == 1));
        number.setIsSubscription(cursor.getShort(is_subscribed_index) == 1);
        number.setTextTone(cursor.getString(text_tone_index));
        number.setRingTone(cursor.getString(ring_tone_index));
        number.setRingVibrate((cursor.getShort(ring_vibrate_index) == 1));
        number.setTextVibrate((cursor.getShort(text_vibrate_index) == 1));
        number.setIsVisible((cursor.getShort(is_visible_index) == 1));
        number.setBlockIncomingCalls((cursor.getShort(block_incoming_calls_index) == 1));
        number.setHasText((cursor.getShort(has_text_index) == 1));
        number.setHasVoice((cursor.getShort(has_voice_index) == 1));
        number.setHasMMS(cursor.getShort(has_mms_index) == 1);
        number.setBridgeTo(cursor.getString(call_bridge_index));
        number.setDropboxEnabled((cursor.getShort(dropbox_enabled_index) == 1));
        number.setDropboxLastSyncAt(cursor.getLong(dropbox_sync_at_index));
        number.setDropboxSyncStatus(cursor.getString(dropbox_sync_status_index));
        number.setSlackEnabled((cursor.getShort(slack_enabled_index) == 1));
        number.setSlackSyncStatus(cursor.getString(slack_sync_status_index));
        number.setAddress(cursor.getString(address_index));
        number.setAddressStatus(cursor.getString(address_status_index));
        return number;
    }

    /**
     * Returns every contacts row without filtering by account, in database order. Each pass of the
     * loop advances first, so the cursor is never before-first when parseContact receives it, and
     * that method reads exactly the row the loop moved to.
     */
    public static List<AddressBookContact> findAll_old() {
        Cursor cursor = query(
                CONTACTS_TABLE,
                new String[] {
                        "ROWID _id",
                        CONTACT_ID,
                        CONTACT_ACC,
                        CONTACT_NAME,
                        CONTACT_NUMBERS,
                        CONTACT_PHOTO,
                        CONTACT_IS_HIDDEN,
                        CONTACT_EMAILS,
                        CONTACT_PIN
                },
                null,
                null,
                null
        );

        // An empty table gives an empty list rather than null, because parseContact is reached
        // only after moveToNext succeeds.
        List<AddressBookContact> contacts = new ArrayList<>();
        while (cursor.moveToNext()) {
            contacts.add(parseContact(cursor));
        }

        return contacts;
    }

    /**
     * Same contract as parseNumber: null for an empty cursor, otherwise the current row, with a
     * before-first cursor first moved to row 0. It looks up names from the findAll_old projection,
     * and the caller keeps ownership of the cursor.
     */
    public static AddressBookContact parseContact(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return null;
        };

        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        int id_index = cursor.getColumnIndex(CONTACT_ID);
        int acc_index = cursor.getColumnIndex(CONTACT_ACC);
        int name_index = cursor.getColumnIndex(CONTACT_NAME);
        int numbers_index = cursor.getColumnIndex(CONTACT_NUMBERS);
        int photo_index = cursor.getColumnIndex(CONTACT_PHOTO);
        int emails_index = cursor.getColumnIndex(CONTACT_EMAILS);
        int is_hidden_index = cursor.getColumnIndex(CONTACT_IS_HIDDEN);
        int pin_index = cursor.getColumnIndex(CONTACT_PIN);

        AddressBookContact contact = new AddressBookContact();
        contact.setId(cursor.getString(id_index));
        contact.setAcc(cursor.getString(acc_index));
        contact.setName(cursor.getString(name_index));
        // The numbers column stores all of a contact's numbers as one text value, handed over
        // unchanged.
        contact.setNumbersFromString(cursor.getString(numbers_index));
        contact.setPhoto(cursor.getString(photo_index));
        contact.setEmails(cursor.getString(emails_index));
        // is_hidden is declared BOOLEAN, read as a short and treated as true only when it equals
        // 1.
        contact.setIsHidden(cursor.getShort(is_hidden_index) == 1);

        return contact;
    }

    /**
     * Turns the current row of an account cursor, or its first row if it has not moved yet, into
     * an Account. Unlike parseNumber and parseContact it also accepts a null cursor and returns
     * null, so getLegacyAccount can return its result without its own check.
     */
    public static Account parseAccount(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        if (cursor.getCount() == 0) {
            return null;
        };

        // When several rows have signed_in set to 1, only row 0 is read and the others are
        // ignored.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        int id_index = cursor.getColumnIndex(ACCOUNT_ID);
        int username_index = cursor.getColumnIndex(ACCOUNT_USERNAME);
        int password_index = cursor.getColumnIndex(ACCOUNT_PASSWORD);
        int referral_code_index = cursor.getColumnIndex(ACCOUNT_REFERRAL_CODE);
        int referral_url_index = cursor.getColumnIndex(ACCOUNT_REFERRAL_URL);
        int balance_index = cursor.getColumnIndex(ACCOUNT_BALANCE);
        int timestamp_index = cursor.getColumnIndex(ACCOUNT_TIMESTAMP);
        int signed_in_index = cursor.getColumnIndex(ACCOUNT_SIGNED_IN);
        int follow_twitter_index = cursor.getColumnIndex(ACCOUNT_FOLLOW_TWITTER);
        int tests_index = cursor.getColumnIndex(ACCOUNT_TESTS);
        int synced_at_index = cursor.getColumnIndex(ACCOUNT_SYNCED_AT);
        int free_phone_available_index = cursor.getColumnIndex(ACCOUNT_FREE_PHONE_AVAILABLE);
        int created_at_index = cursor.getColumnIndex(ACCOUNT_CREATED_AT);
        int tos_index = cursor.getColumnIndex(ACCOUNT_ACCEPTED_TOS);

        Account account = new Account();
        account.setId(cursor.getString(id_index));
        account.setUsername(cursor.getString(username_index));
        account.setPassword(cursor.getString(password_index));
        account.setReferralCode(cursor.getString(referral_code_index));
        account.setReferralUrl(cursor.getString(referral_url_index));
        account.setBalance(cursor.getDouble(balance_index));
        account.setTimestamp(cursor.getLong(timestamp_index));
        // signed_in and the other flag columns become booleans by comparing with 1.
        account.setSignedIn(cursor.getInt(signed_in_index) == 1);
        account.setFollowTwitter(cursor.getInt(follow_twitter_index) == 1);
        account.setSyncedAt(cursor.getLong(synced_at_index));
        account.setFreePhoneAvailable(cursor.getInt(free_phone_available_index) == 1);
        account.setCreatedAt(cursor.getLong(created_at_index));
        // acceptedTOS is passed as the raw integer rather than as a boolean, so values other than
        // 0 and 1 are kept.
        account.setAcceptedTOS(cursor.getInt(tos_index));

        return account;
    }

    /**
     * Looks up the account whose signed_in column is 1 and returns it as an Account. It returns
     * null when no such row exists or when the query fails. The cursor is always closed here, so
     * the returned object holds only values already read out of the row.
     */
    public static Account getLegacyAccount() {
        String[] columns = new String[] {
                "ROWID _id",
                ACCOUNT_ID,
                ACCOUNT_USERNAME,
                ACCOUNT_PASSWORD,
                ACCOUNT_REFERRAL_CODE,
                ACCOUNT_REFERRAL_URL,
                ACCOUNT_BALANCE,
                ACCOUNT_TESTS,
                ACCOUNT_SIGNED_IN,
                ACCOUNT_FOLLOW_TWITTER,
                ACCOUNT_TIMESTAMP,
                ACCOUNT_SYNCED_AT,
                ACCOUNT_FREE_PHONE_AVAILABLE,
                ACCOUNT_CREATED_AT,
                ACCOUNT_ACCEPTED_TOS
        };

        Cursor cursor = null;
        try {
            // The 1 is bound as the string "1". The column's NUMERIC affinity from its BOOLEAN
            // declaration makes SQLite compare it as the number 1, so rows stored with the integer
            // 1 match.
            cursor = query(
                    ACCOUNT_TABLE,
                    columns,
                    ACCOUNT_SIGNED_IN + " = ?",
                    new String[] {
                            String.valueOf(1)
                    },
                    null
            );

            // Parsing inside the try block reads every value before finally closes the cursor.
            return parseAccount(cursor);
        } catch (Exception e) {
            LoggingHelper.logException(e);
            return null;
        } finally {
            // cursor is still null when query itself threw, so closing it is guarded.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Thin static wrapper over the shared connection, with groupBy and having fixed to null. The
     * table name is used as given, and the caller must close the returned cursor.
     */
    public static Cursor query(
            String table,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        // selectionArgs are bound by SQLite rather than spliced into the SQL text. The table name,
        // projection and selection strings go into the statement as written.
        return _sqLiteDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public boolean onCreate() {
        // Opening the writable database runs SQLiteHelper.onCreate for a new file, and onUpgrade
        // or onDowngrade when the stored version differs from DATABASE_VERSION. Storing the helper
        // and connection in the static fields is what makes the static helpers usable. Returning
        // true reports that the provider loaded.
        _sqLiteHelper = new SQLiteHelper(getContext(), DATABASE_NAME,
                null, DATABASE_VERSION);
        _sqLiteDatabase = _sqLiteHelper.getWritableDatabase();
        return true;
    }

    /**
     * Uses the uri's path as the FROM expression under the alias t. OUTER_TABLE is "t.", of length
     * 2, so substring(0, 1) gives "t" and the table part becomes the path followed by " AS t".
     * Selections can then qualify columns by prefixing OUTER_TABLE, as in "t.number = ?".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if(uri != null) {
            return _sqLiteDatabase.query(uri.getPath() + " AS " + OUTER_TABLE.substring(0, OUTER_TABLE.length() - 1), projection,
                    selection, selectionArgs, null, null, sortOrder);
        }
        // A null uri returns a null cursor instead of throwing.
        return null;

    }

    /**
     * No MIME type is reported for any uri.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Runs every operation inside one transaction on the shared connection. Each operation gets
     * the results array filled so far and its own index, which lets later operations refer back to
     * rows created by earlier ones. If any operation throws, setTransactionSuccessful is skipped
     * and endTransaction rolls the whole batch back.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        _sqLiteDatabase.beginTransaction();

        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // ContentProviderOperation.apply calls back into this provider's insert, update or
                // delete, so each write runs inside the transaction already opened on the shared
                // connection.
                results[i] = operations.get(i).apply(this, results, i);
            }

            // Must stay after the loop: marking success only after every operation has returned is
            // what makes a thrown exception undo the whole batch.
            _sqLiteDatabase.setTransactionSuccessful();
            return results;
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It runs
            // even when an operation throws, so no transaction is left open on the shared
            // connection.
            _sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        // When external storage is not MEDIA_MOUNTED, the state is only logged as an exception;
        // the insert goes ahead either way.
        if(!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())){
            Exception e = new Exception("Media is not mounted");
            LoggingHelper.logException(e);
        }

        // Stays -1 when uri is null. SQLiteDatabase.insert also returns -1 when the row cannot be
        // inserted.
        long rowId = -1;

        if(uri != null){
            rowId = _sqLiteDatabase.insert(uri.getPath(), null, contentValues);
        }

        // The row id is appended as a path segment. Inserting through a uri ending in "/numbers"
        // that gets row 7 returns a uri ending in "/numbers/7", and a failed insert gives a uri
        // ending in "/-1".
        return Uri.parse(uri.toString() + "/" + rowId);
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs) {
        if(!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())){
            Exception e = new Exception("Media is not mounted");
            LoggingHelper.logException(e);
        }

        // -1 is returned only for a null uri, so callers can tell it apart from a delete that
        // matched 0 rows.
        int rowsAffected = -1;

        if(uri != null){
            rowsAffected = _sqLiteDatabase.delete(uri.getPath(), where, whereArgs);
        }

        return rowsAffected;

    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String where,
                                   String[] whereArgs) {
        if(!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())){
            Exception e = new Exception("Media is not mounted");
            LoggingHelper.logException(e);
        }

        int rowsAffected = -1;

        if(uri != null){
            rowsAffected = _sqLiteDatabase.update(uri.getPath(), values, where, whereArgs);
        }

        return rowsAffected;
    }

    /**
     * Alias prefix used by query(Uri), which strips the trailing dot to name the alias. Changing
     * this value changes both the alias and the prefix that selections must use.
     */
    public static final String OUTER_TABLE = "t.";

    /**
     * Builds and migrates the schema for the provider's single connection. onCreate writes the
     * current schema directly, while onUpgrade replays steps from the stored version upward. Both
     * paths must produce the same tables and columns; their column order differs, which is
     * harmless because every read looks columns up by name.
     */
    public static class SQLiteHelper extends SQLiteOpenHelper {
        /**
         * Set on the first onCreate call for this helper instance; any later call on the same
         * instance returns at once.
         */
        private boolean created = false;

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            if (created) {
                return;
            }
            created = true;

            // Column names are wrapped in single quotes, which SQLite accepts as identifiers in a
            // column definition. Under SQLite's affinity rules, BOOLEAN and DECIMAL columns get
            // NUMERIC affinity while TEXT and INTEGER keep their own. A flag written as "1" is
            // therefore stored as the integer 1.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    ACCOUNT_TABLE +
                    " ("+
                    "'" + ACCOUNT_ID + "' TEXT PRIMARY KEY," +
                    "'" + ACCOUNT_USERNAME + "' TEXT," +
                    "'" + ACCOUNT_PASSWORD + "' TEXT," +
                    "'" + ACCOUNT_REFERRAL_CODE + "' TEXT," +
                    "'" + ACCOUNT_REFERRAL_URL + "' TEXT," +
                    "'" + ACCOUNT_TESTS + "' TEXT," +
                    "'" + ACCOUNT_BALANCE + "' DECIMAL," +
                    "'" + ACCOUNT_TIMESTAMP + "' INTEGER," +
                    "'" + ACCOUNT_SIGNED_IN + "' BOOLEAN," +
                    "'" + ACCOUNT_FOLLOW_TWITTER + "' BOOLEAN," +
                    "'" + ACCOUNT_SYNCED_AT + "' INTEGER," +
                    "'" + ACCOUNT_FREE_PHONE_AVAILABLE + "' BOOLEAN," +
                    "'" + ACCOUNT_CREATED_AT + "' INTEGER," +
                    "'" + ACCOUNT_ACCEPTED_TOS + "' INTEGER" +
                    ");"
            );

            // Auto reply rules per account and phone, with a BOOLEAN status.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    AUTO_REPLY_TABLE +
                    " ("+
                    "'" + AUTO_REPLY_ID + "' TEXT PRIMARY KEY," +
                    "'" + AUTO_REPLY_ACC + "' TEXT," +
                    "'" + AUTO_REPLY_PHONE + "' TEXT," +
                    "'" + AUTO_REPLY_REPLY + "' TEXT," +
                    "'" + AUTO_REPLY_RULE + "' TEXT," +
                    "'" + AUTO_REPLY_STATUS + "' BOOLEAN" +
                    ");"
            );

            // Ascending index on username for finding and ordering accounts by name.
            sqLiteDatabase.execSQL("CREATE INDEX a_u_idx ON " + ACCOUNT_TABLE + " (" + ACCOUNT_USERNAME + " ASC);");

            // Full contacts definition. An upgraded file reaches the same columns through the
            // steps for versions 8, 11, 21 and 22.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    CONTACTS_TABLE +
                    " ("+
                    "'" + CONTACT_ID + "' TEXT PRIMARY KEY," +
                    "'" + CONTACT_ACC + "' TEXT," +
                    "'" + CONTACT_NAME + "' TEXT," +
                    "'" + CONTACT_NUMBERS + "' TEXT," +
                    "'" + CONTACT_PHOTO + "' TEXT," +
                    "'" + CONTACT_LOCAL_PHOTO + "' TEXT," +
                    "'" + CONTACT_IS_HIDDEN + "' BOOLEAN," +
                    "'" + CONTACT_EMAILS + "' TEXT," +
                    "'" + CONTACT_PIN + "' TEXT" +
                    ");"
            );

            // Same index name and definition that the oldVersion <= 8 step creates, so both paths
            // end with c_u_idx on name.
            sqLiteDatabase.execSQL("CREATE INDEX c_u_idx ON " + CONTACTS_TABLE + " (" + CONTACT_NAME + " ASC);");

            // Blocked numbers, identical to the definition in the oldVersion <= 11 step.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    BLOCKED_TABLE +
                    " ("+
                    "'" + BLOCKED_ID + "' TEXT PRIMARY KEY," +
                    "'" + BLOCKED_ACC_ID + "' TEXT," +
                    "'" + BLOCKED_NUMBER + "' TEXT," +
                    "'" + BLOCKED_CREATED_AT + "' INTEGER" +
                    ");"
            );

            // Same columns as in the oldVersion <= 27 step: status is BOOLEAN, and the created and
            // updated times are INTEGER.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    INTEGRATION_TABLE +
                    " ("+
                    "'" + INTEGRATION_ID + "' TEXT PRIMARY KEY," +
                    "'" + INTEGRATION_ACC_ID + "' TEXT," +
                    "'" + INTEGRATION_NAME + "' TEXT," +
                    "'" + INTEGRATION_DESCRIPTION + "' TEXT," +
                    "'" + INTEGRATION_AUTH_CODE + "' TEXT," +
                    "'" + INTEGRATION_STATUS + "' BOOLEAN," +
                    "'" + INTEGRATION_CREATED_AT + "' INTEGER," +
                    "'" + INTEGRATION_UPDATED_AT + "' INTEGER" +
                    ");"
            );

            // Current numbers definition. Its column order differs from a migrated table, where
            // added columns come last, which is harmless because parseNumber resolves every column
            // by name. A new column must be added both here and in a new onUpgrade step.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    NUMBER_TABLE +
                    " ("+
                    "'" + NUMBER_ID + "' TEXT PRIMARY KEY," +
                    "'" + NUMBER_ACCOUNT_ID + "' TEXT," +
                    "'" + NUMBER_STATUS + "' INTEGER," +
                    "'" + NUMBER_TWILIO_STATUS + "' INTEGER," +
                    "'" + NUMBER_TYPE + "' INTEGER," +
                    "'" + NUMBER_CALL_BRIDGE + "' TEXT," +
                    "'" + NUMBER_CALLFORWARD + "' TEXT," +
                    "'" + NUMBER_FORWARD_CALLER_ID + "' BOOLEAN," +
                    "'" + NUMBER_DROPBOX_ENABLED + "' BOOLEAN," +
                    "'" + NUMBER_DROPBOX_SYNC_AT + "' INTEGER," +
                    "'" + NUMBER_DROPBOX_SYNC_STATUS + "' TEXT," +
                    "'" + NUMBER_NAME + "' TEXT," +
                    "'" + NUMBER_COUNTRY + "' TEXT," +
                    "'" + NUMBER_EXPIRES_AT + "' INTEGER," +
                    "'" + NUMBER_NUMBER + "' TEXT," +
                    "'" + NUMBER_RINGS + "' BOOLEAN," +
                    "'" + NUMBER_VIBRATES + "' BOOLEAN," +
                    "'" + NUMBER_TEXT_TONE + "' TEXT," +
                    "'" + NUMBER_RING_TONE + "' TEXT," +
                    "'" + NUMBER_RING_VIBRATE + "' BOOLEAN," +
                    "'" + NUMBER_TEXT_VIBRATE + "' BOOLEAN," +
                    "'" + NUMBER_NOTIFICATIONS + "' BOOLEAN," +
                    "'" + NUMBER_ON_DEMAND + "' BOOLEAN," +
                    "'" + NUMBER_BALANCE + "' DECIMAL," +
                    "'" + NUMBER_PRICE_VOICE + "' DECIMAL," +
                    "'" + NUMBER_PRICE_TEXT + "' DECIMAL," +
                    "'" + NUMBER_TIMESTAMP + "' INTEGER," +
                    "'" + NUMBER_VOICEMAIL + "' TEXT," +
                    "'" + NUMBER_SLACK_ENABLED + "' BOOLEAN," +
                    "'" + NUMBER_SLACK_SYNC_STATUS + "' TEXT," +
                    "'" + NUMBER_SENDTOVOICEMAIL + "' BOOLEAN," +
                    "'" + NUMBER_IS_SUBSCRIBED + "' BOOLEAN," +
                    "'" + NUMBER_IS_VISIBLE + "' BOOLEAN," +
                    "'" + NUMBER_BLOCK_CALLS + "' BOOLEAN," +
                    "'" + NUMBER_HAS_VOICE + "' BOOLEAN," +
                    "'" + NUMBER_HAS_TEXT + "' BOOLEAN," +
                    "'" + NUMBER_HAS_MMS + "' BOOLEAN," +
                    "'" + NUMBER_ADDRESS + "' TEXT," +
                    "'" + NUMBER_ADDRESS_STATUS + "' TEXT" +
                    ");"
            );

            // Index on the number text. The oldVersion <= 22 step drops it before rebuilding the
            // table and recreates it under the same name.
            sqLiteDatabase.execSQL("CREATE INDEX n_n_idx ON " + NUMBER_TABLE + " (" + NUMBER_NUMBER + " ASC);");

            // Current events definition: the columns the oldVersion <= 25 rebuild produces, plus
            // parent_id, which the oldVersion <= 28 step adds.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    EVENT_TABLE +
                    " ("+
                    "'" + EVENT_ID + "' TEXT PRIMARY KEY," +
                    "'" + EVENT_PARENT_ID + "' TEXT," +
                    "'" + EVENT_ACCOUNT_ID + "' TEXT," +
                    "'" + EVENT_TYPE + "' INTEGER," +
                    "'" + EVENT_DIRECTION + "' INTEGER," +
                    "'" + EVENT_NUMBER + "' TEXT," +
                    "'" + EVENT_OTHER_NUMBER + "' TEXT," +
                    "'" + EVENT_LENGTH + "' INTEGER," +
                    "'" + EVENT_DURATION + "' INTEGER," +
                    "'" + EVENT_URL + "' TEXT," +
                    "'" + EVENT_TEXT + "' TEXT," +
                    "'" + EVENT_COSTS + "' DECIMAL," +
                    "'" + EVENT_UNREAD + "' BOOLEAN," +
                    "'" + EVENT_FORWARDED + "' BOOLEAN," +
                    "'" + EVENT_TAGS + "' TEXT," +
                    "'" + EVENT_STATUS + "' BOOLEAN," +
                    "'" + EVENT_TWILIOSTATUS + "' TEXT," +
                    "'" + EVENT_TIMESTAMP + "' INTEGER," +
                    "'" + EVENT_DELETED_AT + "' INTEGER," +
                    "'" + EVENT_ORIGIN_ID + "' TEXT," +
                    "'" + EVENT_ORIGIN_DESCRIPTION + "' TEXT," +
                    "'" + EVENT_UPDATED_AT + "' INTEGER" +
                    ");"
            );

            // Full interviews definition. booked_at and stops_at use the type name LONG, which
            // SQLite gives NUMERIC affinity, so whole numbers are still stored as integers.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    INTERVIEWS_TABLE +
                    " ("+
                    "'" + INTERVIEWS_ID + "' TEXT PRIMARY KEY," +
                    "'" + INTERVIEWS_ACC + "' TEXT," +
                    "'" + INTERVIEWS_INTERVIEW + "' TEXT," +
                    "'" + INTERVIEWS_BOOKED + "' INTEGER," +
                    "'" + INTERVIEWS_BOOKED_AT + "' LONG," +
                    "'" + INTERVIEWS_DESCRIPTION + "' TEXT," +
                    "'" + INTERVIEWS_DETAIL_IMAGE + "' TEXT," +
                    "'" + INTERVIEWS_LIST_IMAGE + "' TEXT," +
                    "'" + INTERVIEWS_DURATION + "' DECIMAL," +
                    "'" + INTERVIEWS_DATE + "' INTEGER," +
                    "'" + INTERVIEWS_PARTNER + "' TEXT," +
                    "'" + INTERVIEWS_PHOTO_IMAGE + "' TEXT," +
                    "'" + INTERVIEWS_PRICE + "' DECIMAL," +
                    "'" + INTERVIEWS_RECORDINGS + "' TEXT," +
                    "'" + INTERVIEWS_RECORDING_SHARE_TEXT + "' TEXT," +
                    "'" + INTERVIEWS_REFERALS + "' TEXT," +
                    "'" + INTERVIEWS_IS_WINNER + "' INTEGER," +
                    "'" + INTERVIEWS_IS_ENDED + "' INTEGER," +
                    "'" + INTERVIEWS_IS_PAUSED + "' INTEGER," +
                    "'" + INTERVIEWS_STATUS + "' INTEGER," +
                    "'" + INTERVIEWS_TICKETS + "' INTEGER," +
                    "'" + INTERVIEWS_TICKETS_AVAILABLE + "' INTEGER," +
                    "'" + INTERVIEWS_TITLE + "' TEXT," +
                    "'" + INTERVIEWS_LIST_TITLE + "' TEXT," +
                    "'" + INTERVIEWS_TWILIO_CALLER_ID + "' TEXT," +
                    "'" + INTERVIEWS_IS_FUNDRAISER + "' INTEGER," +
                    "'" + INTERVIEWS_FUNDRAISER_ALERT + "' TEXT," +
                    "'" + INTERVIEWS_FUNDRAISER_TOS + "' TEXT," +
                    "'" + INTERVIEWS_TYPE + "' TEXT," +
                    "'" + INTERVIEWS_LIST_DESCRIPTION + "' TEXT," +
                    "'" + INTERVIEWS_REWARDS + "' TEXT," +
                    "'" + INTERVIEWS_CLAIMED_REWARDS + "' TEXT," +
                    "'" + INTERVIEWS_PROMOTIONS + "' TEXT," +
                    "'" + INTERVIEWS_OFFER_URL + "' TEXT," +
                    "'" + INTERVIEWS_OFFER_TITLE + "' TEXT," +
                    "'" + INTERVIEWS_FEATURED + "' INTEGER," +
                    "'" + INTERVIEWS_STOPS_AT + "' LONG" +
                    ");"
            );

            // Ids only. The primary key makes a second insert of the same id fail instead of
            // adding a duplicate row.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    INTERVIEWS_READ_TABLE +
                    " ("+
                    "'" + INTERVIEWS_READ_ID + "' TEXT PRIMARY KEY" +
                    ");"
            );

            // Purchase requests, with the request url, parameters and method kept as text and the
            // time of the last attempt as INTEGER.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    PURCHASE_TABLE +
                    " ("+
                    "'" + PURCHASE_TRANSACTION_ID + "' TEXT PRIMARY KEY," +
                    "'" + PURCHASE_ACC_ID + "' TEXT," +
                    "'" + PURCHASE_TYPE + "' TEXT," +
                    "'" + PURCHASE_PRICE + "' DECIMAL," +
                    "'" + PURCHASE_PACKAGE_ID + "' TEXT," +
                    "'" + PURCHASE_PACKAGE_NAME + "' TEXT," +
                    "'" + PURCHASE_RECEIPT + "' TEXT," +
                    "'" + PURCHASE_REQUEST_PARAMS + "' TEXT," +
                    "'" + PURCHASE_REQUEST_URL + "' TEXT," +
                    "'" + PURCHASE_REQUEST_METHOD + "' TEXT," +
                    "'" + PURCHASE_LAST_ATTEMPT + "' INTEGER" +
                    ");"
            );

            // Claimed rewards, the same definition the oldVersion <= 22 step creates.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    CLAIMED_REWARDS_TABLE +
                    " ("+
                    "'" + CLAIMED_REWARDS_ID + "' TEXT PRIMARY KEY," +
                    "'" + CLAIMED_REWARDS_ACC + "' TEXT," +
                    "'" + CLAIMED_REWARDS_INTERVIEW + "' TEXT," +
                    "'" + CLAIMED_REWARDS_TICKET + "' TEXT," +
                    "'" + CLAIMED_REWARDS_REWARD + "' TEXT," +
                    "'" + CLAIMED_REWARDS_INPUTS + "' TEXT" +
                    ");"
            );

            // Notification statistics, matching the oldVersion <= 27 step.
            sqLiteDatabase.execSQL("CREATE TABLE " +
                    NOTIFICATION_STAT_TABLE +
                    " ("+
                    "'" + NOTIFICATION_STAT_ID + "' TEXT PRIMARY KEY," +
                    "'" + NOTIFICATION_STAT_ACTION + "' TEXT," +
                    "'" + NOTIFICATION_STAT_CREATED_AT + "' INTEGER" +
                    ");"
            );

            // The events indexes are created after the table exists. The upgrade steps create,
            // drop and recreate these same names, so renaming one here needs the matching change
            // in onUpgrade.
            sqLiteDatabase.execSQL("CREATE INDEX h_n_on_idx ON " + EVENT_TABLE +
                    " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC);");

            // Pairs number with the unread flag for lookups of a number's unread events.
            sqLiteDatabase.execSQL("CREATE INDEX h_n_u_idx ON " + EVENT_TABLE +
                    " (" + EVENT_NUMBER + " ASC, " + EVENT_UNREAD + " ASC);");

            // Covers a filter on number, unread, status, direction and type together; older files
            // get it in the oldVersion <= 27 step.
            sqLiteDatabase.execSQL("CREATE INDEX h_n_unread_idx ON " + EVENT_TABLE +
                    " (" + EVENT_NUMBER + " ASC, " + EVENT_UNREAD + " ASC, " + EVENT_STATUS + " ASC, " + EVENT_DIRECTION +
                    " ASC," + EVENT_TYPE + " ASC);");

            // Keeps each number and other-number pair ordered with the newest timestamp first.
            sqLiteDatabase.execSQL("CREATE INDEX h_n_on_ts_idx ON " + EVENT_TABLE +
                    " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC, " + EVENT_TIMESTAMP + " DESC);");

            // Orders each account's events newest first; older files get it in the oldVersion <=
            // 23 step.
            sqLiteDatabase.execSQL("CREATE INDEX h_acc_ts_idx ON " + EVENT_TABLE +
                    " (" + EVENT_ACCOUNT_ID + " ASC, " + EVENT_TIMESTAMP + " DESC);");
        }

        /**
         * Called when the file's version is higher than DATABASE_VERSION. All twelve tables are
         * dropped with their rows, and onCreate then rebuilds the current schema. DROP TABLE
         * without IF EXISTS raises an SQLiteException for an absent table, so every one of these
         * tables must exist in the newer file.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE " + ACCOUNT_TABLE);
            db.execSQL("DROP TABLE " + CONTACTS_TABLE);
            db.execSQL("DROP TABLE " + NUMBER_TABLE);
            db.execSQL("DROP TABLE " + EVENT_TABLE);
            db.execSQL("DROP TABLE " + INTERVIEWS_TABLE);
            db.execSQL("DROP TABLE " + PURCHASE_TABLE);
            db.execSQL("DROP TABLE " + BLOCKED_TABLE);
            db.execSQL("DROP TABLE " + INTEGRATION_TABLE);
            db.execSQL("DROP TABLE " + NOTIFICATION_STAT_TABLE);
            db.execSQL("DROP TABLE " + AUTO_REPLY_TABLE);
            db.execSQL("DROP TABLE " + CLAIMED_REWARDS_TABLE);
            db.execSQL("DROP TABLE " + INTERVIEWS_READ_TABLE);

            // Rebuilds on the same connection, which relies on created still being false for this
            // helper instance.
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            /**
             *  Versions older than 8
             *  Drop and recreate everything.
             */
            if (oldVersion < 8) {
                // Only these four tables are dropped. onCreate then creates every table, and
                // return skips the incremental steps because that schema is already current.
                db.execSQL("DROP TABLE " + ACCOUNT_TABLE);
                db.execSQL("DROP TABLE " + CONTACTS_TABLE);
                db.execSQL("DROP TABLE " + NUMBER_TABLE);
                db.execSQL("DROP TABLE " + EVENT_TABLE);
                onCreate(db);
                return;
            }

            /**
             *  Added contacts table, callforward, vibrates, voicemail and send to voicemail
             */
            if (oldVersion <= 8){
                // A reduced contacts table; the steps for 11, 21 and 22 add local_photo, acc,
                // is_hidden, emails and pin.
                db.execSQL("CREATE TABLE " +
                        CONTACTS_TABLE +
                        " ("+
                        "'" + CONTACT_ID + "' TEXT PRIMARY KEY," +
                        "'" + CONTACT_NAME + "' TEXT," +
                        "'" + CONTACT_NUMBERS + "' TEXT," +
                        "'" + CONTACT_PHOTO + "' TEXT" +
                        ");"
                );

                db.execSQL("CREATE INDEX c_u_idx ON " + CONTACTS_TABLE + " (" + CONTACT_NAME + " ASC);");

                // ALTER TABLE ADD COLUMN leaves existing rows with NULL in the new column; only
                // rows written afterwards carry a value.
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_CALLFORWARD + " TEXT;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_VIBRATES + " BOOLEAN;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_VOICEMAIL + " TEXT;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_SENDTOVOICEMAIL + " BOOLEAN;");
            }

            /**
             *  Version 9 -> 10
             *  Added forwarded
             */
            if (oldVersion <= 9) {
                // Adds the forwarded flag to events for files at version 9 or older.
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_FORWARDED + " BOOLEAN;");
            }

            /**
             *  Version 10 -> 11
             *  Added referral code
             */
            if (oldVersion <= 10) {
                // Adds the referral code text column to accounts.
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_REFERRAL_CODE + " TEXT;");
            }

            /**
             *  Version 11 -> 12
             *  Added tests, blocked table, contact local photo and contact account.
             */
            if (oldVersion <= 11) {
                // The version 11 step adds the tests column, creates the blocked numbers table and
                // adds local_photo and acc to contacts.
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_TESTS + " TEXT;");

                // Same blocked numbers definition that onCreate uses.
                db.execSQL("CREATE TABLE " +
                        BLOCKED_TABLE +
                        " ("+
                        "'" + BLOCKED_ID + "' TEXT PRIMARY KEY," +
                        "'" + BLOCKED_ACC_ID + "' TEXT," +
                        "'" + BLOCKED_NUMBER + "' TEXT," +
                        "'" + BLOCKED_CREATED_AT + "' INTEGER" +
                        ");"
                );

                // Adds the local photo column to contacts.
                db.execSQL("ALTER TABLE " + CONTACTS_TABLE
                        + " ADD COLUMN "
                        + CONTACT_LOCAL_PHOTO + " TEXT;");

                // Adds the owning account column to contacts.
                db.execSQL("ALTER TABLE " + CONTACTS_TABLE
                        + " ADD COLUMN "
                        + CONTACT_ACC + " TEXT;");
            }

            /**
             *  Version 12 -> 13
             *  Added interviews table.
             */
            if (oldVersion <= 12) {
                // Creates interviews with the version 12 subset of columns; the steps for 14, 16,
                // 17, 18, 22 and 29 add the rest.
                db.execSQL("CREATE TABLE " +
                        INTERVIEWS_TABLE +
                        " ("+
                        "'" + INTERVIEWS_ID + "' TEXT PRIMARY KEY," +
                        "'" + INTERVIEWS_ACC + "' TEXT," +
                        "'" + INTERVIEWS_INTERVIEW + "' TEXT," +
                        "'" + INTERVIEWS_BOOKED + "' INTEGER," +
                        "'" + INTERVIEWS_BOOKED_AT + "' LONG," +
                        "'" + INTERVIEWS_DESCRIPTION + "' TEXT," +
                        "'" + INTERVIEWS_DETAIL_IMAGE + "' TEXT," +
                        "'" + INTERVIEWS_LIST_IMAGE + "' TEXT," +
                        "'" + INTERVIEWS_DURATION + "' DECIMAL," +
                        "'" + INTERVIEWS_DATE + "' INTEGER," +
                        "'" + INTERVIEWS_PARTNER + "' TEXT," +
                        "'" + INTERVIEWS_PHOTO_IMAGE + "' TEXT," +
                        "'" + INTERVIEWS_PRICE + "' DECIMAL," +
                        "'" + INTERVIEWS_RECORDINGS + "' TEXT," +
                        "'" + INTERVIEWS_REFERALS + "' TEXT," +
                        "'" + INTERVIEWS_STATUS + "' INTEGER," +
                        "'" + INTERVIEWS_TICKETS + "' INTEGER," +
                        "'" + INTERVIEWS_TICKETS_AVAILABLE + "' INTEGER," +
                        "'" + INTERVIEWS_TITLE + "' TEXT," +
                        "'" + INTERVIEWS_TWILIO_CALLER_ID + "' TEXT" +
                        ");"
                );
            }

            /**
             *   Added Events twilio status
             */
            if (oldVersion <= 13) {
                // Adds the NUMBER_TWILIO_STATUS counterpart for events, EVENT_TWILIOSTATUS, as a
                // TEXT column.
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_TWILIOSTATUS + " TEXT;");
            }

            /**
             *   Added Interviews fundraising status
             */
            if (oldVersion <= 14) {
                // Adds the three fundraiser columns to interviews.
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_IS_FUNDRAISER + " INTEGER;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_FUNDRAISER_ALERT + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_FUNDRAISER_TOS + " TEXT;");
            }

            /**
             *   Added number is subscribed
             */
            if (oldVersion <= 15) {
                // Adds the subscription flag to numbers; the version 22 rebuild keeps it in the
                // copied column list.
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_IS_SUBSCRIBED + " BOOLEAN;");
            }

            /**
             *   Added interview is winner
             */
            if (oldVersion <= 16) {
                // Declared BOOLEAN here but INTEGER in onCreate; either way a whole number such as
                // 1 is stored as an integer.
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_IS_WINNER + " BOOLEAN;");
            }

            /**
             *   Added interview is ended
             *   Added interview is paused
             *   Added recording share text message
             */
            if (oldVersion <= 17) {
                // The ended and paused flags are declared BOOLEAN, which matches how parse code
                // compares such flags with 1.
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_IS_ENDED + " BOOLEAN;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_IS_PAUSED + " BOOLEAN;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_RECORDING_SHARE_TEXT + " TEXT;");
            }

            /**
             *   Added Account Referral URL
             *   Added Interview List title
             */
            if (oldVersion <= 18) {
                // Adds the referral url to accounts and the list title to interviews.
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_REFERRAL_URL + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_LIST_TITLE + " TEXT;");
            }

            /**
             *   Added Account Follow Twitter
             */
            if (oldVersion <= 19) {
                // Adds the ACCOUNT_FOLLOW_TWITTER column as BOOLEAN.
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_FOLLOW_TWITTER + " BOOLEAN;");
            }

            /**
             *   Added Number Notification Tones
             */
            if (oldVersion <= 20) {
                // Adds the vibrate flags and tone texts for texts and rings to numbers.
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_TEXT_VIBRATE + " BOOLEAN;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_RING_VIBRATE + " BOOLEAN;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_TEXT_TONE + " TEXT;");

                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_RING_TONE + " TEXT;");
            }

            /**
             *   Add purchase Requests
             */
            if (oldVersion <= 21) {
                // An SQLiteException from this statement, for example when the table already
                // exists, is logged, and the upgrade continues with the next step.
                try {
                    db.execSQL("CREATE TABLE " +
                            PURCHASE_TABLE +
                            " (" +
                            "'" + PURCHASE_TRANSACTION_ID + "' TEXT PRIMARY KEY," +
                            "'" + PURCHASE_ACC_ID + "' TEXT," +
                            "'" + PURCHASE_TYPE + "' TEXT," +
                            "'" + PURCHASE_PRICE + "' DECIMAL," +
                            "'" + PURCHASE_PACKAGE_ID + "' TEXT," +
                            "'" + PURCHASE_PACKAGE_NAME + "' TEXT," +
                            "'" + PURCHASE_RECEIPT + "' TEXT," +
                            "'" + PURCHASE_REQUEST_PARAMS + "' TEXT," +
                            "'" + PURCHASE_REQUEST_URL + "' TEXT," +
                            "'" + PURCHASE_REQUEST_METHOD + "' TEXT," +
                            "'" + PURCHASE_LAST_ATTEMPT + "' INTEGER" +
                            ");"
                    );
                } catch (SQLiteException e) {
                    LoggingHelper.logException(e);
                }
            }

            /**
             *  Is Hidden has been missing
             */
            if (oldVersion <= 21) {
                // Shares the oldVersion <= 21 condition with the block before it, so both run in
                // the same upgrade from 21 or older.
                db.execSQL("ALTER TABLE " + CONTACTS_TABLE
                        + " ADD COLUMN "
                        + CONTACT_IS_HIDDEN + " BOOLEAN;");
            }

            /**
             *  More contact & interview data, numbers and events tables rebuilt.
             */
            if (oldVersion <= 22) {
                // The version 22 step adds contact and interview columns, then rebuilds numbers.
                // It creates NEW_numbers with a subset of columns, copies those columns across,
                // drops the old table and renames the new one, recreating n_n_idx afterwards.
                // Columns that are not in the copy are gone after this step, and the steps for 23,
                // 26, 27 and 32 then add the newer numbers columns.
                db.execSQL("ALTER TABLE " + CONTACTS_TABLE
                        + " ADD COLUMN "
                        + CONTACT_EMAILS + " TEXT;");

                db.execSQL("ALTER TABLE " + CONTACTS_TABLE
                        + " ADD COLUMN "
                        + CONTACT_PIN + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_TYPE + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_LIST_DESCRIPTION + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_REWARDS + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_CLAIMED_REWARDS + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_PROMOTIONS + " TEXT;");

                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_STOPS_AT + " LONG;");

                // Drop outdated indices
                db.execSQL("DROP INDEX n_n_idx;");

                // Recreate numbers table, with reduced definition
                db.execSQL("CREATE TABLE " +
                        "NEW_" + NUMBER_TABLE +
                        " ("+
                        "'" + NUMBER_ID + "' TEXT PRIMARY KEY," +
                        "'" + NUMBER_ACCOUNT_ID + "' TEXT," +
                        "'" + NUMBER_STATUS + "' INTEGER," +
                        "'" + NUMBER_TYPE + "' INTEGER," +
                        "'" + NUMBER_CALLFORWARD + "' TEXT," +
                        "'" + NUMBER_NAME + "' TEXT," +
                        "'" + NUMBER_COUNTRY + "' TEXT," +
                        "'" + NUMBER_EXPIRES_AT + "' INTEGER," +
                        "'" + NUMBER_NUMBER + "' TEXT," +
                        "'" + NUMBER_RINGS + "' BOOLEAN," +
                        "'" + NUMBER_VIBRATES + "' BOOLEAN," +
                        "'" + NUMBER_TEXT_TONE + "' TEXT," +
                        "'" + NUMBER_RING_TONE + "' TEXT," +
                        "'" + NUMBER_RING_VIBRATE + "' BOOLEAN," +
                        "'" + NUMBER_TEXT_VIBRATE + "' BOOLEAN," +
                        "'" + NUMBER_NOTIFICATIONS + "' BOOLEAN," +
                        "'" + NUMBER_ON_DEMAND + "' BOOLEAN," +
                        "'" + NUMBER_BALANCE + "' DECIMAL," +
                        "'" + NUMBER_PRICE_VOICE + "' DECIMAL," +
                        "'" + NUMBER_PRICE_TEXT + "' DECIMAL," +
                        "'" + NUMBER_TIMESTAMP + "' INTEGER," +
                        "'" + NUMBER_VOICEMAIL + "' TEXT," +
                        "'" + NUMBER_SENDTOVOICEMAIL + "' BOOLEAN," +
                        "'" + NUMBER_IS_SUBSCRIBED + "' BOOLEAN" +
                        ");"
                );

                // Copy from number table to new number table
                db.execSQL(
                        "INSERT INTO NEW_" + NUMBER_TABLE + "(" +
                                "'" + NUMBER_ID + "', " +
                                "'" + NUMBER_ACCOUNT_ID + "', " +
                                "'" + NUMBER_STATUS + "', " +
                                "'" + NUMBER_TYPE + "', " +
                                "'" + NUMBER_CALLFORWARD + "', " +
                                "'" + NUMBER_NAME + "', " +
                                "'" + NUMBER_COUNTRY + "', " +
                                "'" + NUMBER_EXPIRES_AT + "', " +
                                "'" + NUMBER_NUMBER + "', " +
                                "'" + NUMBER_RINGS + "', " +
                                "'" + NUMBER_VIBRATES + "', " +
                                "'" + NUMBER_TEXT_TONE + "', " +
                                "'" + NUMBER_RING_TONE + "', " +
                                "'" + NUMBER_RING_VIBRATE + "', " +
                                "'" + NUMBER_TEXT_VIBRATE + "', " +
                                "'" + NUMBER_NOTIFICATIONS + "', " +
                                "'" + NUMBER_ON_DEMAND + "', " +
                                "'" + NUMBER_BALANCE + "', " +
                                "'" + NUMBER_PRICE_VOICE + "', " +
                                "'" + NUMBER_PRICE_TEXT + "', " +
                                "'" + NUMBER_TIMESTAMP + "', " +
                                "'" + NUMBER_VOICEMAIL + "', " +
                                "'" + NUMBER_SENDTOVOICEMAIL + "', " +
                                "'" + NUMBER_IS_SUBSCRIBED +
                                "') SELECT " +
                                NUMBER_ID + ", " +
                                NUMBER_ACCOUNT_ID + ", " +
                                NUMBER_STATUS + ", " +
                                NUMBER_TYPE + ", " +
                                NUMBER_CALLFORWARD + ", " +
                                NUMBER_NAME + ", " +
                                NUMBER_COUNTRY + ", " +
                                NUMBER_EXPIRES_AT + ", " +
                                NUMBER_NUMBER + ", " +
                                NUMBER_RINGS + ", " +
                                NUMBER_VIBRATES + ", " +
                                NUMBER_TEXT_TONE + ", " +
                                NUMBER_RING_TONE + ", " +
                                NUMBER_RING_VIBRATE + ", " +
                                NUMBER_TEXT_VIBRATE + ", " +
                                NUMBER_NOTIFICATIONS + ", " +
                                NUMBER_ON_DEMAND + ", " +
                                NUMBER_BALANCE + ", " +
                                NUMBER_PRICE_VOICE + ", " +
                                NUMBER_PRICE_TEXT + ", " +
                                NUMBER_TIMESTAMP + ", " +
                                NUMBER_VOICEMAIL + ", " +
                                NUMBER_SENDTOVOICEMAIL + ", " +
                                NUMBER_IS_SUBSCRIBED +
                                " FROM " + NUMBER_TABLE + ";"
                );

                // Drop old number table
                db.execSQL("DROP TABLE " + NUMBER_TABLE);

                // Rename new numbers table
                db.execSQL("ALTER TABLE NEW_" + NUMBER_TABLE + " RENAME TO " + NUMBER_TABLE + ";");

                // Add Index
                db.execSQL("CREATE INDEX n_n_idx ON " + NUMBER_TABLE + " (" + NUMBER_NUMBER + " ASC);");

                // Drop outdated indices
                db.execSQL("DROP INDEX h_n_on_idx;");
                // Events indexes are dropped before the events table is replaced and recreated
                // under the same names after the rename. The copy into NEW_events uses SELECT *,
                // which fills the listed target columns by position from the old table's columns.
                db.execSQL("DROP INDEX h_n_u_idx;");
                // Dropped here so that the same name can be created again on the renamed table.
                db.execSQL("DROP INDEX h_n_on_ts_idx;");

                // Recreate events table
                db.execSQL("CREATE TABLE " +
                        "NEW_" + EVENT_TABLE +
                        " ("+
                        "'" + EVENT_ID + "' TEXT PRIMARY KEY," +
                        "'" + EVENT_ACCOUNT_ID + "' TEXT," +
                        "'" + EVENT_TYPE + "' INTEGER," +
                        "'" + EVENT_DIRECTION + "' INTEGER," +
                        "'" + EVENT_NUMBER + "' TEXT," +
                        "'" + EVENT_OTHER_NUMBER + "' INTEGER," +
                        "'" + EVENT_LENGTH + "' INTEGER," +
                        "'" + EVENT_DURATION + "' INTEGER," +
                        "'" + EVENT_URL + "' TEXT," +
                        "'" + EVENT_TEXT + "' TEXT," +
                        "'" + EVENT_COSTS + "' DECIMAL," +
                        "'" + EVENT_UNREAD + "' BOOLEAN," +
                        "'" + EVENT_FORWARDED + "' BOOLEAN," +
                        "'" + EVENT_STATUS + "' BOOLEAN," +
                        "'" + EVENT_TWILIOSTATUS + "' TEXT," +
                        "'" + EVENT_TIMESTAMP + "' INTEGER," +
                        "'" + EVENT_ORIGIN_ID + "' TEXT," +
                        "'" + EVENT_ORIGIN_DESCRIPTION + "' TEXT" +
                        ");"
                );

                //Copy from event table to new event table
                db.execSQL(
                        "INSERT INTO NEW_" + EVENT_TABLE + "(" +
                                "'" + EVENT_ID + "', " +
                                "'" + EVENT_ACCOUNT_ID + "', " +
                                "'" + EVENT_TYPE + "', " +
                                "'" + EVENT_DIRECTION + "', " +
                                "'" + EVENT_NUMBER + "', " +
                                "'" + EVENT_OTHER_NUMBER + "', " +
                                "'" + EVENT_LENGTH + "', " +
                                "'" + EVENT_DURATION + "', " +
                                "'" + EVENT_URL + "', " +
                                "'" + EVENT_TEXT + "', " +
                                "'" + EVENT_COSTS + "', " +
                                "'" + EVENT_UNREAD + "', " +
                                "'" + EVENT_FORWARDED + "', " +
                                "'" + EVENT_STATUS + "', " +
                                "'" + EVENT_TWILIOSTATUS + "', " +
                                "'" + EVENT_TIMESTAMP +
                                "') SELECT * FROM " + EVENT_TABLE + ";"
                );

                // Drop old event table
                db.execSQL("DROP TABLE " + EVENT_TABLE + ";");

                // Rename new events table
                db.execSQL("ALTER TABLE NEW_" + EVENT_TABLE + " RENAME TO " + EVENT_TABLE + ";");

                // Add indices
                db.execSQL("CREATE INDEX h_n_on_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC);");

                // Recreated on the renamed events table under the name dropped before the rebuild.
                db.execSQL("CREATE INDEX h_n_u_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_UNREAD + " ASC);");

                // Recreated with the timestamp descending, as in onCreate.
                db.execSQL("CREATE INDEX h_n_on_ts_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC, " + EVENT_TIMESTAMP + " DESC);");

                // Add claimed rewards
                db.execSQL("CREATE TABLE " +
                        CLAIMED_REWARDS_TABLE +
                        " ("+
                        "'" + CLAIMED_REWARDS_ID + "' TEXT PRIMARY KEY," +
                        "'" + CLAIMED_REWARDS_ACC + "' TEXT," +
                        "'" + CLAIMED_REWARDS_INTERVIEW + "' TEXT," +
                        "'" + CLAIMED_REWARDS_TICKET + "' TEXT," +
                        "'" + CLAIMED_REWARDS_REWARD + "' TEXT," +
                        "'" + CLAIMED_REWARDS_INPUTS + "' TEXT" +
                        ");"
                );
            }

            /**
             *  More events data fields.
             */
            if (oldVersion <= 23) {
                // Clear all events
                db.execSQL("DELETE FROM " + EVENT_TABLE);

                // Add event tags
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_TAGS + " TEXT;");

                // Add event deleted
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_DELETED_AT + " INTEGER;");

                // Add event updated
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_UPDATED_AT + " INTEGER;");

                // Add number visibility
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_IS_VISIBLE + " BOOLEAN;");

                // Add block incoming calls
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_BLOCK_CALLS + " BOOLEAN;");

                // Add has text
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_HAS_TEXT + " BOOLEAN;");

                // Add has voice
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_HAS_VOICE + " BOOLEAN;");

                // Add index for events history (by account)
                db.execSQL("CREATE INDEX h_acc_ts_idx ON " + EVENT_TABLE +
                        " (" + EVENT_ACCOUNT_ID + " ASC, " + EVENT_TIMESTAMP + " DESC);");
            }

            /**
             *  Changed event other number to string
             */
            if (oldVersion <= 25) {
                // Recreate events table
                db.execSQL("CREATE TABLE " +
                        "NEW_" + EVENT_TABLE +
                        " ("+
                        "'" + EVENT_ID + "' TEXT PRIMARY KEY," +
                        "'" + EVENT_ACCOUNT_ID + "' TEXT," +
                        "'" + EVENT_TYPE + "' INTEGER," +
                        "'" + EVENT_DIRECTION + "' INTEGER," +
                        "'" + EVENT_NUMBER + "' TEXT," +
                        "'" + EVENT_OTHER_NUMBER + "' TEXT," +
                        "'" + EVENT_LENGTH + "' INTEGER," +
                        "'" + EVENT_DURATION + "' INTEGER," +
                        "'" + EVENT_URL + "' TEXT," +
                        "'" + EVENT_TEXT + "' TEXT," +
                        "'" + EVENT_COSTS + "' DECIMAL," +
                        "'" + EVENT_UNREAD + "' BOOLEAN," +
                        "'" + EVENT_FORWARDED + "' BOOLEAN," +
                        "'" + EVENT_TAGS + "' TEXT," +
                        "'" + EVENT_STATUS + "' BOOLEAN," +
                        "'" + EVENT_TWILIOSTATUS + "' TEXT," +
                        "'" + EVENT_TIMESTAMP + "' INTEGER," +
                        "'" + EVENT_DELETED_AT + "' INTEGER," +
                        "'" + EVENT_ORIGIN_ID + "' TEXT," +
                        "'" + EVENT_ORIGIN_DESCRIPTION + "' TEXT," +
                        "'" + EVENT_UPDATED_AT + "' INTEGER" +
                        ");"
                );

                // Copy from event table to new event table
                db.execSQL(
                        "INSERT INTO NEW_" + EVENT_TABLE + "(" +
                                "'" + EVENT_ID + "', " +
                                "'" + EVENT_ACCOUNT_ID + "', " +
                                "'" + EVENT_TYPE + "', " +
                                "'" + EVENT_DIRECTION + "', " +
                                "'" + EVENT_NUMBER + "', " +
                                "'" + EVENT_OTHER_NUMBER + "', " +
                                "'" + EVENT_LENGTH + "', " +
                                "'" + EVENT_DURATION + "', " +
                                "'" + EVENT_URL + "', " +
                                "'" + EVENT_TEXT + "', " +
                                "'" + EVENT_COSTS + "', " +
                                "'" + EVENT_UNREAD + "', " +
                                "'" + EVENT_FORWARDED + "', " +
                                "'" + EVENT_TAGS + "', " +
                                "'" + EVENT_STATUS + "', " +
                                "'" + EVENT_TWILIOSTATUS + "', " +
                                "'" + EVENT_TIMESTAMP + "', " +
                                "'" + EVENT_DELETED_AT + "', " +
                                "'" + EVENT_ORIGIN_ID + "', " +
                                "'" + EVENT_ORIGIN_DESCRIPTION + "', " +
                                "'" + EVENT_UPDATED_AT +
                                "') SELECT " +
                                EVENT_ID + ", " +
                                EVENT_ACCOUNT_ID + ", " +
                                EVENT_TYPE + ", " +
                                EVENT_DIRECTION + ", " +
                                EVENT_NUMBER + ", " +
                                EVENT_OTHER_NUMBER + ", " +
                                EVENT_LENGTH + ", " +
                                EVENT_DURATION + ", " +
                                EVENT_URL + ", " +
                                EVENT_TEXT + ", " +
                                EVENT_COSTS + ", " +
                                EVENT_UNREAD + ", " +
                                EVENT_FORWARDED + ", " +
                                EVENT_TAGS + ", " +
                                EVENT_STATUS + ", " +
                                EVENT_TWILIOSTATUS + ", " +
                                EVENT_TIMESTAMP + ", " +
                                EVENT_DELETED_AT + ", " +
                                EVENT_ORIGIN_ID + ", " +
                                EVENT_ORIGIN_DESCRIPTION + ", " +
                                EVENT_UPDATED_AT +
                                " FROM " + EVENT_TABLE + ";"
                );

                // Drop old event table
                db.execSQL("DROP TABLE " + EVENT_TABLE + ";");

                // Rename new events table
                db.execSQL("ALTER TABLE NEW_" + EVENT_TABLE + " RENAME TO " + EVENT_TABLE + ";");

                // Add indices
                db.execSQL("CREATE INDEX h_n_on_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC);");

                // The version 25 step rebuilds events with otherNumber declared TEXT instead of
                // INTEGER, copying every column by name, dropping the old table and renaming the
                // new one. When the upgrade started at 23 or lower, that step has already deleted
                // all events, so this copy moves no rows. Dropping the old table removed its
                // indexes, so the three recreated here reuse their names.
                db.execSQL("CREATE INDEX h_n_u_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_UNREAD + " ASC);");

                // Same definition as in onCreate, newest timestamp first per number pair.
                db.execSQL("CREATE INDEX h_n_on_ts_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_OTHER_NUMBER + " ASC, " + EVENT_TIMESTAMP + " DESC);");
            }

            /** Version 26 -> 27
             *  Added has MMS.
             */
            if (oldVersion <= 26) {
                // Add has mms
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_HAS_MMS + " BOOLEAN;");
            }

            /** Version 27 -> 28
             *  Added Notification Stats, auto reply, account integrations tables.
             */
            if (oldVersion <= 27) {
                // Auto reply table, matching the onCreate definition.
                db.execSQL("CREATE TABLE " +
                        AUTO_REPLY_TABLE +
                        " ("+
                        "'" + AUTO_REPLY_ID + "' TEXT PRIMARY KEY," +
                        "'" + AUTO_REPLY_ACC + "' TEXT," +
                        "'" + AUTO_REPLY_PHONE + "' TEXT," +
                        "'" + AUTO_REPLY_REPLY + "' TEXT," +
                        "'" + AUTO_REPLY_RULE + "' TEXT," +
                        "'" + AUTO_REPLY_STATUS + "' BOOLEAN" +
                        ");"
                );

                // Integrations table, matching the onCreate definition.
                db.execSQL("CREATE TABLE " +
                        INTEGRATION_TABLE +
                        " ("+
                        "'" + INTEGRATION_ID + "' TEXT PRIMARY KEY," +
                        "'" + INTEGRATION_ACC_ID + "' TEXT," +
                        "'" + INTEGRATION_NAME + "' TEXT," +
                        "'" + INTEGRATION_DESCRIPTION + "' TEXT," +
                        "'" + INTEGRATION_AUTH_CODE + "' TEXT," +
                        "'" + INTEGRATION_STATUS + "' BOOLEAN," +
                        "'" + INTEGRATION_CREATED_AT + "' INTEGER," +
                        "'" + INTEGRATION_UPDATED_AT + "' INTEGER" +
                        ");"
                );

                // After the notification statistics table, this step adds synced_at to accounts,
                // plus call bridge, the integration sync columns, forward caller id and
                // NUMBER_TWILIO_STATUS to numbers, and then creates the combined unread index on
                // events.
                db.execSQL("CREATE TABLE " +
                        NOTIFICATION_STAT_TABLE +
                        " ("+
                        "'" + NOTIFICATION_STAT_ID + "' TEXT PRIMARY KEY," +
                        "'" + NOTIFICATION_STAT_ACTION + "' TEXT," +
                        "'" + NOTIFICATION_STAT_CREATED_AT + "' INTEGER" +
                        ");"
                );

                // Add synced at
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_SYNCED_AT + " INTEGER;");

                // Add call bridge
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_CALL_BRIDGE + " TEXT;");

                // Add dropbox enabled
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_DROPBOX_ENABLED + " BOOLEAN;");

                // Add dropbox sync at
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_DROPBOX_SYNC_AT + " INTEGER;");

                // Add dropbox sync status
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_DROPBOX_SYNC_STATUS + " TEXT;");

                // Add slack enabled
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_SLACK_ENABLED + " BOOLEAN;");

                // Add slack sync status
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_SLACK_SYNC_STATUS + " TEXT;");

                // Add Forward Caller ID
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_FORWARD_CALLER_ID + " BOOLEAN;");

                // Add Twilio Status
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_TWILIO_STATUS + " INTEGER;");

                // Add index
                db.execSQL("CREATE INDEX h_n_unread_idx ON " + EVENT_TABLE +
                        " (" + EVENT_NUMBER + " ASC, " + EVENT_UNREAD + " ASC, " + EVENT_STATUS + " ASC, " + EVENT_DIRECTION + " ASC," + EVENT_TYPE + " ASC);");
            }

            /** Version 28 -> 29
             *  Add Parent Id
             */
            if (oldVersion <= 28) {
                // Add Parent Id
                db.execSQL("ALTER TABLE " + EVENT_TABLE
                        + " ADD COLUMN "
                        + EVENT_PARENT_ID + " TEXT;");
            }

            /** Version 29 -> 30
             *  Add interviews offer
             */
            if (oldVersion <= 29) {
                // Add offer url
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_OFFER_URL + " TEXT;");

                // Add offer title
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_OFFER_TITLE + " TEXT;");

                // Add featured
                db.execSQL("ALTER TABLE " + INTERVIEWS_TABLE
                        + " ADD COLUMN "
                        + INTERVIEWS_FEATURED + " INTEGER;");
            }

            /**
             *  Add account free phone available
             */
            if (oldVersion <= 30) {
                // Add free phone available
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_FREE_PHONE_AVAILABLE + " BOOLEAN;");
            }

            /**
             *  Add account created at
             */
            if (oldVersion <= 31) {
                // Add created at
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_CREATED_AT + " INTEGER;");
            }

            /**
             *  Add number location
             */
            if (oldVersion <= 32) {
                // Add location
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_ADDRESS + " TEXT;");

                // Adds the address status next to the address text on numbers.
                db.execSQL("ALTER TABLE " + NUMBER_TABLE
                        + " ADD COLUMN "
                        + NUMBER_ADDRESS_STATUS + " TEXT;");
            }

            /**
             *  Added account ToS accepted info
             */
            if (oldVersion <= 33) {
                // Add ToS accepted
                db.execSQL("ALTER TABLE " + ACCOUNT_TABLE
                        + " ADD COLUMN "
                        + ACCOUNT_ACCEPTED_TOS + " INTEGER;");
            }

            /**
             *  Added interviews read table
             */
            if (oldVersion <= 34) {
                // IF NOT EXISTS lets this step succeed even when the file already contains the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS " +
                        INTERVIEWS_READ_TABLE +
                        " ("+
                        "'" + INTERVIEWS_READ_ID + "' TEXT PRIMARY KEY" +
                        ");"
                );
            }
        }
    }
}
