/*
 * Opens the app's greenDAO database through the generated development helper and runs its own
 * chain of schema migrations on upgrade. The Database overload of onUpgrade logs both versions and
 * builds the migration list in ascending version order. It then runs every migration whose version
 * is above the old version, one after another on the same database. Only oldVersion is checked:
 * newVersion never limits which migrations run, so the highest version in the list is in effect
 * the target schema. To support a new schema version, add its migration in getMigrations.
 */
package com.alleren.base.databaseTransaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alleren.base.databaseTransaction.migrations.Migration;
import com.alleren.base.databaseTransaction.migrations.MigrationV42;
import com.alleren.base.databaseTransaction.migrations.MigrationV43;
import com.alleren.base.databaseTransaction.migrations.MigrationV44;
import com.alleren.base.databaseTransaction.migrations.MigrationV45;
import com.alleren.base.databaseTransaction.migrations.MigrationV46;
import com.alleren.base.databaseTransaction.migrations.MigrationV47;
import com.alleren.base.databaseTransaction.migrations.MigrationV48;
import com.alleren.base.databaseTransaction.migrations.MigrationV49;
import com.alleren.base.databaseTransaction.migrations.MigrationV50;
import com.alleren.base.databaseTransaction.migrations.MigrationV51;
import com.alleren.base.databaseTransaction.migrations.MigrationV52;
import com.alleren.base.databaseTransaction.migrations.MigrationV53;
import com.alleren.base.databaseTransaction.migrations.MigrationV54;
import com.alleren.base.databaseTransaction.migrations.MigrationV55;
import com.alleren.base.databaseTransaction.migrations.MigrationV56;
import com.alleren.base.databaseTransaction.migrations.MigrationV57;
import com.alleren.base.databaseTransaction.migrations.MigrationV58;
import com.alleren.base.databaseTransaction.migrations.MigrationV59;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AllerenDatabase extends DaoMaster.DevOpenHelper {

    private static String TAG = "AllerenDatabase";

    public AllerenDatabase(Context context, String name) {
        super(context, name);
    }

    public AllerenDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * This overload only passes the raw platform database to the parent helper; the migration
     * logic lives in the Database overload below.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database legacyDb, int oldVersion, int newVersion) {
        Log.d(TAG, "UPGRADING old - "+oldVersion + " new "+newVersion);
        // Example: upgrading from 50 runs MigrationV51 through MigrationV59 in that order and
        // skips V42 to V50; from 41 all eighteen run; from 59 none run.
        for(Migration migration : getMigrations()){
            // The test is strictly less-than, so the migration whose version equals oldVersion is
            // treated as already applied.
            if( oldVersion < migration.getVersion() ){
                migration.runMigration(legacyDb);
            }
        }
    }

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
        // Sorting by getVersion() makes the run order independent of the order of the add calls
        // above, so a migration added out of place still runs in version order.
        Collections.sort(migrations, (a, b) -> a.getVersion().compareTo(b.getVersion()));
        return  migrations;
    }
}
