/*
 * Creates the JoinConversationRetryObject and account_subscription tables for schema version 46,
 * each with a unique index. The DDL is written out in full and has no IF NOT EXISTS, so it expects
 * neither table or index to exist yet.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV46 extends Migration {


    @Override
    public Integer getVersion() {
        return 46;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO 46");

        db.execSQL("CREATE TABLE \"JoinConversationRetryObject\" (\"primaryKey\" INTEGER PRIMARY KEY NOT NULL ,\"accId\" TEXT,\"conversationId\" TEXT,\"name\" TEXT,\"pin\" TEXT,\"inviteTimestamp\" INTEGER NOT NULL ,\"inviteId\" TEXT,\"isGroup\" INTEGER NOT NULL );");
        // Allows only one retry row for each combination of conversationId, accId and pin.
        db.execSQL("CREATE UNIQUE INDEX IDX_JoinConversationRetryObject_conversationId_accId_pin ON \"JoinConversationRetryObject\" (\"conversationId\" ASC,\"accId\" ASC,\"pin\" ASC);");

        db.execSQL("CREATE TABLE \"account_subscription\" (\"id\" TEXT PRIMARY KEY NOT NULL ,\"acc\" TEXT,\"billing_cycle\" TEXT,\"updated_at\" INTEGER NOT NULL ,\"max_phones\" INTEGER NOT NULL ,\"name\" TEXT,\"pkg\" TEXT,\"phones\" TEXT,\"platform\" TEXT,\"renews_at\" INTEGER NOT NULL );");
        // Allows only one row for each pair of id and acc.
        db.execSQL("CREATE UNIQUE INDEX IDX_account_subscription_id_acc ON \"account_subscription\" (\"id\" ASC,\"acc\" ASC);");
    }
}
