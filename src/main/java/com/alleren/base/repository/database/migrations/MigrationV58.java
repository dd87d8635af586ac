package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV58 extends Migration {
    @Override
    public Integer getVersion() {
        return 58;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());
        // Give events of type 1 that have a url a default media type, and clear it where there is no url
        db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType IS NULL AND  url IS NOT NULL");
        db.execSQL("UPDATE events SET mediaType=null WHERE type=1 AND url IS NULL");
    }
}
