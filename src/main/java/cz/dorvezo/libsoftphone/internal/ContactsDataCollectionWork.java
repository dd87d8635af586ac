/*
 * Runs one contacts-reading job on a worker thread and reports its lifecycle to a Callback. run
 * calls onStarted while holding the callback's cancel lock, then runs the subclass's doWork,
 * checks for interruption, and posts onComplete to AndroidUtil.handler. Subclasses poll
 * ensureActive in their loops and hand results over with submitData, which also takes the cancel
 * lock, so whoever holds that lock can hold back callbacks while it cancels. Helpers read a
 * contact's large photo or thumbnail and open a Data cursor filtered by mime type and sorted by
 * contact id.
 */
package cz.dorvezo.libsoftphone.internal;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;

/**
 * Base class for contacts data collection work.
 *
 * @hide
 */
abstract class ContactsDataCollectionWork implements Runnable
{
    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
    private final static Log LOG = new Log(ContactsDataCollectionWork.class);

    /**
     * Receives all progress reports; its cancel lock guards onStarted and onDataCollected but not
     * onComplete, which is posted to a handler instead.
     */
    private final Callback mCallback;

    interface Callback
    {
        /**
         * Prepares data view model from loaded data.
         *
         * @param dataCollectionWork the work used to load data
         * @param data loaded data from {@link Cursor}
         */
        void onDataCollected(ContactsDataCollectionWork dataCollectionWork, Object data);

        void onComplete(ContactsDataCollectionWork work, boolean isSuccessful);

        void onStarted(ContactsDataCollectionWork work);

        /**
         * reportStart and submitData acquire this lock interruptibly, so an interrupt that arrives
         * while waiting for it becomes a cancellation.
         */
        @NonNull Lock getCancelLock();
    }

    public ContactsDataCollectionWork(@NonNull Callback callback)
    {
        mCallback = callback;
    }

    /**
     * @return The do work implementation for populating work result.
     */
    @WorkerThread
    public abstract boolean doWork();

    @Override
    @WorkerThread
    public void run()
    {
        // An interruption raised by reportStart, or thrown unchecked from doWork through
        // ensureActive or submitData, lands in the InterruptedException branch, and no onComplete
        // is posted; any other exception reports completion as failed.
        try
        {
            reportStart();
            boolean isSuccessful = doWork();
            // Checked after doWork so that a job interrupted during its last step is treated as
            // cancelled rather than reporting a result.
            ensureActive();
            reportComplete(isSuccessful);
        }
        catch (InterruptedException e)
        {
            LOG.info("Contacts data collection work cancelled : " + e.getMessage());
        }
        catch (Exception e)
        {
            LOG.error("Exception while contacts data collection work : " + e.getMessage());
            reportComplete(false);
        }
    }

    /**
     * Ensures current work is not cancelled.
     *
     * @return true, if current thread is not interrupted
     * @throws InterruptedException if current thread is interrupted.
     */
    @WorkerThread
    protected boolean ensureActive()
    {
        // isInterrupted does not clear the flag, so later checks on the same thread still see the
        // cancellation.
        if (Thread.currentThread().isInterrupted())
            throw sneakyThrow(new InterruptedException("Work is cancelled : " + this));
        return true;
    }

    protected void submitData(Object data)
    {
        try
        {
            // lockInterruptibly lets a pending cancel interrupt the wait; the InterruptedException
            // is rethrown unchecked, so callers need no throws clause and run still catches it.
            mCallback.getCancelLock().lockInterruptibly();
            try
            {
                mCallback.onDataCollected(this, data);
            }
            finally
            {
                mCallback.getCancelLock().unlock();
            }
        }
        catch (InterruptedException e)
        {
            throw sneakyThrow(e);
        }
    }

    @WorkerThread
    protected @Nullable
    byte[] getLargePhoto(@NonNull ContentResolver resolver, long contactId)
    {
        // Try-with-resources closes both streams. A null input stream, meaning no display photo,
        // yields null, as does any read error.
        try (InputStream inputStream = getLargePhotoInputStream(resolver, contactId);
             ByteArrayOutputStream stream = new ByteArrayOutputStream())
        {
            if (inputStream == null)
            {
                return null;
            }
            //Use custom buffered size to extract whole image.
            int bufferSize = 4 * 1024; // 4KiB
            byte[] b = new byte[bufferSize];
            int read;
            // Copies in 4 KiB chunks until read returns -1; for example, a 10 KiB photo takes
            // three reads of 4, 4 and 2 KiB.
            while ((read = inputStream.read(b, 0, bufferSize)) != -1)
            {
                stream.write(b, 0, read);
            }

            return stream.toByteArray();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    protected InputStream getLargePhotoInputStream(@NonNull ContentResolver resolver,
                                                   long contactId)
    {
        Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Appends the contact id and then the display-photo path to the Contacts URI, which points
        // at the full-size photo.
        Uri largePhotoUri = Uri.withAppendedPath(contactPhotoUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        try
        {
            AssetFileDescriptor avatarDescriptor = resolver.openAssetFileDescriptor(largePhotoUri, "r");
            // A missing photo shows up either as a null descriptor or as an IOException such as
            // FileNotFoundException; both give null.
            return avatarDescriptor != null ? avatarDescriptor.createInputStream() : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    protected @Nullable
    byte[] getThumbnailPhoto(@NonNull ContentResolver resolver, long contactId)
    {
        final Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        final Uri photoUri = Uri.withAppendedPath(contactPhotoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        // Queries the contact's photo directory for the PHOTO column only, so column 0 holds the
        // thumbnail blob; if there is no row, the result is null.
        try (Cursor cursor = resolver.query(photoUri, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null))
        {
            if (cursor == null)
                return null;

            try
            {
                if (cursor.moveToFirst())
                    return cursor.getBlob(0);
            }
            finally
            {
                cursor.close();
            }
        }
        catch (SecurityException se)
        {
            LOG.error("Failed to get thumbnail for : " + contactId);
        }
        return null;
    }

    protected Cursor prepareDataCursor(ContentResolver resolver,
                                       String[] projection)
    {
        final String[] mimeTypes = {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE,
        };

        StringBuilder where = new StringBuilder(ContactsContract.Data.MIMETYPE + " = ?");
        for (int i = 1; i <= mimeTypes.length; ++i)
        {
            where.append(" OR ")
                    .append(ContactsContract.Data.MIMETYPE)
                    .append(" = ?");
        }

        // Sorting by CONTACT_ID keeps all data rows of one contact together, so callers can detect
        // a new contact by a change in id.
        String sortOrder = ContactsContract.Data.CONTACT_ID + " ASC";

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, where.toString(), mimeTypes, sortOrder);
    }

    /**
     * Holds the cancel lock so onStarted cannot run at the same time as a cancel performed under
     * that lock.
     */
    private void reportStart() throws InterruptedException
    {
        mCallback.getCancelLock().lockInterruptibly();
        try
        {
            mCallback.onStarted(this);
        }
        finally
        {
            mCallback.getCancelLock().unlock();
        }
    }

    @NonNull
    public Context getContext()
    {
        return AndroidUtil.getApplicationContext();
    }

    private void reportComplete(final boolean isSuccessful)
    {
        // Posted rather than called directly, so onComplete runs on the handler's thread instead
        // of the worker, and outside the cancel lock.
        AndroidUtil.handler.post(() -> mCallback.onComplete(this, isSuccessful));
    }
}
