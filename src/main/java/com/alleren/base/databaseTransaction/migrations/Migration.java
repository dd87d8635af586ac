package com.alleren.base.databaseTransaction.migrations;

import android.database.Cursor;
import android.util.Log;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alleren.base.helpers.LoggingHelper;

import org.greenrobot.greendao.database.Database;

public abstract class Migration {
    protected static final String TAG = Migration.class.getSimpleName();

    protected String typeText = "TEXT";
    protected String typeLong = "LONG";
    protected String typeInteger = "INTEGER";
    protected String endStatement = ";";
    protected final String ifNotExistsConstraint = "IF NOT EXISTS ";
    protected final String ifExistsConstraint = "IF EXISTS ";
    protected String alterTable = "ALTER TABLE ";
    protected String renameTable = " RENAME TO ";

    /**
     * For example, addColumn("events", "phone", "TEXT") gives "ALTER TABLE events ADD phone TEXT".
     */
    protected String addColumn(String table, String column, String type) {
        return alterTable + table + " ADD " + column + " " + type;
    }

    protected String renameTable(String table, String newTable) {
        return alterTable + table + renameTable + newTable;
    }

    private boolean columnExists(Database db, String table, String column) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            cursor.moveToFirst();

            do {
                String name = cursor.getString(1);
                if (name.equals(column)) exists = true;

            } while (cursor.moveToNext() && !exists);

        } catch (Exception e) {
            LoggingHelper.logException(e);
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }

        return exists;
    }

    /**
     * When the column is already present, no SQL runs; the event is logged at Info severity
     * instead.
     */
    protected void safeAddColumn(Database db, String table, String column, String type) {

        if (!columnExists(db, table, column)) {
            db.execSQL(addColumn(table, column, type) + endStatement);

        } else {
            Log.d(TAG, "Error adding " + column + " to " + table + " it already exists");

            // record that this occurred to get some results
            LoggingHelper.logException(new Exception("Column already exists " + column), ExceptionEventBuilder.Severity.Info);
        }
    }

    public abstract Integer getVersion();

    public abstract void runMigration(Database db);
}
