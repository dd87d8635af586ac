/*
 * Checks that a version 59 database migrates to the current schema without losing rows. The test
 * builds the old database from the CREATE statements in a resource, fills three tables through
 * insert, and marks it version 59. Opening it through the app's helper runs the migrations, and a
 * second, freshly created database gives the expected shape, compared table by table through
 * columns. Finally a DAO session reads back the old rows and the setting one migration step adds.
 */
package jobs.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alleren.base.repository.database.AllerenDatabase;
import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.DaoSession;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.greenrobot.greendao.database.Database;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;

/** The local database (greenDAO schema 78): a schema 59 database with rows opens through the app's helper, migrated (the migrations read the app's settings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class DatabaseMigrationTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void aSchema59DatabaseUpgradesToTheCurrentTablesAndKeepsItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        try (InputStream in = getClass().getResourceAsStream("schema-v59.sql")) {
            // The resource holds one statement per line, and any line not starting with CREATE is
            // skipped.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (sql.startsWith("CREATE")) old.execSQL(sql);
            }
        }
        // Values come as name-value pairs and insert stores each as a string; SQLite's column
        // affinity turns 1 and 1234 back into integers where a column is numeric.
        insert(old, "accounts", "id", "acc-1", "username", "old@example.com", "signed_in", 1);
        insert(old, "numbers", "id", "phone-1", "accountId", "acc-1", "number", "+15550003333", "expiresAt", 1234);
        insert(old, "conversations", "primaryKey", 7, "conversationId", "conv-1", "account_id", "acc-1", "phone_id", "phone-1");
        // The app's helper reads this stored version to decide which migrations to run.
        old.setVersion(59);
        // Closed so that the helper can open the file itself.
        old.close();

        // Both databases are opened with the same key; the fresh one supplies the current schema
        // to compare against.
        Database migrated = new AllerenDatabase(context, "old.db").getEncryptedWritableDb("key");
        Database created = new AllerenDatabase(context, "new.db").getEncryptedWritableDb("key");
        // TreeMap and TreeSet make the comparison independent of order, so only a missing, extra
        // or renamed table or column fails it.
        assertEquals(columns(created), columns(migrated));
        DaoSession session = new DaoMaster(migrated).newSession();
        assertEquals("old@example.com", session.getAccountDao().loadAll().get(0).getUsername());
        assertEquals("+15550003333", session.getPhoneNumberDao().loadAll().get(0).getNumber());
        // expiresAt went in through the string path, so this also checks that it came through the
        // migration as the number 1234.
        assertEquals(1234, session.getPhoneNumberDao().loadAll().get(0).getExpiresAt());
        assertEquals("conv-1", session.getConversationDao().loadAll().get(0).getConversationId());
        assertEquals("acc-1", session.getSettingDao().loadAll().get(0).getAccountId()); // the step to 67 adds a setting
    }

    /** A row with the given values and 0 in every other column that must hold a value. */
    private static void insert(SQLiteDatabase db, String table, Object... values) {
        ContentValues row = new ContentValues();
        try (Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (info.moveToNext()) {
                if (info.getInt(3) == 1) row.put(info.getString(1), 0);
            }
        }
        // values alternate name and value; with an odd count the last name has no value and
        // values[i + 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) row.put((String) values[i], String.valueOf(values[i + 1]));
        // insertOrThrow throws on a constraint failure, which fails the test at once instead of
        // returning -1.
        db.insertOrThrow(table, null, row);
    }

    /** Each table's column names. */
    private static Map<String, Set<String>> columns(Database db) {
        Map<String, Set<String>> tables = new TreeMap<>();
        // android_metadata and sqlite_sequence are SQLite and Android bookkeeping tables whose
        // presence can differ between the two databases, so they are left out.
        try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (names.moveToNext()) {
                Set<String> columns = new TreeSet<>();
                try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + names.getString(0) + "\")", null)) {
                    while (info.moveToNext()) columns.add(info.getString(1));
                }
                tables.put(names.getString(0), columns);
            }
        }
        return tables;
    }
}
