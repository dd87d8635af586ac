/*
 * Converts the mediaType of type 1 events from older labels to MIME strings for schema version 54.
 */
package com.alleren.base.databaseTransaction.migrations;

import org.greenrobot.greendao.database.Database;

public class MigrationV54 extends Migration {


    @Override
    public Integer getVersion() {
        return 54;
    }

    @Override
    public void runMigration(Database db) {
        db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType='PHOTO'");
        // A row with a url but no mediaType is treated as an image.
        db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType IS NULL AND  url IS NOT NULL");
        db.execSQL("UPDATE events SET mediaType='audio/mp4' WHERE type=1 AND mediaType='AUDIO'");
        db.execSQL("UPDATE events SET mediaType='video/mp4' WHERE type=1 AND mediaType='VIDEO'");
        // Runs last, so it overrides the earlier updates: a 'PHOTO' row with a null url ends with
        // a null mediaType.
        db.execSQL("UPDATE events SET mediaType=null WHERE type=1 AND url IS NULL");
    }
}
