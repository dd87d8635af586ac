/*
 * Defines the greenDAO schema for the app's database. It lists every entity DAO for creating and
 * dropping tables, and registers each DAO class so sessions get a configuration for it. Its open
 * helpers are tied to SCHEMA_VERSION: OpenHelper creates all tables on a fresh database, and
 * DevOpenHelper rebuilds everything on a version change. Sessions come from newSession, which
 * passes the shared config map and an identity scope to DaoSession.
 */
package com.alleren.base.databaseTransaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. Raising it makes an existing database run onUpgrade, which in
     * DevOpenHelper drops every table.
     */
    public static final int SCHEMA_VERSION = 59;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables and indexes already present are left as they are. A new
        // entity needs an entry here, in dropAllTables and in the constructor.
        SettingDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
        InitialSyncStatusDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        AccountIntegrationDao.createTable(db, ifNotExists);
        AccountSubscriptionDao.createTable(db, ifNotExists);
        PhoneNumberDao.createTable(db, ifNotExists);
        BlockedNumberDao.createTable(db, ifNotExists);
        AddressBookContactDao.createTable(db, ifNotExists);
        AutoReplyRuleDao.createTable(db, ifNotExists);
        PurchaseRequestDao.createTable(db, ifNotExists);
        PhoneNumberDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SettingDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
        InitialSyncStatusDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        AccountIntegrationDao.dropTable(db, ifExists);
        AccountSubscriptionDao.dropTable(db, ifExists);
        PhoneNumberDao.dropTable(db, ifExists);
        BlockedNumberDao.dropTable(db, ifExists);
        AddressBookContactDao.dropTable(db, ifExists);
        AutoReplyRuleDao.dropTable(db, ifExists);
        PurchaseRequestDao.dropTable(db, ifExists);
        PhoneNumberDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses. onCreate runs only for a database that has no schema yet, so
     * it can pass ifNotExists as false.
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
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Local data is not migrated: going from version 58 to 59, for example, every table is
            // dropped and then recreated empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // onCreate recreates the tables and indexes with the current definitions.
            onCreate(db);
        }
    }


    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig kept in daoConfigMap; a DAO not registered here
        // gets no config in new sessions.
        registerDaoClass(SettingDao.class);
        registerDaoClass(AccountDao.class);
        registerDaoClass(InitialSyncStatusDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(AccountIntegrationDao.class);
        registerDaoClass(AccountSubscriptionDao.class);
        registerDaoClass(PhoneNumberDao.class);
        registerDaoClass(BlockedNumberDao.class);
        registerDaoClass(AddressBookContactDao.class);
        registerDaoClass(AutoReplyRuleDao.class);
        registerDaoClass(PurchaseRequestDao.class);
        registerDaoClass(PhoneNumberDataDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities by key within the session, so loading the
        // same key twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database writable through DevOpenHelper, so an older schema version on disk is
        // dropped and recreated during this call.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
