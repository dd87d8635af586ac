/*
 * Version 70 rebuilds accounts to add a deviceId text column. It renames the table, creates a new
 * one, copies the rows, drops the old table and re-creates the unique index on username.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV70 : Migration() {

    private val accountTableName = "accounts"

    override fun getVersion() = 70

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        val tempTableName = accountTableName + "_tempTable"

        db?.execSQL(renameTable(accountTableName, tempTableName))
        db?.execSQL("CREATE TABLE \"accounts\" (\"id\" TEXT PRIMARY KEY NOT NULL ,\"acceptedTOS\" INTEGER NOT NULL ,\"username\" TEXT,\"password\" TEXT,\"hash_password\" TEXT,\"referralCode\" TEXT,\"referralUrl\" TEXT,\"signed_in\" INTEGER,\"follow_twitter\" INTEGER,\"balance\" REAL NOT NULL ,\"timestamp\" INTEGER NOT NULL ,\"synced_at\" INTEGER NOT NULL ,\"completedFirstSync\" INTEGER,\"created_at\" INTEGER NOT NULL ,\"free_phone_available\" INTEGER NOT NULL ,\"deviceId\" TEXT);")
        // The literal null in the last select position fills deviceId for every copied row, while
        // the other fifteen columns map by position to the new table's order.
        db?.execSQL("INSERT INTO $accountTableName SELECT id, acceptedTOS, username, password, hash_password, referralCode, referralUrl, signed_in, follow_twitter, balance, timestamp, synced_at, completedFirstSync, created_at, free_phone_available, null FROM $tempTableName")
        db?.execSQL("DROP TABLE $tempTableName")
        // This index has no ifNotExistsConstraint prefix and is built after the copy, so old rows
        // that share a username make it fail.
        db?.execSQL("CREATE UNIQUE INDEX IDX_accounts_username ON \"accounts\" (\"username\" ASC);")
    }
}
