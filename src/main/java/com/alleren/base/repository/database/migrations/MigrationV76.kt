/*
 * Moves the schema to version 76 by adding three columns to the subscription table. The base
 * Migration class supplies safeAddColumn, the type constants and TAG, and getVersion gives the
 * version this step reaches.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

/** Adds the store product, plan and plan-change flag of a subscription. */
class MigrationV76 : Migration() {

    private val subscriptionTableName = "account_subscription"

    override fun getVersion() = 76

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        safeAddColumn(db, subscriptionTableName, "productId", typeText)
        safeAddColumn(db, subscriptionTableName, "planId", typeText)
        safeAddColumn(db, subscriptionTableName, "canChangePlan", typeBoolean)
    }
}
