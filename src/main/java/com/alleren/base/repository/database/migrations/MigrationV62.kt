/*
 * Version 62 rebuilds the contacts table in four steps: rename it, create a new table, copy the
 * rows and drop the renamed table. Its two unique indexes are then created again.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV62 : Migration() {

    override fun getVersion() = 62

    override fun runMigration(db: Database) {
        Log.d(TAG, "UPGRADING TO $version")
        val tempTableName = "contacts" + "_tempTable"
        db.execSQL(renameTable("contacts", tempTableName))
        db.execSQL("CREATE TABLE contacts (id TEXT PRIMARY KEY,acc TEXT,name TEXT,numbers TEXT,photo TEXT,emails TEXT,pin TEXT,is_v4 BOOLEAN,firstName TEXT,lastName TEXT);")
        // The ten columns are named in the new table's order, so each value lands in the same
        // column; any other column of the old table is not copied.
        db.execSQL("INSERT INTO contacts SELECT id, acc, name, numbers, photo, emails, pin, is_v4, firstName, lastName FROM $tempTableName")
        db.execSQL("DROP TABLE $tempTableName")
        // The indexes are built after the copy, so copied rows that share an (id, acc) pair or a
        // pin make these statements fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_contacts_id_acc ON \"contacts\" (\"id\" ASC,\"acc\" ASC);")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_contacts_pin ON \"contacts\" (\"pin\" ASC);")
    }
}
