package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Schema step 58: makes mediaType of type 1 events agree with whether they have a url.
 */
public class MigrationV58 extends Migration {

    @Override
    public Integer getVersion() { return 58; }

    @Override
    public void runMigration(Database db) {
        // The order matters: the first update fills only rows with a url, and the second clears
        // rows without one.
        Log.d(TAG,"UPGRADING TO " + getVersion());

        //Events with a url but no media type get the JPEG media type
        db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType IS NULL AND  url IS NOT NULL");
        //If there is no url then there is no media type
        db.execSQL("UPDATE events SET mediaType=null WHERE type=1 AND url IS NULL");
    }
}
