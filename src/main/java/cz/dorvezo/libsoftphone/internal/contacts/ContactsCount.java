/*
 * Counts the distinct contacts that have at least one data row of the mime types chosen by
 * prepareDataCursor, and submits that number under the key COUNT as the work's only result. The
 * count relies on the cursor being sorted by contact id, so a new contact shows up wherever the id
 * changes between neighbouring rows.
 */
package cz.dorvezo.libsoftphone.internal.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.libsoftphone.Instance;

public class ContactsCount extends ContactsDataCollectionWork {

    public static final String COUNT = "count";

    public ContactsCount(
            @NonNull Callback callback) {
        super(callback);
    }

    /**
     * Returns 0 when the resolver or cursor is missing or the cursor has no rows, and throws
     * InterruptedException through ensureActive once the thread is interrupted.
     */
    private long count() throws InterruptedException {
        ContentResolver contentResolver = AndroidUtil.getContext().getContentResolver();
        if (contentResolver == null) {
            return 0;
        }

        Cursor cursor = prepareDataCursor(contentResolver, null);
        if (cursor == null) {
            return 0;
        }

        try {
            if (!cursor.moveToFirst()) {
                cursor.close();
            }
        } catch (Exception e) {
            cursor.close();
        }

        if (cursor.isClosed()) {
            return 0;
        }

        long count = 0;
        int contactIdIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

        long previousContactId = cursor.getLong(contactIdIndex);

        try {
            while (!cursor.isClosed() && ensureActive()) {
                long currentContactId = cursor.getLong(contactIdIndex);
                if (currentContactId == previousContactId) {
                    previousContactId = currentContactId;
                } else {
                    // Example: ids 3, 3, 5, 7, 7 change twice (to 5, then to 7), giving 2 here and
                    // 3 after the final increment.
                    count++;
                    previousContactId = currentContactId;
                }

                try {
                    if (!cursor.moveToNext()) {
                        // Closing the cursor is what ends the loop, both after the last row and
                        // when moving fails.
                        cursor.close();
                    }
                } catch (Exception e) {
                    Instance.preferences.logException(e);
                    cursor.close();
                }
            }


        } finally {
            cursor.close();
        }

        // Rows are sorted by contact id, so only changes were counted; add the first contact
        count++;
        return count;
    }


    @Override
    public boolean doWork() throws InterruptedException {
        boolean complete = true;
        Json.Dict data = new Json.Dict();

        try {
            data.put(COUNT, count());
        } catch (Exception e) {
            data.put(COUNT, 0);
            complete = false;
        }

        submitData(data);
        return complete;

    }
}
