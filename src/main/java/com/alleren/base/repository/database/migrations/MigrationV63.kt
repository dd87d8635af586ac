/*
 * Version 63 drops the purchase_requests table, with the ifExistsConstraint prefix placed before
 * the quoted table name.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV63 : Migration() {

    override fun getVersion() = 63

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        db.execSQL("DROP TABLE $ifExistsConstraint\"purchase_requests\";")
    }
}
