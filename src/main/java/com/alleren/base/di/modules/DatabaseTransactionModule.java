/*
 * Supplies the greenDAO database chain: a Context yields the AllerenDatabase open helper, the
 * helper and SharedPreferences go through DBEncryptionUtil to produce the Database, and the
 * Database yields one DaoSession that AccountsDBTransaction wraps.
 */
package com.alleren.base.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.AllerenDatabase;
import com.alleren.base.repository.database.DBEncryptionUtil;
import com.alleren.base.repository.database.AccountsDBTransaction;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

@dagger.Module
public class DatabaseTransactionModule {

    /**
     * Cached session; once set, later calls to provideDaoSession return it and ignore their
     * Database argument.
     */
    DaoSession daoSession;

    @Provides
    @Inject
    @Singleton
    public DaoSession provideDaoSession(Database db) {
        if (daoSession == null) {
            daoSession = new DaoMaster(db).newSession();
        }

        return daoSession;
    }

    @Provides
    @Inject
    @Singleton
    public Database provideDatabase(DaoMaster.DevOpenHelper devOpenHelper, SharedPreferences prefs) {
        return DBEncryptionUtil.initialize(devOpenHelper, prefs);
    }

    @Provides
    @Inject
    @Singleton
    public DaoMaster.DevOpenHelper provideAllerenDatabase(Context context) {
        // The file name fixes which database file on the device is opened, so changing it points
        // the app at a different, initially empty database.
        return new AllerenDatabase(context, "alleren-encrypted.db");
    }

    @Provides
    @Inject
    @Singleton
    AccountsDBTransaction getAccountsDBTransaction(Database db) {
        // Goes through provideDaoSession, so the cached session is built here if nothing has asked
        // for it yet.
        return new AccountsDBTransaction(provideDaoSession(db));
    }
}
