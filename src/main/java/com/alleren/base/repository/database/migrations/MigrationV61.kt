/*
 * Version 61 adds two text columns to the numbers table. It takes their names from the
 * PhoneNumberDao property metadata, so they match the column names the entity maps.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import com.alleren.base.repository.database.PhoneNumberDao
import org.greenrobot.greendao.database.Database

class MigrationV61 : Migration() {

    override fun getVersion() = 61

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.NumberPackageName.columnName, typeText)
        safeAddColumn(db, "numbers", PhoneNumberDao.Properties.NumberTypeIcon.columnName, typeText)
    }
}
