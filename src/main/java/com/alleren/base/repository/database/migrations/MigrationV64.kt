/*
 * Version 64 adds a non-unique index on blocked_numbers over number and acc_id. It is the only
 * migration here that writes no log line.
 */
package com.alleren.base.repository.database.migrations

import org.greenrobot.greendao.database.Database

class MigrationV64 : Migration() {

    override fun getVersion() = 64

    override fun runMigration(db: Database) {
        db.execSQL("CREATE INDEX ${ifNotExistsConstraint}IDX_blocked_numbers_number_acc_id ON \"blocked_numbers\" (\"number\" ASC,\"acc_id\" ASC);")
    }
}
