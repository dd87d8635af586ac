/*
 * Activity that keeps the side menu locked open and may fetch a free number offer. On create it
 * counts the active numbers in the provider. If there are none and no free number is cached, it
 * starts CheckFreeNumbersThread. The cached free number and its fetch time live in static fields
 * that ConversationsOverview's thread also writes, and a newly fetched number triggers
 * onPhonesChanged on the UI thread.
 */
package com.alleren.base.activities.numbers;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.providers.DataProvider;

import java.util.List;

public class NoNumber extends BaseActivity {

    /**
     * First free number returned by the server, or null until one has been fetched. It is static,
     * so it is shared across instances and with ConversationsOverview.
     */
    public static FreeNumber _freeNumber;
    /**
     * Epoch milliseconds at which _freeNumber was last set.
     */
    public static long freeNumberTimestamp;

    public NoNumber() {
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_number);

        Cursor cursor = DataProvider.Numbers.findActiveNumbers(this);
        // The cursor is only counted and is closed right after. A cached free number suppresses
        // the request even when no number is active.
        if (cursor.getCount() == 0 && _freeNumber == null) {
            //check for new free number
            new CheckFreeNumbersThread(this).start();
        }
        cursor.close();

        ActionBar _actionBar = getSupportActionBar();
        if (_actionBar != null) {
            _actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_HOME_AS_UP);
        }

        lockSideMenuOpen();
    }



    /**
     * Sends the same request as ConversationsOverview's thread. After caching a number it also
     * calls this activity's onPhonesChanged on the UI thread. Error callbacks do nothing, and
     * exceptions go to Crittercism.
     */
    public class CheckFreeNumbersThread extends Thread {
        private final Context _context;

        public CheckFreeNumbersThread(Context ctx) {
            this._context = ctx;
        }

        @Override
        public void run() {
            try {
                SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler() {
                    public void onSuccess(String result) {
                        ListItemResponse<FreeNumber> response = JSON.parseObject(result, new TypeReference<ListItemResponse<FreeNumber>>() {
                        });
                        if (response.isSuccess()) {
                            List<FreeNumber> numbers = response.getData();
                            if (numbers.size() != 0) {
                                NoNumber._freeNumber = numbers.get(0);
                                NoNumber.freeNumberTimestamp = System.currentTimeMillis();

                                Log.d(getClass().getName(),  "GOT FREE NUMBER " + NoNumber._freeNumber.getNumber());
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        NoNumber.this.onPhonesChanged();
                                    }
                                });
                            }
                        }
                    }
                };
                SyncRestHelper.ErrorHandler errorHandler = new SyncRestHelper.ErrorHandler() {
                    public void onError(String result) {
                    }
                };
                new SyncRestHelper(this._context).from(AllerenApp.getApi() + "/phones/test")
                        .withMethod(SyncRestHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(successHandler)
                        .onError(errorHandler)
                        .execute();
            } catch (Exception ex) {
                Crittercism.logHandledException(ex);
            }
        }
    }
}
