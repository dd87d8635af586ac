/*
 * Version 71 adds a text column managementURL to account_subscription and a text column
 * subscriptionId to numbers. The table and column names come from the private fields, and a null
 * db skips both statements.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV71 : Migration() {

    private val accountSubscriptionTableName = "account_subscription"
    private val accountSubscriptionManagementURL = "managementURL"
    private val phoneNumberTableName = "numbers"
    private val phoneNumberSubscriptionId =  "subscriptionId"

    override fun getVersion() = 71

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        db?.execSQL(addColumn(accountSubscriptionTableName, accountSubscriptionManagementURL, typeText))
        db?.execSQL(addColumn(phoneNumberTableName, phoneNumberSubscriptionId, typeText))
    }
}
