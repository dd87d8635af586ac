/*
 * Moves the schema to version 77 by adding two columns to the subscription table and creating the
 * pending plan change table. The table is created with IF NOT EXISTS, so running this again leaves
 * an existing table alone.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import com.alleren.base.repository.database.PendingBasePlanChangeDao
import org.greenrobot.greendao.database.Database

/** Adds the scheduled billing cycle change of a subscription and the table of pending plan changes. */
class MigrationV77 : Migration() {

    private val subscriptionTableName = "account_subscription"

    override fun getVersion() = 77

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        safeAddColumn(db, subscriptionTableName, "scheduledBillingCycle", typeText)
        // SQLite will not add a NOT NULL column without a default, so existing rows get 0.
        safeAddColumn(db, subscriptionTableName, "scheduledAt", "INTEGER NOT NULL DEFAULT 0")
        PendingBasePlanChangeDao.createTable(db, true)
    }
}
