/*
 * Base for background contact-data jobs: run reports the start, calls the subclass's doWork,
 * checks for cancellation and then reports completion. Subclasses read contact rows through
 * prepareDataCursor and hand results to the callback with submitData. The start and data callbacks
 * run only while holding the callback's cancel lock, taken interruptibly, so they wait while
 * another thread holds it; the completion callback is posted to AndroidUtil.handler instead.
 */
package cz.dorvezo.libsoftphone.internal.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.concurrent.locks.Lock;

public abstract class ContactsDataCollectionWork implements Runnable {
    private static final Log LOG = new Log(ContactsDataCollectionWork.class);
    private final Callback mCallback;

    public ContactsDataCollectionWork(
            @NonNull Callback callback) {
        mCallback = callback;
    }

    /**
     * Posting means onComplete runs on the handler's thread rather than the worker thread, and
     * without the cancel lock.
     */
    private void reportComplete(boolean success) {

        AndroidUtil.handler.post(() -> {
            mCallback.onComplete(ContactsDataCollectionWork.this, success);
        });
    }


    private void reportStart() throws InterruptedException {
        mCallback.getCancelLock().lockInterruptibly();
        try {
            mCallback.onStarted(this);
        } finally {
            mCallback.getCancelLock().unlock();
        }
    }


    /**
     * Only reads the interrupt flag without clearing it, and returns true so it can sit in a loop
     * condition.
     */
    protected boolean ensureActive() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException("Work is cancelled : " + this);
        }
        return true;
    }

    @NonNull
    public Context getContext() {
        return AndroidUtil.getApplicationContext();
    }


    @Nullable
    protected Cursor prepareDataCursor(ContentResolver resolver, @Nullable String[] projection) {
        String[] mimeTypes = new String[]{ // NOSONAR
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,         //  0
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,      //  1
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,       //  2
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,         //  3
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,  //  4
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,//  5
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,//6
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,         //  7
                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,         //  8
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,          //  9
                ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE,    //  10

        };

        // Builds "mimetype = ? OR mimetype = ? ...", whose placeholders are bound in order to the
        // entries of mimeTypes passed as selection arguments.
        StringBuilder whereClauseBuilder = new StringBuilder(ContactsContract.CommonDataKinds.Phone.MIMETYPE).append(" = ?");
        for (int i = 1; i < mimeTypes.length; i++) {
            whereClauseBuilder.append(" OR ").append(ContactsContract.CommonDataKinds.Phone.MIMETYPE).append(" = ?");
        }

        whereClauseBuilder.append(" OR ").append(ContactsContract.CommonDataKinds.Phone.MIMETYPE).append(" = ?");

        String whereClause = whereClauseBuilder.toString();
        // Ascending contact id keeps each contact's rows adjacent, which ContactsCount depends on.
        String sortOrder = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " ASC";
        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, whereClause, mimeTypes, sortOrder);
    }


    public abstract boolean doWork() throws InterruptedException;

    @Override
    public void run() {
        try {
            reportStart();
            boolean complete = doWork();
            // A cancel arriving during doWork makes this throw, so no completion is reported.
            ensureActive();
            reportComplete(complete);
        } catch (InterruptedException e) {
            LOG.info("Contacts data collection work cancelled : " + e.getMessage());
        } catch (Exception ex) {
            LOG.error("Exception while contacts data collection work : " + ex.getMessage());
            reportComplete(false);
        }
    }


    /**
     * Blocks until the cancel lock is free; an interrupt while waiting throws and the data is not
     * delivered.
     */
    protected void submitData(Object data) throws InterruptedException {
        mCallback.getCancelLock().lockInterruptibly();
        try {
            mCallback.onDataCollected(this, data);
        } finally {
            mCallback.getCancelLock().unlock();
        }
    }

    public interface Callback {
        void onComplete(ContactsDataCollectionWork work, boolean success);

        void onStarted(ContactsDataCollectionWork work);

        void onDataCollected(ContactsDataCollectionWork work, Object data);

        @NonNull
        Lock getCancelLock();
    }

}
