/*
 * Persists AddressBookContact entities in the contacts table through greenDAO, keyed by the string
 * id. createTable and dropTable manage the schema. bindValues writes an entity into a statement,
 * and readEntity and readKey rebuild entities and keys from a cursor row. The ordinals in
 * Properties must match the column order in createTable and the bind and cursor positions below.
 * The numbers list passes through numbersConverter in both directions.
 */
package com.alleren.base.repository.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.helpers.StringToListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps address book contacts to the "contacts" table; the numbers list is stored as JSON text.
 */
public class AddressBookContactDao extends AbstractDao<AddressBookContact, String> {

    public static final String TABLENAME = "contacts";

    /**
     * Each ordinal is the column's cursor offset and its bind index minus one. The last argument
     * is the SQL column name, so IsV4 reads and writes is_v4. Only Id is marked as the primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Acc = new Property(1, String.class, "acc", false, "acc");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Numbers = new Property(3, String.class, "numbers", false, "numbers");
        public final static Property Photo = new Property(4, String.class, "photo", false, "photo");
        public final static Property Emails = new Property(5, String.class, "emails", false, "emails");
        public final static Property Pin = new Property(6, String.class, "pin", false, "pin");
        public final static Property IsV4 = new Property(7, boolean.class, "isV4", false, "is_v4");
        public final static Property FirstName = new Property(8, String.class, "firstName", false, "firstName");
        public final static Property LastName = new Property(9, String.class, "lastName", false, "lastName");
    }

    /**
     * A single instance serves both directions: list to text when binding, and text to list when
     * reading.
     */
    private final StringToListConverter numbersConverter = new StringToListConverter();

    public AddressBookContactDao(DaoConfig config) {
        super(config);
    }

    public AddressBookContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and both indexes, so with ifNotExists true each
        // statement skips an object that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // is_v4 is NOT NULL, which is why bindValues always binds it, while every other column may
        // stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"contacts\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL," +
                "\"acc\" TEXT," +
                "\"name\" TEXT," +
                "\"numbers\" TEXT," +
                "\"photo\" TEXT," +
                "\"emails\" TEXT," +
                "\"pin\" TEXT," +
                "\"is_v4\" INTEGER NOT NULL," +
                "\"firstName\" TEXT," +
                "\"lastName\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_contacts_id_acc ON \"contacts\" (\"id\" ASC,\"acc\" ASC);");
        // A second row with the same non-null pin violates this index. A plain insert then fails,
        // while an insert-or-replace deletes the older row. SQLite treats NULLs as distinct, so
        // any number of rows may lack a pin.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_contacts_pin ON \"contacts\" (\"pin\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contacts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBookContact entity) {
        // Statements are reused across entities, so old bindings are cleared first, and any
        // position left unbound writes NULL. For example, a contact with a null acc leaves index 2
        // unbound and stores NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        List<String> numbers = entity.getNumbers();
        if (numbers != null) {
            // Only a null list is stored as NULL; an empty list still passes through the
            // converter.
            stmt.bindString(4, numbersConverter.convertToDatabaseValue(numbers));
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }

        String emails = entity.getEmails();
        if (emails != null) {
            stmt.bindString(6, emails);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(7, pin);
        }
        // readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsV4() ? 1L : 0L);

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }
    }

    /**
     * This overload binds the same ten positions against greenDAO's DatabaseStatement, so a column
     * change must be made in both overloads.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookContact entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(2, acc);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        List<String> numbers = entity.getNumbers();
        if (numbers != null) {
            stmt.bindString(4, numbersConverter.convertToDatabaseValue(numbers));
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }

        String emails = entity.getEmails();
        if (emails != null) {
            stmt.bindString(6, emails);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(7, pin);
        }
        stmt.bindLong(8, entity.getIsV4() ? 1L : 0L);

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so a query that selects other
        // columns first can pass a non-zero start.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AddressBookContact readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which takes numbers (offset + 3)
        // before name (offset + 2), so they are not in column order.
        return new AddressBookContact( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 3) ? null : numbersConverter.convertToEntityProperty(cursor.getString(offset + 3)),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getShort(offset + 7) != 0,
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
        );
    }

    /**
     * Refreshes an existing entity in place, using the same mapping in plain column order and
     * overwriting the id as well.
     */
    @Override
    public void readEntity(Cursor cursor, AddressBookContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumbers(cursor.isNull(offset + 3) ? null : numbersConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsV4(cursor.getShort(offset + 7) != 0);
        entity.setFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(AddressBookContact entity, long rowId) {
        // The key is the entity's own string id, so the rowId returned by the insert is not used.
        return entity.getId();
    }

    @Override
    public String getKey(AddressBookContact entity) {
        // A null entity gives a null key here, while hasKey below calls getId directly and needs a
        // non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AddressBookContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
