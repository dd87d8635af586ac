/*
 * Stand-in for SQLCipher for Android (net.sqlcipher): its native core can't load under Robolectric, so these classes keep
 * the members greenDAO's encrypted database calls and run them on Android's own SQLite. The password is accepted and not
 * applied: the database file is not encrypted.
 */
package net.sqlcipher;

/** SQLCipher's cursor type: an Android cursor. */
public interface Cursor extends android.database.Cursor {
}
