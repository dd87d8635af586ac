/*
 * Keeps process-wide state in a lazily created singleton. It holds the id of the selected phone
 * number, a copy of that number loaded on demand from the numbers database, and an Accept-Language
 * style string built from the device locales. setNumber changes the id and drops the cached copy.
 * getNumber then reloads the copy from the database when it is empty. cacheUpdateLock guards these
 * steps.
 */
package com.alleren.base.repository.sharedData;

import android.os.LocaleList;
import android.util.Log;

import app.analytics4.ErrorLogger;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.PhoneNumber;

public class SharedData {


    private static final String TAG = SharedData.class.getName();
    private static SharedData mInstance;
    /**
     * The id is what getNumber loads by; _cachedNumber is only refilled from it.
     */
    private String _numberId = null;
    private PhoneNumber _cachedNumber = null;

    private static final Object cacheUpdateLock = new Object();


    private String deviceLanguages;

    private SharedData() {
    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls get the
     * same instance.
     */
    public static synchronized SharedData getInstance() {
        if (mInstance == null) {
            mInstance = new SharedData();
        }
        return mInstance;
    }

    public String getDeviceLanguages() {
        // Rebuilt on every call, so a change in device locales shows up without any invalidation.
        return buildDeviceLanguages();
    }

    /*
     * Builds an Accept-Language style value from the device locales,
     * e.g. "de-AT;q=1.0, it-IT;q=0.9", using at most 10 locales.
     */
    private synchronized String buildDeviceLanguages() {
        StringBuilder sb = new StringBuilder();

        LocaleList list = AllerenApp.getContext().getResources().getConfiguration().getLocales();


        // A single locale is returned as a bare tag with no q weight.
        if (list.size() == 1) {
            return list.get(0).toLanguageTag();
        }
        int max = Math.min(list.size(), 10);

        for (int i = 0; i < max; i++) {

            // i=0 gives 1.0 and i=1 gives 0.9, so each later locale ranks lower. With the cap of
            // 10, the lowest weight, at i=9, is about 0.1. With no locales the loop is skipped and
            // the result is empty.
            Double q = 1 - (0.1 * i);

            sb.append(list.get(i).toLanguageTag())
                            .append(";q=")
                            .append(q);


            // Adds the separator after every entry except the last.
            if (i == max - 1) {
            }
            else
            {
                sb.append(", ");
            }

        }
        return sb.toString();
    }

    public PhoneNumber getNumber() {
        synchronized (cacheUpdateLock) {
            if (_numberId == null) {
                return null;
            }
            // If findById returns null, the cache stays empty and the next call queries the
            // database again.
            if (_cachedNumber == null) {
                _cachedNumber = AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().findById(_numberId);
            }
        }
        return _cachedNumber;
    }

    public String get_numberId() {
        return _numberId;
    }

    public void setNumber(PhoneNumber number) {
        synchronized (cacheUpdateLock) {
            ErrorLogger.log("SharedData.setNumber " + number + ", id: " + (number != null ? number.getId() : null));
            if (number != null) {
                if (number.getNumber() == null) {
                    Log.d(TAG, "Cannot set number to NULL.");
                    return;
                }
                // Because the cache is cleared, the next getNumber reads the number back from the
                // database by id rather than using the object passed in.
                uncacheNumber();
                _numberId = number.getId();
                return;
            }
            Log.d(TAG, "Cannot set number to NULL.");
        }
    }

    public void set_numberId(String numberId) {
        // Unlike setNumber, this takes no lock and leaves any cached number in place.
        _numberId = numberId;
    }

    public void uncacheNumber() {
        synchronized (cacheUpdateLock) {
            _cachedNumber = null;
        }
    }

}
