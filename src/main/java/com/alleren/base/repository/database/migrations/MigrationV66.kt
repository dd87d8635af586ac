/*
 * Version 66 adds two composite indexes on events. Each one ends with timestamp in descending
 * order, so lookups filtered by the leading columns can read the newest rows first.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV66 : Migration() {

    override fun getVersion() = 66

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        db.execSQL("CREATE INDEX ${ifNotExistsConstraint}IDX_events_conversationId_acc_type_timestamp_DESC ON \"events\" (\"conversationId\" ASC,\"acc\" ASC,\"type\" ASC,\"timestamp\" DESC);")
        db.execSQL("CREATE INDEX ${ifNotExistsConstraint}IDX_events_acc_number_type_status_timestamp_DESC ON \"events\" (\"acc\" ASC,\"number\" ASC,\"type\" ASC,\"status\" ASC,\"timestamp\" DESC);")
    }
}
