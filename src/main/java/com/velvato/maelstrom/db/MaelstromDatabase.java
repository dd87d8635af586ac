/*
 * Upgrades have no migration path: whatever oldVersion is, dropAllTables with true and then
 * onCreate rebuild the schema at newVersion, so 1 to 4 is handled the same as 3 to 4.
 */
package com.velvato.maelstrom.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the event queue database; on a schema change the queued events are dropped and the
 * tables made anew (they are only a buffer for upload).
 */
public class MaelstromDatabase extends DaoMaster.OpenHelper {

    public MaelstromDatabase(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
