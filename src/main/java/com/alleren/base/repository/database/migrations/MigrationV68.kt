/*
 * Version 68 rebuilds numbers so that restoreFeeActiveAt, restoreFee, shownRestoreFeeNotification
 * and releasesAt become NOT NULL. The old rows move to a temporary table, where the four columns
 * pass through updateRowFromNullToZero. A new table is then created, filled by position and the
 * temporary table dropped. Every statement goes through db?, so a null db skips the whole
 * migration.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV68  : Migration() {

    override fun getVersion() = 68

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        val tempTableName = "numbers" + "_tempTable"
        db?.execSQL(renameTable("numbers", tempTableName))

        // These four calls must come before the copy, because the new table declares the four
        // columns NOT NULL and a null in any of them would abort the INSERT.
        db?.execSQL(updateRowFromNullToZero(tempTableName, "restoreFeeActiveAt"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "restoreFee"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "shownRestoreFeeNotification"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "releasesAt"))

        db?.execSQL("CREATE TABLE \"numbers\" (\"id\" TEXT PRIMARY KEY NOT NULL ,\"accountId\" TEXT,\"type\" TEXT,\"name\" TEXT,\"number\" TEXT,\"voicemail\" TEXT,\"callforward\" TEXT,\"vibrates\" INTEGER NOT NULL ,\"sendtovoicemail\" INTEGER NOT NULL ,\"forwardCallerId\" INTEGER NOT NULL ,\"texttone\" TEXT,\"textvibrate\" INTEGER NOT NULL ,\"ringtone\" TEXT,\"ringvibrate\" INTEGER NOT NULL ,\"onDemand\" INTEGER NOT NULL ,\"isSubscribed\" INTEGER NOT NULL ,\"callBridge\" TEXT,\"dropboxEnabled\" INTEGER NOT NULL ,\"dropboxSyncAt\" INTEGER NOT NULL ,\"dropboxSyncStatus\" TEXT,\"slackEnabled\" INTEGER NOT NULL ,\"slackSyncStatus\" TEXT,\"hasText\" INTEGER NOT NULL ,\"hasVoice\" INTEGER NOT NULL ,\"hasMMS\" INTEGER NOT NULL ,\"expiresAt\" INTEGER NOT NULL ,\"balance\" REAL NOT NULL ,\"priceVoice\" REAL NOT NULL ,\"priceText\" REAL NOT NULL ,\"status\" INTEGER NOT NULL ,\"address\" TEXT,\"addressStatus\" TEXT,\"addressRequirement\" TEXT,\"addressRequirementDescription\" TEXT,\"addressDocumentsDescription\" TEXT,\"addressDocumentsRequired\" INTEGER NOT NULL ,\"releasesAt\" INTEGER NOT NULL ,\"shownRestoreNotification\" INTEGER,\"countryCode\" TEXT,\"restoreFeeActiveAt\" INTEGER NOT NULL ,\"restoreFee\" REAL NOT NULL ,\"shownRestoreFeeNotification\" INTEGER NOT NULL ,\"numberPackageName\" TEXT,\"numberTypeIcon\" TEXT);")
        // The select names all 44 columns in the CREATE order, so the old table must already have
        // every one of them, including numberPackageName and numberTypeIcon from version 61.
        db?.execSQL("INSERT INTO numbers SELECT id, accountId, type, name, number, voicemail, callforward, vibrates, sendtovoicemail, forwardCallerId, texttone, textvibrate, ringtone, ringvibrate, onDemand, isSubscribed, callBridge, dropboxEnabled, dropboxSyncAt, dropboxSyncStatus, slackEnabled, slackSyncStatus, hasText, hasVoice, hasMMS, expiresAt, balance, priceVoice, priceText, status, address, addressStatus, addressRequirement, addressRequirementDescription, addressDocumentsDescription, addressDocumentsRequired, releasesAt, shownRestoreNotification, countryCode, restoreFeeActiveAt, restoreFee, shownRestoreFeeNotification, numberPackageName, numberTypeIcon FROM $tempTableName")
        db?.execSQL("DROP TABLE $tempTableName")
        // id alone is already the primary key, so the (id, accountId) pair cannot collide on
        // copied rows.
        db?.execSQL("CREATE UNIQUE INDEX ${ifNotExistsConstraint}IDX_numbers_id_accountId ON \"numbers\" (\"id\" ASC,\"accountId\" ASC);")
    }
}
