package com.alleren.base.repository.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.analytics4.ErrorLogger;

import com.alleren.base.repository.database.migrations.Migration;
import com.alleren.base.repository.database.migrations.MigrationV42;
import com.alleren.base.repository.database.migrations.MigrationV43;
import com.alleren.base.repository.database.migrations.MigrationV44;
import com.alleren.base.repository.database.migrations.MigrationV45;
import com.alleren.base.repository.database.migrations.MigrationV46;
import com.alleren.base.repository.database.migrations.MigrationV47;
import com.alleren.base.repository.database.migrations.MigrationV48;
import com.alleren.base.repository.database.migrations.MigrationV49;
import com.alleren.base.repository.database.migrations.MigrationV50;
import com.alleren.base.repository.database.migrations.MigrationV51;
import com.alleren.base.repository.database.migrations.MigrationV52;
import com.alleren.base.repository.database.migrations.MigrationV53;
import com.alleren.base.repository.database.migrations.MigrationV54;
import com.alleren.base.repository.database.migrations.MigrationV55;
import com.alleren.base.repository.database.migrations.MigrationV56;
import com.alleren.base.repository.database.migrations.MigrationV57;
import com.alleren.base.repository.database.migrations.MigrationV58;
import com.alleren.base.repository.database.migrations.MigrationV59;
import com.alleren.base.repository.database.migrations.MigrationV60;
import com.alleren.base.repository.database.migrations.MigrationV61;
import com.alleren.base.repository.database.migrations.MigrationV62;
import com.alleren.base.repository.database.migrations.MigrationV63;
import com.alleren.base.repository.database.migrations.MigrationV64;
import com.alleren.base.repository.database.migrations.MigrationV65;
import com.alleren.base.repository.database.migrations.MigrationV66;
import com.alleren.base.repository.database.migrations.MigrationV67;
import com.alleren.base.repository.database.migrations.MigrationV68;
import com.alleren.base.repository.database.migrations.MigrationV69;
import com.alleren.base.repository.database.migrations.MigrationV70;
import com.alleren.base.repository.database.migrations.MigrationV71;
import com.alleren.base.repository.database.migrations.MigrationV72;
import com.alleren.base.repository.database.migrations.MigrationV73;
import com.alleren.base.repository.database.migrations.MigrationV74;
import com.alleren.base.repository.database.migrations.MigrationV75;
import com.alleren.base.repository.database.migrations.MigrationV76;
import com.alleren.base.repository.database.migrations.MigrationV77;
import com.alleren.base.repository.database.migrations.MigrationV78;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

import org.greenrobot.greendao.database.Database;

public class AllerenDatabase extends DaoMaster.DevOpenHelper {
    private static final String SQL_CYPHER = "sqlcipher";
    private static String TAG = AllerenDatabase.class.getSimpleName();

    private Context mContext;
    private String mName;

    public AllerenDatabase(Context context, String name) {
        super(context, name);
        mContext = context;
        mName = name;
    }

    /**
     * Resolves the platform's path for mName and creates any missing parent directories so the
     * file can be created there. Returns null if anything throws, and callers then skip both the
     * open and the delete.
     */
    private String createDBPath() {
        try {
            String encryptedDbPath = mContext.getDatabasePath(mName).getPath();
            File file = new File(encryptedDbPath);
            if(!file.exists()) {
                final String parent = file.getParent();
                final File parentFile = parent == null ? null : file.getParentFile();
                if (parentFile != null)
                    parentFile.mkdirs();
            }

            return encryptedDbPath;
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Deletes the file so the next open starts from an empty database. A null path does nothing.
     * The delete result is not checked, so the log line is written even if nothing was removed,
     * and exceptions are dropped.
     */
    private void deletePath(String dbPath) {
        if(dbPath != null) {
            try {
                new File(dbPath).delete();
                ErrorLogger.log("existing file deleted");
            } catch (Exception ex) { }
        }
    }

    /**
     * Recovery for a file the normal open rejected: opens it directly through SQLCipher so the
     * hook can migrate it in place, then reopens it through the parent. The caller gets either the
     * migrated data or, after a failed migration, a newly created database, because the old file
     * is deleted first.
     */
    private Database getCipherMigratedDatabase(char[] passkey) {
        String dbPath = createDBPath();
        final boolean[] status = {false};

        try {
            final byte[] keyBytes = DBEncryptionUtil.getPasswordInBytes(passkey);
            SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
                @Override
                public void preKey(SQLiteConnection connection) {

                }

                @Override
                public void postKey(SQLiteConnection connection) {
                    try {
                        long result = connection.executeForLong("PRAGMA cipher_migrate;", null, null);
                        status[0] =  (result == 0);
                        if(status[0]) {
                            ErrorLogger.log("Cipher migration succeeded");
                        } else {
                            ErrorLogger.log("Cipher migration failed");
                        }
                    } catch (Exception e) {
                        ErrorLogger.log("Cipher migration failed: " + e.getMessage());
                        status[0] = false;
                    }
                }
            };

            if(dbPath!= null) {
                // The native library must be loaded before SQLCipher's open calls into it.
                System.loadLibrary(SQL_CYPHER); //Load the library first
                // Opened only to fire the hook, then closed at once so the parent's open below is
                // the only one left on the file.
                SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, keyBytes, null, null, hook);
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("exception occurred during migration");
            ErrorLogger.logException(e);
        }

        // Without a successful migration the file is removed, so the parent's open creates a new
        // database rather than rejecting the same file again.
        if(status[0] == false) {
            deletePath(dbPath);
        }
        // Calls the parent directly, not this class's override, so a failure here propagates to
        // the caller instead of re-entering recovery.
        return super.getEncryptedWritableDb(String.valueOf(passkey));
    }

    /**
     * Builds one instance of each migration and sorts them in ascending order by getVersion, so
     * the order of the add calls does not matter. Collections.sort is stable, so equal versions
     * keep their insertion order.
     */
    private List<Migration> getMigrations() {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new MigrationV42());
        migrations.add(new MigrationV43());
        migrations.add(new MigrationV44());
        migrations.add(new MigrationV45());
        migrations.add(new MigrationV46());
        migrations.add(new MigrationV47());
        migrations.add(new MigrationV48());
        migrations.add(new MigrationV49());
        migrations.add(new MigrationV50());
        migrations.add(new MigrationV51());
        migrations.add(new MigrationV52());
        migrations.add(new MigrationV53());
        migrations.add(new MigrationV54());
        migrations.add(new MigrationV55());
        migrations.add(new MigrationV56());
        migrations.add(new MigrationV57());
        migrations.add(new MigrationV58());
        migrations.add(new MigrationV59());
        migrations.add(new MigrationV60());
        migrations.add(new MigrationV61());
        migrations.add(new MigrationV62());
        migrations.add(new MigrationV63());
        migrations.add(new MigrationV64());
        migrations.add(new MigrationV65());
        migrations.add(new MigrationV66());
        migrations.add(new MigrationV67());
        migrations.add(new MigrationV68());
        migrations.add(new MigrationV69());
        migrations.add(new MigrationV70());
        migrations.add(new MigrationV71());
        migrations.add(new MigrationV72());
        migrations.add(new MigrationV73());
        migrations.add(new MigrationV74());
        migrations.add(new MigrationV75());
        migrations.add(new MigrationV76());
        migrations.add(new MigrationV77());
        migrations.add(new MigrationV78());
        Collections.sort(migrations, (migration1, migration2) -> migration1.getVersion().compareTo(migration2.getVersion()));

        return migrations;
    }

    /**
     * Only SQLiteException triggers recovery; any other exception from the first open propagates.
     * The same key is passed on as a char array.
     */
    @Override
    public Database getEncryptedWritableDb(String encryptionKey) {
        Database db;

        try {
            db = super.getEncryptedWritableDb(encryptionKey);
        } catch ( SQLiteException ex ) {
            ErrorLogger.logException(ex);
            ErrorLogger.log("getEncryptedWritableDb got exception trying to proceed as normal, doing sqlcipher migration...");
            db = getCipherMigratedDatabase(encryptionKey.toCharArray());
        }

        // Runs on whichever handle came back, first try or recovered, so every caller gets the
        // same setting.
        db.execSQL("PRAGMA cipher_memory_security = OFF;");
        return db;
    }

    /**
     * Does not call the parent's onUpgrade, so these migrations alone change the schema. Every
     * migration whose version exceeds oldVersion runs, oldest first, and newVersion is only
     * logged. Example: with oldVersion 75, migrations reporting 75 or lower are skipped and those
     * reporting 76 or more run.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.d(TAG, "UPGRADING old - " + oldVersion + " new " + newVersion);
        List<Migration> migrations = getMigrations();
        Log.d(TAG, "Migration is started");
        for(Migration migration: migrations) {
            if(oldVersion < migration.getVersion()) {
                migration.runMigration(db);
            }
        }
        Log.d(TAG, "Migration is done");
    }
}
