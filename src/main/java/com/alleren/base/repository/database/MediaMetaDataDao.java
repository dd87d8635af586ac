/*
 * Maps MediaMetaData objects to rows of the mediametadatas table for greenDAO, keyed by the file
 * path string in localFileLocation. Every other column is nullable. bindValues leaves a null field
 * unbound after clearBindings so it is stored as NULL, and readEntity checks isNull so a NULL
 * comes back as null rather than 0. Property ordinals, the column order in createTable, the bind
 * positions (ordinal + 1) and the cursor offsets all follow one order and must change together.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.MediaMetaData;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class MediaMetaDataDao extends AbstractDao<MediaMetaData, String> {

    public static final String TABLENAME = "mediametadatas";

    /**
     * Properties of entity MediaMetaData.
     */
    public static class Properties {
        /**
         * localFileLocation is the primary key. The mimeType property is stored in a column named
         * mimetype, and raw SQL must use that name.
         */
        public final static Property LocalFileLocation = new Property(0, String.class, "localFileLocation", true, "localFileLocation");
        public final static Property MimeType = new Property(1, String.class, "mimeType", false, "mimetype");
        public final static Property Width = new Property(2, Integer.class, "width", false, "width");
        public final static Property Height = new Property(3, Integer.class, "height", false, "height");
        public final static Property Rotation = new Property(4, Integer.class, "rotation", false, "rotation");
        public final static Property Duration = new Property(5, Long.class, "duration", false, "duration");
    };


    public MediaMetaDataDao(DaoConfig config) {
        super(config);
    }
    
    public MediaMetaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix also guards the index creation, so with ifNotExists true
        // the call can be repeated once both the table and the index exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mediametadatas\" (" +
                "\"localFileLocation\" TEXT PRIMARY KEY NOT NULL ," + // 0: localFileLocation
                "\"mimetype\" TEXT," + // 1: mimeType
                "\"width\" INTEGER," + // 2: width
                "\"height\" INTEGER," + // 3: height
                "\"rotation\" INTEGER," + // 4: rotation
                "\"duration\" INTEGER);"); // 5: duration
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mediametadatas_localFileLocation" +
                " ON \"mediametadatas\"" +
                " (\"localFileLocation\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mediametadatas\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaMetaData entity) {
        // Null fields are skipped rather than bound. Since clearBindings reset every position,
        // those parameters go to SQLite as NULL. Example: an entity with only a path and a
        // mimeType binds positions 1 and 2 and leaves width, height, rotation and duration NULL.
        stmt.clearBindings();
 
        String localFileLocation = entity.getLocalFileLocation();
        if (localFileLocation != null) {
            stmt.bindString(1, localFileLocation);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            // Integer values widen to long for bindLong and are read back with getInt.
            stmt.bindLong(3, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer rotation = entity.getRotation();
        if (rotation != null) {
            stmt.bindLong(5, rotation);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaMetaData entity) {
        stmt.clearBindings();
 
        String localFileLocation = entity.getLocalFileLocation();
        if (localFileLocation != null) {
            stmt.bindString(1, localFileLocation);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(3, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer rotation = entity.getRotation();
        if (rotation != null) {
            stmt.bindLong(5, rotation);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, mirroring the null check in readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MediaMetaData readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + n so the entity can be taken from part of a wider row.
        // The isNull guards keep absent width, height, rotation and duration values as null
        // instead of 0.
        MediaMetaData entity = new MediaMetaData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localFileLocation
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mimeType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // width
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rotation
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // duration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MediaMetaData entity, int offset) {
        entity.setLocalFileLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMimeType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWidth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRotation(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * The key is the path string supplied by the caller, so the SQLite rowid is ignored and the
     * entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(MediaMetaData entity, long rowId) {
        return entity.getLocalFileLocation();
    }
    
    @Override
    public String getKey(MediaMetaData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLocalFileLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaMetaData entity) {
        // True when a path is set. Unlike getKey, this needs a non-null entity.
        return entity.getLocalFileLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
