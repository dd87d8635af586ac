/*
 * Version 69 adds two boolean columns to numbers, using the column names held in the private
 * fields. A null db skips both statements.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV69 : Migration() {

    private val numbersTableName = "numbers"
    private val isCallForwardingSupported = "isCallForwardingSupported"
    private val isRalriVioSupported = "isRalriVioSupported"

    override fun getVersion() = 69

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        db?.execSQL(addColumn(numbersTableName, isCallForwardingSupported, typeBoolean))
        db?.execSQL(addColumn(numbersTableName, isRalriVioSupported, typeBoolean))
    }
}
