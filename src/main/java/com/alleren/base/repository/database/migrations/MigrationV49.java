/*
 * Rebuilds the events table by renaming it aside, creating a fresh definition, copying every row
 * across and dropping the old copy. The new definition sets each column's type and NOT NULL
 * constraint, which SQLite's ALTER TABLE cannot change in place.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class MigrationV49 extends Migration {

	@Override
	public Integer getVersion() {
		return 49;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO 49");
		String tableTemp = "events" + "_tempTable";
		// Renaming first frees the name events for the new table while keeping the rows.
		db.execSQL(renameTable("events", tableTemp));
		
		// Recreate the table
		db.execSQL("CREATE TABLE events (acc TEXT," +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"id TEXT,type INTEGER,number TEXT," +
				"otherNumber TEXT,phoneId TEXT," +
				"conversationId TEXT,text TEXT,url TEXT," +
				"duration INTEGER NOT NULL ,isRead INTEGER NOT NULL ," +
				"status INTEGER NOT NULL ,state TEXT," +
				"timestamp INTEGER NOT NULL ," +
				"deletedAt INTEGER NOT NULL ," +
				"updatedAt INTEGER NOT NULL ," +
				"mediaType TEXT,mediaThumbnail TEXT," +
				"direction INTEGER," +
				"burnDuration INTEGER NOT NULL ," +
				"attachmentEncryptionKey TEXT," +
				"localFileLocation TEXT," +
				"localThumbnailLocation TEXT," +
				"localFileKey TEXT," +
				"localFileTimeStamp INTEGER," +
				"localError INTEGER);");
		
		// INSERT ... SELECT has no target column list, so these names must stay in the same order
		// as the CREATE TABLE columns; _id is copied too, so existing row ids are kept.
		String columns = "acc, _id, id, type, number, otherNumber, phoneId, conversationId, text, url, duration, isRead, status, " +
				"state, timestamp, deletedAt, updatedAt, mediaType, mediaThumbnail, direction, burnDuration, attachmentEncryptionKey, " +
				"localFileLocation, localThumbnailLocation ,localFileKey, localFileTimeStamp, localError";
		String statement = "INSERT INTO " + "events" + " SELECT " + columns + " FROM " + tableTemp;
		db.execSQL(statement);
		
		statement = "DROP TABLE " + tableTemp;
		db.execSQL(statement);
	}
}
