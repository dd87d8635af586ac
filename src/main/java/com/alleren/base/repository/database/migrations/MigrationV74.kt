/*
 * Version 74 adds the text column draft_text to conversations, with both names taken from the
 * private fields; a null db skips it.
 */
package com.alleren.base.repository.database.migrations

import android.util.Log
import org.greenrobot.greendao.database.Database

class MigrationV74 : Migration() {

    private val conversationsTable = "conversations"
    private val draftColumn = "draft_text"

    override fun getVersion() = 74

    override fun runMigration(db: Database?) {
        Log.d(TAG, "UPGRADING TO $version")
        db?.execSQL(addColumn(conversationsTable, draftColumn, typeText))
    }
}
