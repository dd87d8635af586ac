/*
 * Defines the database schema at version 78 for fifteen DAO types and is the entry point for
 * opening it. The static create and drop methods walk the same DAOs in the same order. OpenHelper
 * hands SCHEMA_VERSION to the platform open helper so a fresh database gets every table, and
 * DevOpenHelper rebuilds them on any version change. A DaoMaster instance records each DAO's
 * configuration once, and every newSession call passes that map to a new DaoSession, so callers
 * open the database, build one master, then take sessions from it.
 */
package com.alleren.base.repository.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 78): knows all DAOs.
 */
@SuppressWarnings("all")
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper and to the base master; raising it sends any stored database at
     * a lower version through onUpgrade on its next open, which under DevOpenHelper erases all
     * rows.
     */
    public static final int SCHEMA_VERSION = 78;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding a DAO means adding it here, in dropAllTables and among the constructor's
        // registrations, or the three lists drift apart.
        AccountDao.createTable(db, ifNotExists);
        AccountIntegrationDao.createTable(db, ifNotExists);
        AccountSubscriptionDao.createTable(db, ifNotExists);
        AddressBookContactDao.createTable(db, ifNotExists);
        AutoReplyRuleDao.createTable(db, ifNotExists);
        BlockedNumberDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        InitialSyncStatusDao.createTable(db, ifNotExists);
        MediaMetaDataDao.createTable(db, ifNotExists);
        PendingBasePlanChangeDao.createTable(db, ifNotExists);
        PhoneNumberDao.createTable(db, ifNotExists);
        PhoneNumberDataDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
        VerificationOptionsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables table for table, so a drop followed by a create leaves every
        // listed table empty and in its current shape.
        AccountDao.dropTable(db, ifExists);
        AccountIntegrationDao.dropTable(db, ifExists);
        AccountSubscriptionDao.dropTable(db, ifExists);
        AddressBookContactDao.dropTable(db, ifExists);
        AutoReplyRuleDao.dropTable(db, ifExists);
        BlockedNumberDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        InitialSyncStatusDao.dropTable(db, ifExists);
        MediaMetaDataDao.dropTable(db, ifExists);
        PendingBasePlanChangeDao.dropTable(db, ifExists);
        PhoneNumberDao.dropTable(db, ifExists);
        PhoneNumberDataDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
        VerificationOptionsDao.dropTable(db, ifExists);
    }
    
    /**
     * Declared abstract, so callers pick DevOpenHelper or their own subclass to decide what an
     * upgrade does; this class only fixes the version and the first-creation path.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The platform calls onCreate only when the database has no schema yet, so every table
            // is built from scratch here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Both version numbers are ignored: any upgrade, even 77 to 78, discards every stored
            // row and then reuses onCreate to rebuild the tables at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw platform handle so both constructors end in the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration stores a DaoConfig in the inherited map that sessions later copy; a
        // DAO left out here makes DaoSession's constructor fail on its lookup.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(AccountIntegrationDao.class);
        registerDaoClass(AccountSubscriptionDao.class);
        registerDaoClass(AddressBookContactDao.class);
        registerDaoClass(AutoReplyRuleDao.class);
        registerDaoClass(BlockedNumberDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(InitialSyncStatusDao.class);
        registerDaoClass(MediaMetaDataDao.class);
        registerDaoClass(PendingBasePlanChangeDao.class);
        registerDaoClass(PhoneNumberDao.class);
        registerDaoClass(PhoneNumberDataDao.class);
        registerDaoClass(SettingDao.class);
        registerDaoClass(VerificationOptionsDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so within one session repeated loads of the
        // same key can yield the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Goes through DevOpenHelper, so a stored schema at another version is wiped before the
        // session is returned; each call builds a new helper and master instead of reusing one.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
}
