/*
 * Shows one interview event and lets the user join it, pay for it, leave it, earn entries, hear or
 * share recordings and add it to a calendar. onCreate looks up the views, reads the Interview
 * passed in the "XTRAS_OBJECT" extra, swaps it for the stored subscription when one exists, and
 * wires up the list adapter and buttons. Joining runs from the event button through an optional
 * fundraiser form and a price check, then either starts an in-app purchase or POSTs and stores the
 * returned subscription; leaving sends a DELETE and removes it. Every step reads and replaces
 * currentInterview, and a one-second handler loop keeps the countdown or status header current
 * between onResume and onPause.
 */
package com.alleren.base.activities.interviews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.InterviewDetailsListAdapter;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Interview;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.services.DataService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.holoeverywhere.app.ProgressDialog;

/**
 * Builds on PurchaseActivity for getAccount, the _purchaseDialog field, closePurchaseDialog, the
 * in-app purchase and tracking calls, and the onInterviewsChanged callback overridden below.
 */
public class InterviewDetails extends PurchaseActivity {
    public static int DETAILS_ACTIVITY_CODE = 44842;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options;
    protected AnimateDisplayListener displayListener = new AnimateDisplayListener();
    private RelativeLayout ivDetailsFrameLayout;
    private ImageView ivBanner;
    private ImageView ivWinner;
    private Button btnEntries;
    private Button btnEvent;
    private ListView lvDetails;
    private LinearLayout loCountdown;
    private LinearLayout loListHeader;
    private TextView tvHeader;
    private ProgressBar pbLoading;

    private InterviewDetailsListAdapter _adapter;
    /**
     * Address details returned by the fundraiser form; null means none were given. When set, they
     * are sent with the join request.
     */
    private Map fundraiserUserInfo;

    private TextView tvInterviews;
    private TextView tvEntries;
    private TextView tvCost;

    /**
     * The event on screen; once the user has joined, getInterview() is non-null, and that is the
     * test this class uses for "already joined".
     */
    private Interview currentInterview;

    /**
     * Set when leaving starts so that onInterviewsChanged does not show the "no longer subscribed"
     * toast and finish while the DELETE runs; nothing here resets it, even if the request fails.
     */
    private boolean isUnsubscribing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_details);

        // bindControls must run before bindData, which sets the winner badge, list adapter, join
        // button and header through the views looked up here.
        bindControls();

        //Extract interview details and bind to information
        bindData();

        bindListeners();

        // Reads currentInterview, so it runs after bindData has set it.
        updateBottomFields();

    }

    @Override
    protected void onInterviewsChanged()
    {
        //Find the subscription for this interview and refresh the current interview object + layout
        Interview existing = DataProvider.Interviews.findSubscription(this, currentInterview.getInterview() == null?currentInterview.getId():currentInterview.getInterview());

        if(existing != null){
            currentInterview = existing;

            //Let adapter know that current interview has changed
            _adapter.updateInterview(currentInterview);

            updateBottomFields();

            if(currentInterview.isWinner()) {
                ivWinner.setVisibility(View.VISIBLE);
            } else {
                ivWinner.setVisibility(View.INVISIBLE);
            }
        } else {
            // No stored subscription while this screen showed a joined event means it was removed,
            // so the screen closes; during our own unsubscribe the flag suppresses this.
            if(currentInterview.getInterview() != null && !isUnsubscribing) {
                Toast.makeText(this, "You are no longer subscribed to this event.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Map in the fundraiser result's "XTRAS_OBJECT" means the form was filled in, so the
        // join continues with it and returns early, skipping the refresh below.
        if (requestCode == InterviewFundraiser.INTERVIEW_FUNDRAISER_CODE) {
            if (data != null) {
                Bundle extras = data.getExtras();

                if (extras != null) {
                    fundraiserUserInfo = (Map) extras.get("XTRAS_OBJECT");

                    if (fundraiserUserInfo != null) {
                        requestJoinEvent();
                        return;
                    }
                }
            }

            // Any other fundraiser outcome, such as a cancelled form or no data, drops the info
            // and re-enables the join button that was disabled on click.
            fundraiserUserInfo = null;
            btnEvent.setEnabled(true);
        }
        else
        {
            super.onActivityResult(requestCode,resultCode,data);
        }

        // Also reached after the recordings and entries screens return, so the layout reflects any
        // change to the stored subscription.
        onInterviewsChanged();
    }

    private void bindData()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without a bundle or an interview extra the screen closes, because the rest of the method
        // needs currentInterview.
        if (bundle == null) {
            finish();
            return;
        }

        currentInterview = (Interview)bundle.get("XTRAS_OBJECT");
        if(currentInterview == null)
        {
            finish();
            return;
        }

        //On post purchase, this object will not have interview id subscription
        //Therefore we will update current interview.
        if(currentInterview.getInterview() == null)
        {
            Interview existing = DataProvider.Interviews.findSubscription(this, currentInterview.getId());

            // With no stored copy yet, the object passed in stays in use.
            if(existing != null) {
                currentInterview = existing;
            }
        }

        //DISPLAY WINNER
        if(currentInterview.isWinner())
            ivWinner.setVisibility(View.VISIBLE);
        else
            ivWinner.setVisibility(View.INVISIBLE);

        //Configure image download options
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        //Set the title
        ActionBar _actionBar = getSupportActionBar();
        // The same title is also set on the custom action bar view inflated below.
        _actionBar.setTitle(currentInterview.getTitle());

        View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
        TextView tvTitle = (TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);
        tvTitle.setText(currentInterview.getTitle());
        View seperator = vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);

        // The separator id may be missing from the inflated layout, hence the null check.
        if(seperator != null)
            seperator.setVisibility(View.GONE);

        _actionBar.setCustomView(vActionBar);


        //Bind values to listview
        _adapter = new InterviewDetailsListAdapter(this, currentInterview);
        // The adapter builds its rows from currentInterview; later replacements reach it through
        // _adapter.updateInterview.
        lvDetails.setAdapter(_adapter);

        //Bind on item click listeners
        lvDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are matched by their visible text, ignoring case, so a row label changed in
                // the adapter no longer triggers its action here.
                InterviewDetailsListAdapter.SideMenuItem item = (InterviewDetailsListAdapter.SideMenuItem)lvDetails.getAdapter().getItem(position);

                if(item.type == InterviewDetailsListAdapter.TYPES.ITEM_TEXT) {


                    InterviewDetailsListAdapter.TextItem ti = (InterviewDetailsListAdapter.TextItem) item.item;

                    if(ti._text.equalsIgnoreCase("Listen To Call Recordings")) {

                        Log.d(InterviewDetails.class.getName(), "GOTO RECORDINGS");
                        // Opens the recordings screen as a modal; its result comes back through
                        // onActivityResult, which ends in onInterviewsChanged.
                        startActivityForResult(
                                new Intent(InterviewDetails.this, InterviewRecordings.class)
                                        .putExtra("XTRAS_OBJECT", currentInterview)
                                        .putExtra("XTRAS_MODAL", true),
                                InterviewRecordings.INTERVIEW_RECORDINGS_CODE
                        );
                    }
                    else if(ti._text.equalsIgnoreCase("Share Recording")) {

                        //Get public recording
                        Interview.Recording recording = (Interview.Recording) currentInterview.getRecordings().get(0);
                        // Shares the first recording's URL as plain text through the system
                        // chooser; the URL goes into both the intent data and the message body.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse(recording.getUrl()));
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Listen to my live interview with " + currentInterview.getTitle() + " on @AllerenApp\n" + recording.getUrl());
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                }
            }
        });

        //Already subscribed to this event
        if(currentInterview.getInterview() != null) {
            // Already joined: the button shows its selected "Joined!" state, and a later tap
            // offers to unsubscribe.
            btnEvent.setBackgroundResource(R.drawable.button_join_event_selected);
            btnEvent.setText("Joined!");
            btnEvent.setTextColor(getResources().getColor(R.color.white_smoke));

            //Alpha background elements.
            alphaBackgrounds();
        }

        // The handler is created here, so startRepeatingTask and stopRepeatingTask rely on
        // bindData having reached this point.
        listHeaderHandler = new Handler();
        updateListHeader();
        startRepeatingTask();
    }

    /**
     * Refreshes the header and then reposts itself one second later, so the countdown ticks until
     * stopRepeatingTask removes it.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            updateListHeader();
            listHeaderHandler.postDelayed(mStatusChecker, 1000);
        }
    };

    private Handler listHeaderHandler;
    void startRepeatingTask() {
        // The first run happens at once on the calling thread; the repost inside run keeps the
        // loop going.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        // Removes every pending post of the checker, which ends the loop.
        listHeaderHandler.removeCallbacks(mStatusChecker);
    }

    private void updateListHeader() {
        // getDate() is compared with the wall clock in milliseconds: a future start shows the
        // countdown, and a past one shows "live" or "ended" depending on isLive().
        if(currentInterview.getDate()> System.currentTimeMillis()) {
            loListHeader.setVisibility(View.GONE);
            loCountdown.setVisibility(View.VISIBLE);
            updateCountdown();
        } else {
            loCountdown.setVisibility(View.GONE);
            loListHeader.setVisibility(View.VISIBLE);
            if(currentInterview.isLive()){
                tvHeader.setText("This event is currently live!");
            } else {
                tvHeader.setText("This event has ended.");
            }
        }
    }

    private void updateCountdown() {

        // Splits the remaining milliseconds into days, hours, minutes and seconds, keeping only
        // the remainder after each step. For example, 90,061,000 ms left gives 1 day, 1 hour, 1
        // minute and 1 second. It is called only while the start lies in the future, so the
        // difference is positive.
        long difference = currentInterview.getDate() - System.currentTimeMillis();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long days = difference / daysInMilli;
        difference = difference % daysInMilli;

        long hours = difference / hoursInMilli;
        difference = difference % hoursInMilli;

        long minutes = difference / minutesInMilli;
        difference = difference % minutesInMilli;

        long seconds = difference / secondsInMilli;

        tvDays.setText(String.valueOf(days));
        tvHours.setText(String.valueOf(hours));
        tvMinutes.setText(String.valueOf(minutes));
        tvSeconds.setText(String.valueOf(seconds));
    }

    /**
     * Countdown digit fields; bindControls fills them from inside loCountdown.
     */
    private TextView tvDays, tvHours, tvMinutes, tvSeconds;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loads the banner the first time the window gains focus; once a drawable is set, later
        // focus changes skip the load.
        if(ivBanner.getDrawable() == null && currentInterview != null) {
            imageLoader.displayImage(currentInterview.getDetailImage(), ivBanner, options, displayListener);
        }
    }

    private void bindControls() {
        lvDetails = (ListView)findViewById(R.id.interviewDetails_lvDetails);
        ivBanner = (ImageView)findViewById(R.id.interviewDetails_ivBanner);
        ivWinner = (ImageView)findViewById(R.id.interviewDetails_ivWinner);
        btnEntries = (Button)findViewById(R.id.interviewDetails_btnEntries);
        btnEvent = (Button)findViewById(R.id.interviewDetails_btnEvent);
        pbLoading = (ProgressBar)findViewById(R.id.interviewDetails_pbLoading);

        loCountdown = (LinearLayout)findViewById(R.id.interviewDetails_loCountdown);
        // The countdown digits are looked up inside loCountdown, and the header text inside
        // loListHeader.
        tvDays = (TextView)loCountdown.findViewById(R.id.interviewCountdown_days);
        tvHours = (TextView)loCountdown.findViewById(R.id.interviewCountdown_hours);
        tvMinutes = (TextView)loCountdown.findViewById(R.id.interviewCountdown_minutes);
        tvSeconds = (TextView)loCountdown.findViewById(R.id.interviewCountdown_seconds);

        loListHeader = (LinearLayout)findViewById(R.id.interviewDetails_loListHeader);
        tvHeader = (TextView)loListHeader.findViewById(R.id.interviewDetails_tvHeader);

        ivDetailsFrameLayout = (RelativeLayout)findViewById(R.id.ivDetails_frameLayout);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Keeps the banner frame at least half the screen width tall, e.g. 540 px on a 1080 px
        // wide display, which gives a 2:1 area.
        ivDetailsFrameLayout.setMinimumHeight(metrics.widthPixels /2);

        tvEntries = (TextView)findViewById(R.id.interviewDetails_tvEntries);
        tvInterviews = (TextView)findViewById(R.id.interviewDetails_tvInterviews);
        tvCost = (TextView)findViewById(R.id.interviewDetails_tvCost);

        // The progress bar is kept in the banner's tag; AnimateDisplayListener reads it back and
        // hides it when the image arrives.
        ivBanner.setTag(pbLoading);

        alphaBackgrounds();
    }

    private void alphaBackgrounds() {
    }

    private void bindListeners() {

        btnEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An ended event cannot be joined or left from here; the dialog only informs.
                if(currentInterview.isEnded())
                {
                    AlertDialog ad = new AlertDialog.Builder(InterviewDetails.this)
                            .setTitle("Cannot join Event!")
                            .setMessage("This event has already passed! Check out our upcoming events!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
                else {

                    if(currentInterview.getInterview() == null) {

                        // Disabled to stop repeat taps during the join. It is re-enabled when the
                        // price dialog or fundraiser form is cancelled, when the request fails,
                        // when an in-app purchase is handed off, or on success.
                        btnEvent.setEnabled(false);

                        if (currentInterview.isFundraiser()) {
                            // Clears earlier form data, so a declined fundraiser joins without
                            // address details.
                            fundraiserUserInfo = null;
                            AlertDialog ad = new AlertDialog.Builder(InterviewDetails.this)
                                    .setTitle("Fundraiser")
                                    .setMessage(currentInterview.getFundraiserAlert())
                                    .setPositiveButton(currentInterview.getFundraiserPositiveButton(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent itFundraiser = new Intent(InterviewDetails.this, InterviewFundraiser.class)
                                                    .putExtra("XTRAS_OBJECT", currentInterview);

                                            // The form's result comes back in onActivityResult
                                            // under INTERVIEW_FUNDRAISER_CODE.
                                            startActivityForResult(itFundraiser, InterviewFundraiser.INTERVIEW_FUNDRAISER_CODE);
                                        }
                                    })
                                    .setNegativeButton(currentInterview.getFundraiserNegativeButton(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining the fundraiser still joins the event, only
                                            // without fundraiser info.
                                            requestJoinEvent();
                                        }
                                    })
                                    .show();
                        } else {
                            requestJoinEvent();
                        }
                    } else {

                        // Already joined: "YES" calls leaveEvent, and "NO" just closes the dialog
                        // with the button unchanged.
                        AlertDialog ad = new AlertDialog.Builder(InterviewDetails.this)
                                .setTitle("Unsubscribe")
                                .setMessage("Are you sure you want to unsubscribe from this event?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        leaveEvent();
                                    }
                                })
                                .setNegativeButton("NO", null)
                                .show();

                    }
                }
            }
        });

        btnEntries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries can be earned only for an event that has been joined and has not ended.
                if(currentInterview.getInterview() != null) {
                    if (currentInterview.isEnded()) {
                        Toast.makeText(InterviewDetails.this, "This event has ended!", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivityForResult(new Intent(InterviewDetails.this, InterviewEarnEntriesSelectMethod.class).putExtra("XTRAS_OBJECT", currentInterview).putExtra("XTRAS_MODAL", true), InterviewEarnEntriesSelectMethod.INTERVIEW_EARN_ENTRIES_METHOD_CODE);
                    }
                } else {
                    Toast.makeText(InterviewDetails.this, "Join the event first!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestJoinEvent() {

        Account acc = getAccount();

        // Only a paid event that the balance covers asks for confirmation before the deduction.
        // Free events and events the balance cannot cover go straight to joinEvent, which picks
        // the payment route. For example, price 5 with balance 10 shows the dialog, and price 5
        // with balance 2 skips it.
        if(currentInterview.getPrice() > 0 && acc.getBalance() >= currentInterview.getPrice())
        {
            AlertDialog ad = new AlertDialog.Builder(this)
                    .setTitle("Join Event")
                    .setMessage("To join this event we will deduct $" + currentInterview.getPrice() + " from your account balance.")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            joinEvent();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel re-enables the button that the click handler disabled.
                            btnEvent.setEnabled(true);
                        }
                    })
                    .show();
        }
        else
        {
            joinEvent();
        }
    }

    private void updateBottomFields() {
        tvEntries.setText(String.valueOf(currentInterview.getTickets()));
        tvInterviews.setText(String.valueOf(currentInterview.getSlots()));

        // A price of 0 shows "FREE"; any other price shows two decimals, e.g. 4.5 becomes "$4.50".
        if(currentInterview.getPrice() == 0){
            tvCost.setText("FREE");
        } else {
            tvCost.setText(String.format("$%.2f", currentInterview.getPrice()));
        }
    }

    /**
     * Static, so it keeps no reference to the activity; it fades in the loaded image and hides the
     * spinner stored in the view's tag.
     */
    private static class AnimateDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(loadedImage != null) {
                ImageView imageView = (ImageView)view;
                FadeInBitmapDisplayer.animate(imageView, 330);
                //Hide the progress bar stored in the image view's tag
                ((ProgressBar)imageView.getTag()).setVisibility(View.GONE);
            }

        }
    }

    private void leaveEvent() {

        isUnsubscribing = true;

        // _purchaseDialog is the parent's dialog field; closePurchaseDialog dismisses it on
        // success and on error.
        _purchaseDialog = ProgressDialog.show(this, "Unsubscribing", "Please wait while we unsubscribe you from the event!");

        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {

                Toast.makeText(InterviewDetails.this, "Unsubscribed from event.", Toast.LENGTH_SHORT).show();
                // Removes the local subscription, then lets the adapter clean up and closes the
                // screen.
                DataProvider.Interviews.delete(InterviewDetails.this, currentInterview);
                closePurchaseDialog();

                _adapter.onScreenExit();
                InterviewDetails.this.finish();
            }
        };

        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String result) {
                Toast.makeText(InterviewDetails.this, "Failed to unsubscribe. Try again later.", Toast.LENGTH_SHORT).show();
                closePurchaseDialog();
            }
        };

        // Sends a DELETE to the subscription path for this interview's id with the user's
        // credentials, run by AllerenApp.startTask.
        AsyncRestHelper helper = new AsyncRestHelper(this)
                .from(AllerenApp.getIvApi() + "/interviews/subscriptions/"+currentInterview.getId())
                .withCredentials()
                .withMethod(AsyncRestHelper.Method.DELETE)
                .onSuccess(successHandler)
                .onError(errorHandler);

        AllerenApp.startTask(helper);
    }

    private void joinEvent() {

        _purchaseDialog = ProgressDialog.show(this, "Joining Event", "Please wait while we add you to the event!");

        Account acc = getAccount();
        // For a paid event the balance cannot cover, the price maps to an in-app tier and a store
        // purchase starts; the button is re-enabled because that result arrives later. Otherwise,
        // free or covered by the balance, the join is saved directly with "ACCOUNT;" plus the
        // account id as the transaction id and a null order id, which saveTieredPackagePurchase
        // treats as the balance route.
        if(acc.getBalance() < currentInterview.getPrice() && currentInterview.getPrice() > 0){

            btnEvent.setEnabled(true);

            String inAppTier = getTierInAppforPrice(currentInterview.getPrice());
            buyTieredPackageFromPlayStore(inAppTier);

        } else {
            saveTieredPackagePurchase("ACCOUNT;"+acc.getId(), null, null, null, null);
        }

        // Starts loading the photo image with no listener, whichever payment route was taken.
        if(currentInterview.getPhotoImage() != null) {
            imageLoader.loadImage(currentInterview.getPhotoImage(), null);
        }
    }

    @Override
    protected void saveTieredPackagePurchase(final String transactionId, String orderId, final String signature, final String payload, String developerPayload) {

        // developerPayload carries the purchased package as JSON; its fields are read only on the
        // in-app route below.
        final TieredPackagePurchase tieredPackagePurchase = JSON.parseObject(developerPayload, TieredPackagePurchase.class);

        Log.d(getClass().getName(), "inSaveTieredPackagePurchase");

        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {

                // The reply wraps the subscribed Interview. It is tagged with the current account,
                // marked active, and stored by id, with an insert when new and an update
                // otherwise.
                SingleItemResponse<Interview> response = JSON.parseObject(result, new TypeReference<SingleItemResponse<Interview>>() {});
                Log.d(getClass().getName(), "success response");
                Log.d(getClass().getName(), result);

                final Interview interview = response.getData();
                Account acc = AllerenApp.getAccount();
                interview.setAcc(acc.getId());
                interview.setStatus(true);
                // Keeps only the digits of the subscription value, e.g. "ab-12 34" becomes "1234".
                interview.setTwilioCallerId(interview.getInterview().replaceAll("\\D+",""));

                Interview existing = DataProvider.Interviews.find(InterviewDetails.this, interview.getId());

                if(existing == null) {
                    DataProvider.Interviews.insert(InterviewDetails.this, interview);
                } else {
                    DataProvider.Interviews.update(InterviewDetails.this, interview);
                }

                interview.downloadCustomRingtone(true);


                DialogInterface.OnClickListener addCalendarSelectListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The calendar entry lasts one hour: the end is the start plus 3,600,000
                        // ms.
                        addToCalendar(interview.getTitle(), interview.getDate(), interview.getDate() + (60 * 60 * 1000));
                    }
                };

                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

                AlertDialog ad = new AlertDialog.Builder(InterviewDetails.this)
                        .setTitle("Calendar")
                        .setMessage("Would you like to add the event to your calendar?")
                        .setPositiveButton("Yes", addCalendarSelectListener)
                        .setNegativeButton("No.", clickListener)
                        .show();

                closePurchaseDialog();
                btnEvent.setEnabled(true);

                // The saved subscription replaces the screen's object, so getInterview() is now
                // non-null and the next button tap offers to unsubscribe.
                currentInterview = interview;
                //Let adapter know that current interview obj has been changed
                _adapter.updateInterview(currentInterview);

                btnEvent.setBackgroundResource(R.drawable.button_join_event_selected);
                btnEvent.setText("Joined!");
                btnEvent.setTextColor(getResources().getColor(R.color.white_smoke));

                //Alpha background elements.
                alphaBackgrounds();

                //Pause before calling sync
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Runs the account sync on its own thread half a second after the join is
                        // saved.
                        DataService.SynchronizeAccountsThread syncThread = new DataService.SynchronizeAccountsThread(InterviewDetails.this);
                        syncThread.start();
                    }
                }, 500);


            }
        };

        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String result) {
                Toast.makeText(InterviewDetails.this, "Failed to join event. Try again later.", Toast.LENGTH_SHORT).show();
                closePurchaseDialog();
                btnEvent.setEnabled(true);
            }
        };
        AsyncRestHelper helper =
                new AsyncRestHelper(this)
                        .from(AllerenApp.getIvApi() + "/interviews/subscriptions")
                        .withCredentials()
                        .withMethod(AsyncRestHelper.Method.POST)
                        .onSuccess(successHandler)
                        .onError(errorHandler);

        // A null order id marks the balance route from joinEvent, and the body then carries only
        // the interview id, the transaction id and any fundraiser info. With an order id, the
        // parsed package id goes into the order id slot along with the signature and payload, and
        // the purchase is tracked.
        if(orderId == null) {
            Log.d(getClass().getName(), "Bought interview from account balance");
            InterviewUserInfo userInfo = new InterviewUserInfo(currentInterview.getId(), transactionId, null, null, null, fundraiserUserInfo);
            helper.withObject(userInfo);
        } else {
            Log.d(getClass().getName(), "Bought interview from in-app purchase");
            InterviewUserInfo userInfo = new InterviewUserInfo(currentInterview.getId(), transactionId, tieredPackagePurchase.getId(), signature, payload, fundraiserUserInfo);
            helper.withObject(userInfo);

            trackPurchase(this.getApplicationContext(), transactionId, tieredPackagePurchase.getStoreId(), tieredPackagePurchase.getPName(), tieredPackagePurchase.getPPrice(), PurchaseActivity.PointOfSale.appstore, PurchaseActivity.ProductType.tieredCredits);
        }

        AllerenApp.startTask(helper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the header loop when the screen returns.
        startRepeatingTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop while the screen is hidden, and lets the adapter run its exit handling.
        stopRepeatingTask();
        _adapter.onScreenExit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly without calling super.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        if(item.getItemId() == android.R.id.home)
        {
            // The home button runs the adapter's exit handling before closing, as leaveEvent does.
            _adapter.onScreenExit();
            finish();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Request body for joining: the interview id, transaction id, order id, signature, payload and
     * optional fundraiser details, read through its getters. As an inner class, each instance is
     * tied to the activity.
     */
    public class InterviewUserInfo {

        public String getInterview() { return _interview; }
        private String _interview;

        public String getTransactionId() { return _transactionId; }
        private String _transactionId;

        public String getOrderId() { return _orderId; }
        private String _orderId;

        public String getSignature() { return _signature; }
        private String _signature;

        public String getPayload() { return _payload; }
        private String _payload;

        public fundraiserUserInfo getFundraiserUserInfo() { return _fundraiserUserInfo; }
        private fundraiserUserInfo _fundraiserUserInfo;

        public InterviewUserInfo(String interviewId, String transactionId, String orderId, String signature, String payload, Map<String, String> userInfo)
        {
            _interview = interviewId;

            // Address fields are copied from the form's map by the keys "firstName", "lastName",
            // "address", "city", "state", "zip" and "country"; with a null map the nested object
            // stays null.
            if(userInfo != null) {
                _fundraiserUserInfo = new fundraiserUserInfo(userInfo.get("firstName"), userInfo.get("lastName"), userInfo.get("address"), userInfo.get("city"), userInfo.get("state"), userInfo.get("zip"), userInfo.get("country"));
            }
            _transactionId = transactionId;
            _orderId = orderId;
            _signature = signature;
            _payload = payload;
        }

        /**
         * Holds the fundraiser name and address values, with getters only.
         */
        public class fundraiserUserInfo {

            private String firstName;
            private String lastName;
            private String address;
            private String city;
            private String state;
            private String zip;
            private String country;

            public fundraiserUserInfo(String fName, String lName, String address, String city, String state, String zip, String country) {
                firstName = fName;
                lastName = lName;
                this.address = address;
                this.city = city;
                this.state = state;
                this.zip = zip;
                this.country = country;
            }

            public String getFirstName() { return firstName; }

            public String getLastName() { return lastName; }

            public String getAddress() { return address; }

            public String getCity() { return city; }

            public String getState() { return state; }

            public String getZip() { return zip; }

            public String getCountry() { return country; }
        }
    }

    /**
     * Opens the system calendar insert screen pre-filled with the title and times instead of
     * writing the event itself. Any failure, such as no app handling the intent, is logged as a
     * handled exception and reported with a toast.
     */
    private void addToCalendar(String title, long start, long end) {
        try {

            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, title);


            // Setting the default time zone does not change the epoch value, so the begin and end
            // extras equal start and end.
            Calendar beginTime = Calendar.getInstance();
            beginTime.setTimeZone(TimeZone.getDefault());
            beginTime.setTimeInMillis(start);

            Calendar endTime = Calendar.getInstance();
            endTime.setTimeZone(TimeZone.getDefault());
            endTime.setTimeInMillis(end);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());
            startActivity(intent);

        } catch(Exception err) {

            Crittercism.logHandledException(err);
            Toast.makeText(this, "Could not add to your calendar.", Toast.LENGTH_SHORT).show();
        }
    }
}
