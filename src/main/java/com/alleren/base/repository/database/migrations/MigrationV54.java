/*
 * Rewrites mediaType on type 1 events from old labels to MIME types.
 */
package com.alleren.base.repository.database.migrations;

import org.greenrobot.greendao.database.Database;

public class MigrationV54 extends Migration {

	@Override
	public Integer getVersion() {
		return 54;
	}

	@Override
	public void runMigration(Database db) {
		db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType='PHOTO'");
		db.execSQL("UPDATE events SET mediaType='image/jpeg' WHERE type=1 AND mediaType IS NULL AND  url IS NOT NULL");
		db.execSQL("UPDATE events SET mediaType='audio/mp4' WHERE type=1 AND mediaType='AUDIO'");
		db.execSQL("UPDATE events SET mediaType='video/mp4' WHERE type=1 AND mediaType='VIDEO'");
		// Runs last, so it also clears any value the earlier updates set on rows that have no url.
		db.execSQL("UPDATE events SET mediaType=null WHERE type=1 AND url IS NULL");
	}
}
