/*
 * Version 73 rebuilds numbers inside one transaction. The old rows go to a temporary table, where
 * four columns pass through updateRowFromNullToZero. A new table is created and filled, the
 * temporary table is dropped and the unique (id, accountId) index is re-created. The new layout
 * has no address columns, so their data is not carried over. The three columns added at versions
 * 69 and 71 sit at the end of the new table.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV73 : Migration() {

    override fun getVersion() = 73

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        val tempTableName = "numbers" + "_tempTable"
        db?.beginTransaction()
        db?.execSQL(renameTable("numbers", tempTableName))
        // These calls must come before the copy, since the new table declares all four columns NOT
        // NULL.
        db?.execSQL(updateRowFromNullToZero(tempTableName, "restoreFeeActiveAt"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "restoreFee"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "shownRestoreFeeNotification"))
        db?.execSQL(updateRowFromNullToZero(tempTableName, "releasesAt"))
        // isCallForwardingSupported and isRalriVioSupported become NOT NULL DEFAULT 0. An explicit
        // null copied from an old row still fails, because the default applies only when a value
        // is omitted.
        db?.execSQL("CREATE TABLE \"numbers\" (\"id\" TEXT PRIMARY KEY NOT NULL ,\"accountId\" TEXT,\"type\" TEXT,\"name\" TEXT,\"number\" TEXT,\"voicemail\" TEXT,\"callforward\" TEXT,\"vibrates\" INTEGER NOT NULL ,\"sendtovoicemail\" INTEGER NOT NULL ,\"forwardCallerId\" INTEGER NOT NULL ,\"texttone\" TEXT,\"textvibrate\" INTEGER NOT NULL ,\"ringtone\" TEXT,\"ringvibrate\" INTEGER NOT NULL ,\"onDemand\" INTEGER NOT NULL ,\"isSubscribed\" INTEGER NOT NULL ,\"callBridge\" TEXT,\"dropboxEnabled\" INTEGER NOT NULL ,\"dropboxSyncAt\" INTEGER NOT NULL ,\"dropboxSyncStatus\" TEXT,\"slackEnabled\" INTEGER NOT NULL ,\"slackSyncStatus\" TEXT,\"hasText\" INTEGER NOT NULL ,\"hasVoice\" INTEGER NOT NULL ,\"hasMMS\" INTEGER NOT NULL ,\"expiresAt\" INTEGER NOT NULL ,\"balance\" REAL NOT NULL ,\"priceVoice\" REAL NOT NULL ,\"priceText\" REAL NOT NULL ,\"status\" INTEGER NOT NULL ,\"releasesAt\" INTEGER NOT NULL ,\"shownRestoreNotification\" INTEGER,\"countryCode\" TEXT,\"restoreFeeActiveAt\" INTEGER NOT NULL ,\"restoreFee\" REAL NOT NULL ,\"shownRestoreFeeNotification\" INTEGER NOT NULL ,\"numberPackageName\" TEXT,\"numberTypeIcon\" TEXT,\"isCallForwardingSupported\" INTEGER NOT NULL DEFAULT 0,\"isRalriVioSupported\" INTEGER NOT NULL DEFAULT 0,\"subscriptionId\" TEXT)")
        // The select lists the 41 columns in the new table's order, so positions line up with the
        // CREATE statement above.
        db?.execSQL("INSERT INTO numbers SELECT id, accountId, type, name, number, voicemail, callforward, vibrates, sendtovoicemail, forwardCallerId, texttone, textvibrate, ringtone, ringvibrate, onDemand, isSubscribed, callBridge, dropboxEnabled, dropboxSyncAt, dropboxSyncStatus, slackEnabled, slackSyncStatus, hasText, hasVoice, hasMMS, expiresAt, balance, priceVoice, priceText, status, releasesAt, shownRestoreNotification, countryCode, restoreFeeActiveAt, restoreFee, shownRestoreFeeNotification, numberPackageName, numberTypeIcon, isCallForwardingSupported, isRalriVioSupported, subscriptionId $tempTableName FROM $tempTableName")
        db?.execSQL("DROP TABLE $tempTableName")
        db?.execSQL("CREATE UNIQUE INDEX ${ifNotExistsConstraint}IDX_numbers_id_accountId ON \"numbers\" (\"id\" ASC,\"accountId\" ASC);")
        // Marking success before endTransaction commits all the steps together; without it,
        // endTransaction rolls back the rename, the copy and the drop.
        db?.setTransactionSuccessful()
        db?.endTransaction()
    }
}
