/* Stand-in for SQLCipher's database (see net/sqlcipher/Cursor.java): hands on to Android's SQLiteDatabase. */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    /**
     * Unlike SQLCipher, whose rawQuery returns its own SQLiteCursor, this returns Android's cursor
     * inside a CursorWrapper.
     */
    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new QueryCursor(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    /** SQLCipher's cursor factory type. */
    public interface CursorFactory {
    }

    private static final class QueryCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
