/*
 * Shows the conversations of one phone number as a list of distinct other parties, with buttons to
 * text or call from that number. onCreate binds the views, reads the number from the intent extras
 * and wires the button listeners. On first run it also starts a background sync that copies events
 * from the server into the local provider. LoadNumberConversationsTask queries the provider off
 * the UI thread and hands the cursor to the adapter; it runs at bind time and again whenever
 * onEventsChanged fires. Results from the contact screen come back through onActivityResult, which
 * either extends the number or calls another party.
 */
package com.alleren.base.activities.numbers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.packages.numbers.ChooseExtendPackage;
import com.alleren.base.adapters.ConversationsOverviewAdapter;
import com.alleren.base.helpers.AppRater;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.HistoryClickListener;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.History;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Toast;

public class ConversationsOverview extends BaseActivity {
    private final String TAG = ConversationsOverview.class.getName();
    /**
     * Request code for the contact screen opened by the SMS button; onActivityResult acts only on
     * results carrying this code.
     */
    public static final int CONVERSATIONCONTACT_CODE = 12736;
    private ListView _lvConversations;
    private Button _btnCall;
    private Button _btnSMS;
    private ConversationsOverviewAdapter _conversationsOverviewAdapter;
    /**
     * Counted down once when the event sync ends, either by the sync's finish handler or by the
     * sync thread's catch block.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    /**
     * Reloads the list whenever events change. Posting to the UI thread makes sure the AsyncTask
     * is started from the main thread, even if this callback arrives on another thread. The null
     * check skips the reload while no number is set.
     */
    @Override
    protected void onEventsChanged() {
        super.onEventsChanged();
        runOnUiThread(new Runnable() {
            public void run() {
                if (ConversationsOverview.this.getNumber() != null) {
                    AllerenApp.startTask(new LoadNumberConversationsTask(
                            ConversationsOverview.this, ConversationsOverview.this.getNumber().getNumber()));
                }
            }
        });
    }

    /**
     * Drops the adapter's cached contact matches and redraws, so rows are matched against the
     * address book again. Nothing happens until the first non-empty load has created the adapter.
     */
    @Override
    protected void onAddressBookContactsChanged() {
        super.onAddressBookContactsChanged();
        if (_conversationsOverviewAdapter != null) {
            _conversationsOverviewAdapter.clearKnownContacts();
            _conversationsOverviewAdapter.notifyDataSetChanged();
        }
    }

    private void displayNoNumberMessage(boolean show) {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
    }

    /**
     * Must run before bindData and bindListeners, which both use the button fields.
     * setCompoundDrawables draws each drawable at its own bounds, so the bounds set here are what
     * shrink the icons to 80% and shift them.
     */
    public void bindControls() {
        _lvConversations = (ListView) findViewById(R.id.conversationsOverview_lvConversations);
        _btnCall = (Button) findViewById(R.id.conversationsOverview_btnCall);
        _btnSMS = (Button) findViewById(R.id.conversationsOverview_btnSMS);

        Drawable smsdrawable = getResources().getDrawable(R.drawable.ic_action_white_action_sms);
        Drawable phonedrawable = getResources().getDrawable(R.drawable.ic_action_white_action_phone_start);

        // On 120 dpi screens the icon moves 5px left with no vertical shift; on other screens it
        // moves 10px left and 2px down. Example: a 48x48 icon on another density gets bounds (-10,
        // 2, 28, 40), since 48 * 0.8 = 38.4 truncates to 38, giving a 38x38 icon.
        if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120) {
            smsdrawable.setBounds(-5, 0, (int) (smsdrawable.getIntrinsicWidth() * 0.8) - 5, (int) (smsdrawable.getIntrinsicHeight() * 0.8));
            phonedrawable.setBounds(-5, 0, (int) (phonedrawable.getIntrinsicWidth() * 0.8) - 5, (int) (phonedrawable.getIntrinsicHeight() * 0.8));
        } else {
            smsdrawable.setBounds(-10, 2, (int) (smsdrawable.getIntrinsicWidth() * 0.8) - 10, (int) (smsdrawable.getIntrinsicHeight() * 0.8) + 2);
            phonedrawable.setBounds(-10, 2, (int) (phonedrawable.getIntrinsicWidth() * 0.8) - 10, (int) (phonedrawable.getIntrinsicHeight() * 0.8) + 2);
        }

        // getDrawable returns the wrapped icon itself, so the button shows that icon with the
        // bounds set above, not a scaled copy.
        ScaleDrawable smssd = new ScaleDrawable(smsdrawable, 0, _btnSMS.getHeight(), _btnSMS.getHeight());
        _btnSMS.setCompoundDrawables(smssd.getDrawable(), null, null, null);

        ScaleDrawable phonesd = new ScaleDrawable(phonedrawable, 0, _btnSMS.getHeight(), _btnSMS.getHeight());
        _btnCall.setCompoundDrawables(phonesd.getDrawable(), null, null, null);
    }

    /**
     * Resolves the phone number this screen shows. A number that is already set wins; otherwise
     * the XTRAS_NUMBER extra is used, which may hold a PhoneNumber or a plain String. Any other
     * type, or a number still null afterwards, sends the user home.
     */
    public void bindData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras the error is reported and nothing else here runs, so no load task starts.
        if (bundle == null) {
            AllerenApp.handleError("XXX", "Phone-number not set.", ConversationsOverview.this);
        } else {
            if (getNumber() == null) {
                Object number = bundle.get("XTRAS_NUMBER");

                if (number instanceof PhoneNumber) {
                    setNumber((PhoneNumber) number);
                } else if (number instanceof String) {
                    setNumber(bundle.getString("XTRAS_NUMBER"));
                } else {
                    AllerenApp.handleError("Could not set the number");
                    GoTo.Home();
                    return;
                }
            }

            PhoneNumber number = getNumber();
            if (number == null) {
                GoTo.Home();
            } else {
                // A missing country counts as empty, which hides the SMS button.
                String numCountry = number.getCountry();
                if (numCountry == null){
                    numCountry = "";
                }

                // Texting is offered only when the country is GB, UK, US or CA, compared
                // case-insensitively. For any other country the SMS button is removed, and the
                // call button is realigned to the parent's right edge.
                if (numCountry.equalsIgnoreCase("GB") || numCountry.equalsIgnoreCase("UK") || numCountry.equalsIgnoreCase("US") || numCountry.equalsIgnoreCase("CA")) {
                    _btnSMS.setVisibility(View.VISIBLE);
                } else {
                    _btnSMS.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _btnCall.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.LEFT_OF, 0); //remove rule
                    _btnCall.setLayoutParams(params); //causes layout update
                }

                // When the caller passes XTRAS_ACTION "sidemenu", the side menu opens 500 ms after
                // binding rather than immediately.
                if (bundle.getString("XTRAS_ACTION") != null && bundle.getString("XTRAS_ACTION").equalsIgnoreCase("sidemenu")) {
                    Runnable r = new Runnable() {
                        public void run() {
                            showSideMenu();
                        }
                    };

                    Handler h = new Handler();
                    h.postDelayed(r, 500);
                }

                // Initial load of the conversation list for this number.
                AllerenApp.startTask(new LoadNumberConversationsTask(this, number.getNumber()));
            }
        }
    }

    /**
     * Both buttons read the number through getNumber at click time. When that number is inactive
     * they show a toast instead of acting.
     */
    public void bindListeners() {
        _btnSMS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhoneNumber number = getNumber();
                if (!number.isActive()) {
                    Toast.makeText(ConversationsOverview.this, "Your number has expired.", Toast.LENGTH_LONG).show();
                } else {
                    // The null extra is cast to String so that Java picks the String overload of
                    // putExtra. The contact screen opens modally, and its result returns under
                    // CONVERSATIONCONTACT_CODE.
                    ConversationsOverview.this.startActivityForResult(new Intent(ConversationsOverview.this, ConversationsContact.class)
                            .putExtra("XTRAS_NUMBER", ConversationsOverview.this.getNumber()).putExtra("XTRAS_MODAL", true)
                            .putExtra("XTRAS_OTHER_NUMBER", (String) null), CONVERSATIONCONTACT_CODE);
                }
            }
        });

        _btnCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhoneNumber number = getNumber();
                if (!number.isActive()) {
                    Toast.makeText(ConversationsOverview.this, "Your number has expired.", Toast.LENGTH_LONG).show();
                } else {
                    ConversationsOverview.this.gotoCallDialpad();
                }
            }
        });
    }

    /**
     * Controls are bound before data and listeners because both of those steps read the button
     * fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations_overview);
        bindControls();
        bindData();
        bindListeners();

        useCustomActionBar();

        // The event sync runs only while the syncedAccount setting is false. The sync's finish
        // handler sets it to true, so later launches skip both the dialog and the sync. The
        // progress dialog shows at once, and the sync thread starts 500 ms later from a Handler.
        if (!AllerenApp._settings.getBoolean("syncedAccount", false)) {
            final ProgressDialog dialog = ProgressDialog.show(this, "Synchronizing Account", "Loading your conversation history. Please wait.");

            Runnable r = new Runnable() {
                public void run() {
                    new SynchronizeEventsThread(ConversationsOverview.this, dialog).start();
                }
            };
            new Handler().postDelayed(r, 500);
        }

        // AppRater is told of the launch only while its didLaunch flag is unset.
        if (!AppRater.didLaunch) {
            AppRater.app_launched(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Inflates the navigation menu. The add-credit item is shown only when an account is loaded.
     * The extend item is wired only for numbers that are not subscriptions, and is visible only
     * while the number is active.
     */
    @Override
    public boolean onCreateOptionsMenu(final com.actionbarsherlock.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        getSupportMenuInflater().inflate(R.menu.navigation, menu);

        final Account acc = getAccount();

        if (acc != null) {
            MenuItem menuItem = menu.findItem(R.id.awnBtnAddCredit);
            menuItem.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menuItem.setVisible(true);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    GoTo.CreditsSelectMethod();
                    return false;
                }
            });

            final PhoneNumber number = getNumber();
            if (number != null && (!number.isSubscription())) {
                menuItem = menu.findItem(R.id.awnBtnExtend);
                menuItem.setVisible(number.isActive());

                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (number == null) {
                            return false;
                        }

                        // Extending needs a true status and an expiry still in the future,
                        // compared in epoch milliseconds; an expiresAt equal to now already counts
                        // as expired. A toast duration of 0 is LENGTH_SHORT.
                        if (!number.getStatus()) {
                            Toast.makeText(ConversationsOverview.this, "Number is no longer active.", 0).show();
                        } else if ((number.getExpiresAt() - System.currentTimeMillis()) <= 0) {
                            Toast.makeText(ConversationsOverview.this, "Number has already expired.", 0).show();
                        } else {
                            // onActivityResult handles only CONVERSATIONCONTACT_CODE, so when the
                            // package chooser returns under 31017 this screen stays unchanged.
                            startActivityForResult(new Intent(ConversationsOverview.this, ChooseExtendPackage.class)
                                    .putExtra("XTRAS_NUMBER", number).putExtra("XTRAS_MODAL", true), 31017);
                        }

                        return false;
                    }
                });
            }
        }

        return true;
    }

    /**
     * Only results with RESULT_OK from the contact screen are acted on. GoTo is given this
     * activity as its context before it navigates.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONVERSATIONCONTACT_CODE:
                    GoTo.setCtx(this);

                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                        // When XTRAS_ACTION is missing, getInt returns 0, which matches neither
                        // action.
                        int action = bundle.getInt("XTRAS_ACTION");

                        // 1: extend the number, 2: call the other number
                        if (action == 1) {
                            GoTo.gotoBuyNumberExtensionPackageStart(getNumber());
                        } else if (action == 2) {
                            String otherNumber = bundle.getString("XTRAS_OTHER_NUMBER");
                            makeCall(otherNumber);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Queries the distinct other parties for one number off the UI thread and installs the
     * resulting cursor in the list. The first non-empty result creates the adapter and the click
     * and long-click listeners. Later results are swapped in, and the cursor handed back by
     * swapCursor is closed here if it is still open.
     */
    private class LoadNumberConversationsTask extends AsyncTask<String, Void, Cursor> {
        private Context _ctx;
        private String _number;

        public LoadNumberConversationsTask(Context ctx, String number) {
            this._ctx = ctx;
            this._number = number;
        }


        /**
         * The params passed to execute are ignored; the number comes from the constructor.
         */
        protected Cursor doInBackground(String... params) {
            Cursor cursor = DataProvider.Events.findDistinctByOtherNumber(_ctx, _number);
            return cursor;
        }

        @Override
        protected void onPostExecute(final Cursor result) {
            // A null cursor is reported to Crittercism and leaves the list as it was.
            if (result == null) {
                Crittercism.logHandledException(new Exception("Failed to load Events"));
            } else {
                // On an empty result the empty-state view is shown. An existing adapter takes the
                // empty cursor and its old one is closed; without an adapter the cursor is closed.
                if (result.getCount() == 0) {
                    findViewById(R.id.conversationsOverview_loConversationsEmpty).setVisibility(View.VISIBLE);
                    if (ConversationsOverview.this._conversationsOverviewAdapter == null) {
                        result.close();
                    } else {
                        Cursor oldCursor = ConversationsOverview.this._conversationsOverviewAdapter.swapCursor(result);
                        if ((oldCursor != null) && (!oldCursor.isClosed())) {
                            oldCursor.close();
                        }
                    }
                } else {
                    findViewById(R.id.conversationsOverview_loConversationsEmpty).setVisibility(View.GONE);

                    if (ConversationsOverview.this._conversationsOverviewAdapter == null) {
                        ConversationsOverview.this._conversationsOverviewAdapter = new ConversationsOverviewAdapter(_ctx, result);
                        ConversationsOverview.this._lvConversations.setAdapter(ConversationsOverview.this._conversationsOverviewAdapter);

                        // The cast holds because every creation of this task passes this activity
                        // as its context. Both listeners share the same activity and adapter.
                        ConversationsOverview.this._lvConversations.setOnItemLongClickListener(new HistoryClickListener(
                                (ConversationsOverview) _ctx, ConversationsOverview.this._conversationsOverviewAdapter));
                        ConversationsOverview.this._lvConversations.setOnItemClickListener(new HistoryClickListener(
                                (ConversationsOverview) _ctx, ConversationsOverview.this._conversationsOverviewAdapter));
                    } else {
                        Cursor oldCursor = ConversationsOverview.this._conversationsOverviewAdapter.swapCursor(result);
                        if ((oldCursor != null) && (!oldCursor.isClosed())) {
                            oldCursor.close();
                        }
                    }
                }
            }

        }
    }


    /**
     * Asks the server for free numbers on its own thread and caches the first one in NoNumber's
     * static fields, together with the time it arrived. An empty list or an unsuccessful response
     * leaves the cache untouched. Error callbacks do nothing, and thrown exceptions go to
     * Crittercism.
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

    /**
     * Fetches events from the server, starting from the latest stored event's timestamp, and
     * bulk-inserts them into the provider. The progress dialog is always dismissed and the latch
     * counted down. The finish handler does this after the request completes, or the catch block
     * does it if setting up the request throws.
     */
    public class SynchronizeEventsThread
            extends Thread {
        private final Context _context;
        private final ProgressDialog _dialog;

        public SynchronizeEventsThread(Context context, ProgressDialog dialog) {
            this._context = context;
            this._dialog = dialog;
        }

        @Override
        public void run() {

            try {

                SyncRestHelper.FinishHandler onFinish = new SyncRestHelper.FinishHandler() {
                    @Override
                    public void onTaskFinish(boolean status, String result, SyncRestHelper task) {
                        try {
                            Log.d(ConversationsOverview.this.TAG, "OnFinish Synchronizing Events");
                            AllerenApp._settings.edit().putBoolean("syncedAccount", true).commit();
                            GoTo.setSynced(true);
                        } catch (Exception ex) {
                            Crittercism.logHandledException(ex);
                        } finally {
                            AllerenApp.dismissDialog(SynchronizeEventsThread.this._dialog);
                            countDownLatch.countDown();
                        }
                    }

                };

                final SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler() {
                    public void onSuccess(String result) {
                        Log.i(TAG, "Received: Events.");

                        ListItemResponse<History> historyResponse = JSON.parseObject(result, new TypeReference<ListItemResponse<History>>() {
                        });
                        // A response flagged unsuccessful is only logged, and nothing is inserted.
                        if (!historyResponse.isSuccess()) {
                            Log.e(TAG, "Failed to load events.");
                        } else {
                            List<History> histories = historyResponse.getData();
                            // When events arrived, the empty-state view is hidden on the UI thread
                            // before the events are inserted.
                            if (histories.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.conversationsOverview_loConversationsEmpty).setVisibility(View.GONE);
                                    }
                                });
                            }

                            DataProvider.Events.bulkInsert(SynchronizeEventsThread.this._context, histories, true);

                            Log.i(TAG, "Synchronized events successfully.");
                        }
                    }
                };
                Log.i(TAG, "Enter: Synchronizing events.");

                // The newest local event bounds the request. With no event stored the URL ends in
                // /events; a latest timestamp of 1000 gives /events/1000.
                History latestEvent = DataProvider.Events.findLatest(_context);

                new SyncRestHelper(this._context).from(AllerenApp.getApi() + "/events"
                        + (latestEvent == null ? "" : new StringBuilder("/").append(latestEvent.getTimestamp()).toString()))
                        .withMethod(SyncRestHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(successHandler)
                        .onFinish(onFinish)
                        .execute();

                Log.i(TAG, "Exit: Synchronizing events.");
            } catch (Exception ex) {
                Log.d(TAG, "ERROR SYNCHRONIZING " + ex.getMessage());
                Crittercism.logHandledException(ex);
                AllerenApp.dismissDialog(_dialog);
                countDownLatch.countDown();
            }

        }
    }
}
