package cz.dorvezo.libsoftphone.internal;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.libsoftphone.Instance;

class ContactsCount extends ContactsDataCollectionWork
{
    public static final String COUNT = "count";

    /**
     * Create work instance to read CONTACT_ID of all contacts and calculate
     * unique ids.
     * Deliver count of contact after calculation to {@link Callback#onDataCollected(ContactsDataCollectionWork, Object)}
     * {@link Callback#onDataCollected(ContactsDataCollectionWork, Object)} parameter is a JSON data with key
     * {@link #COUNT}, and value is the number of contacts.
     *
     * @param listener {@link Callback} listener to deliver work state.
     */
    public ContactsCount(@NonNull Callback listener)
    {
        super(listener);
    }

    /**
     * Return count of contact
     *
     * @return total contact count
     *
     * @throws InterruptedException in case if invoking thread was interrupted.
     */
    private long count()
    {
        ContentResolver resolver = AndroidUtil.getContext().getContentResolver();
        if (resolver == null)
        {
            return 0;
        }
        // Rows come sorted by CONTACT_ID ascending, so each contact's data rows are next to each
        // other. Counting changes of id therefore counts distinct contacts.
        Cursor dataCursor = prepareDataCursor(resolver, null);
        if (dataCursor == null)
        {
            return 0;
        }

        try
        {
            // An empty or failing cursor is closed, and the isClosed check below turns that into a
            // count of 0.
            if (!dataCursor.moveToFirst())
                dataCursor.close();
        }
        catch (Exception e)
        {
            dataCursor.close();
        }

        if (dataCursor.isClosed())
            return 0;

        int contactId_idx = dataCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
        long contactCount = 0;
        // The first id seeds the comparison, so the first contact is only counted by the final
        // increment after the loop.
        long lastContactId = dataCursor.getLong(contactId_idx);
        try
        {
            // ensureActive throws on interrupt, so a cancelled count stops early and does not
            // submit a result.
            while (!dataCursor.isClosed() && ensureActive())
            {
                long contactId = dataCursor.getLong(contactId_idx);

                if (contactId != lastContactId)
                {
                    contactCount++;
                    lastContactId = contactId;
                }

                try
                {
                    if (!dataCursor.moveToNext())
                        dataCursor.close();
                }
                catch (Exception e)
                {
                    Instance.preferences.logException(e);
                    dataCursor.close();
                }
            }
        }
        finally
        {
            // Make sure the cursor is closed in the event of an exception
            dataCursor.close();
        }

        // Handle last element in cursor.
        contactCount++;

        return contactCount;
    }

    @Override
    public boolean doWork()
    {
        Json.Dict countData = new Json.Dict();
        boolean isSuccessful = true;
        try
        {
            // On any failure the count is still submitted as 0, but the work reports that it did
            // not succeed.
            countData.put(COUNT, count());
        }
        catch (Exception e)
        {
            isSuccessful = false;
            countData.put(COUNT, 0);
        }
        submitData(countData);
        return isSuccessful;
    }
}
