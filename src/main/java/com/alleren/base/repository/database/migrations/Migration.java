package com.alleren.base.repository.database.migrations;

import android.database.Cursor;
import android.util.Log;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import app.analytics4.ErrorLogger;

public abstract class Migration {

	protected static final String TAG = Migration.class.getSimpleName();

	protected String typeText = "TEXT";
	protected String typeLong = "LONG";
	protected String typeInteger = "INTEGER";
	/**
	 * Booleans are stored as integers; NOT NULL DEFAULT 0 gives rows that already exist when the
	 * column is added the value 0 instead of null.
	 */
	protected String typeBoolean = "INTEGER NOT NULL DEFAULT 0";
	protected String endStatement = ";";
	
	protected String alterTable = "ALTER TABLE ";
	protected String renameTable = " RENAME TO ";

	protected final String ifNotExistsConstraint = "IF NOT EXISTS ";
	protected final String ifExistsConstraint = "IF EXISTS ";
	
	public abstract Integer getVersion();

	public abstract void runMigration(Database db);

	private boolean columnExists(Database db, String tableName, String columnName){
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			cursor.moveToFirst();
			do {
				if (cursor.getString(1).equals(columnName)) {
					exists = true;
				}
			} while (cursor.moveToNext() && !exists);

		} catch (Exception e) {
			ErrorLogger.logException(e);
		} finally {
			if(cursor != null){
				try { cursor.close(); } catch (Exception e){ ErrorLogger.logException(e); }
			}
		}
		return exists;
	}

	/**
	 * Adds no terminator: for example, addColumn("events", "phone", typeText) gives ALTER TABLE
	 * events ADD phone TEXT, and callers append endStatement.
	 */
	protected String addColumn(String tableName, String columnName, String type){
		return alterTable + tableName + " ADD " + columnName + " " + type;
	}

	protected List<String> getAccountIds(Database db, boolean onlySignedIn){
		List<String> accountIds = new ArrayList<>();
		String statement = "SELECT id FROM accounts";
		// Without the filter, every account row is returned whatever its sign-in state.
		if(onlySignedIn){
			statement += " WHERE signed_in=1";
		}
		Cursor cursor = db.rawQuery(statement, null);
		try{
			if(cursor.moveToFirst()){
				do{
					accountIds.add(cursor.getString(0));
				}while(cursor.moveToNext());
			}
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return accountIds;
	}
	
	protected String renameTable(String oldName, String newName){
		return alterTable + oldName + renameTable + newName;
	}
	
	protected void safeAddColumn(Database db, String tableName, String columnName, String type){
		if(!columnExists(db, tableName, columnName)){
			db.execSQL(addColumn(tableName, columnName, type) + endStatement);
		}else{
			Log.d(TAG, "Error adding " + columnName + " to " + tableName + " it already exists");
			ErrorLogger.logExceptionWithSeverity(new Exception("Column already exists " + columnName), ExceptionEventBuilder.Severity.Info);
		}
	}
	
	protected String updateRowFromNullToZero(String tableName, String columnName){
		return "UPDATE " + tableName + " SET " + columnName + "=0 WHERE " + columnName + " IS NULL;";
	}
}
