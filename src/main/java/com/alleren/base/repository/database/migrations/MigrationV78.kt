/*
 * Moves the schema to version 78 by adding one column to the accounts table and two to the
 * integrations table, each through the base class's safeAddColumn.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

/** Adds the offer flag of an account and the description and OAuth code of an integration. */
class MigrationV78 : Migration() {

    override fun getVersion() = 78

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        safeAddColumn(db, "accounts", "hasOfferAvailable", typeBoolean)
        safeAddColumn(db, "account_integrations", "description", typeText)
        safeAddColumn(db, "account_integrations", "o_auth_code", typeText)
    }
}
