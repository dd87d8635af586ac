/*
 * Version 72 adds the boolean column hasMarketing to accounts; with a null db nothing runs.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV72 : Migration() {

    override fun getVersion() = 72

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        db?.execSQL(addColumn("accounts", "hasMarketing", typeBoolean))
    }
}
