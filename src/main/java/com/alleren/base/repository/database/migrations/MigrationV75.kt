/*
 * Version 75 adds three columns to numbers, one boolean and two text, and creates the
 * verification_options table. All of this runs inside one transaction opened through db?.apply, so
 * a null db runs nothing.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV75 : Migration() {

    private val numbersTableName = "numbers"
    private val requiresVerificationColumn = "requiresVerification"
    private val verificationStatusColumn = "verificationStatus"
    private val verificationErrorColumn = "verificationError"

    override fun getVersion() = 75

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        db?.apply {
            beginTransaction()
            execSQL(addColumn(numbersTableName, requiresVerificationColumn, typeBoolean))
            execSQL(addColumn(numbersTableName, verificationStatusColumn, typeText))
            execSQL(addColumn(numbersTableName, verificationErrorColumn, typeText))

            // IF NOT EXISTS leaves an existing verification_options table as it is. The
            // phoneNumberId primary key allows at most one row per number.
            execSQL("CREATE TABLE IF NOT EXISTS \"verification_options\" (\"phoneNumberId\" TEXT PRIMARY KEY NOT NULL ,\"canRetry\" INTEGER,\"canContactSupport\" INTEGER,\"personaTemplateId\" TEXT);")

            setTransactionSuccessful()
            endTransaction()
        }
    }
}
