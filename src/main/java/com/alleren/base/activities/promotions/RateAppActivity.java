/*
 * Decides when to prompt the user to rate the app and shows that prompt as a dialog-like screen in
 * one of four modes. The static helpers keep their state in AllerenApp.instance._settings.
 * onAppLaunched counts launches, and shouldShowRateApp compares that count with thresholds from
 * SharedData. startRateApp resets the count and launches this activity for a result, passing the
 * mode's ordinal in XTRAS_ACTION. onCreate reads the mode back and calls one viewAs method, which
 * shows its layout and rewires the three shared buttons. Every button listener ends with setResult
 * and finish. RATE and FEEDBACK also return extras to the caller.
 */
package com.alleren.base.activities.promotions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.EventTracker;

public class RateAppActivity extends BaseSecurityActivity {
	public static final int RATE_APP_ACTIVITY_CODE = 43584;
	private static final String TAG = RateAppActivity.class.getName();

	/**
	 * Once appraterdidreview is set, launches are no longer counted and the prompt is never
	 * auto-shown again. The flag is set by the rate button in RATE or the yes button in REVIEW.
	 */
	public static void onAppLaunched(Activity _activity){
		//test for "true" in  settings, if true, do nothing.
		if (AllerenApp.instance._settings.getBoolean("appraterdidreview", false))
			return;

		SharedPreferences.Editor editor = AllerenApp.instance._settings.edit();
		//increment launches "launch_count"
		long launch_count = AllerenApp.instance._settings.getLong("launch_count", 0);
		editor.putLong("launch_count", launch_count + 1);
		editor.apply();

		//test if we should show the first time
		if(shouldShowRateApp()){
			startRateApp(_activity, ViewMode.RATE);
		}

	}

	public static boolean shouldShowRateApp(){
		if(AllerenApp.instance._settings.getBoolean("dontshowagain", false)) return false;

		long launch_count = AllerenApp.instance._settings.getLong("launch_count", 0);
		// The first threshold applies only until apprater_first_dialog is set, and a threshold of
		// 0 or less disables its check. Example with first=5 and subsequent=10: the 5th launch
		// shows the prompt, startRateApp sets the flag and clears the count, and the next prompt
		// needs 10 more launches.
		if (!AllerenApp.instance._settings.getBoolean("apprater_first_dialog", false) && launch_count >= SharedData.getInstance().getAppRateNumLaunches() && SharedData.getInstance().getAppRateNumLaunches() > 0) return true;
		// This check runs whether or not the first dialog has been shown, so a subsequent
		// threshold smaller than the first one triggers the prompt earlier.
		if(launch_count >= SharedData.getInstance().getAppRateNumSusequentLaunches() && SharedData.getInstance().getAppRateNumSusequentLaunches() > 0)return true;

		return false;
	}

	public static void onRateAppNotification(Activity _activity){
		startRateApp(_activity, ViewMode.RATE);
	}

	public static void onAppReviewed(){
		SharedPreferences.Editor editor = AllerenApp.instance._settings.edit();
		editor.putBoolean("appraterdidreview", true);
		editor.apply();
	}

	public static void startRateApp(Activity _activity, ViewMode _mode){
		// When not authorized, nothing is reset, so the next counted launch that meets a threshold
		// tries again.
		if(!AllerenApp.isAuthorized()) return;

		SharedPreferences.Editor editor = AllerenApp.instance._settings.edit();
		editor.putBoolean("apprater_first_dialog", true);
		// Removing the key makes later getLong calls return the default 0, which restarts the
		// launch count.
		editor.remove("launch_count");
		editor.apply();

		// The mode travels as its ordinal and onCreate indexes ViewMode.values() with it, so the
		// enum order must not change.
		Intent apprateIntent = new Intent(_activity, RateAppActivity.class).putExtra("XTRAS_ACTION", _mode.ordinal());
		_activity.startActivityForResult(apprateIntent, RATE_APP_ACTIVITY_CODE);
	}

	public static void openGoogleStore(Activity _activity){
		String appPackageName = _activity.getPackageName();

		// This uses the market scheme first. If no installed app handles it,
		// ActivityNotFoundException falls through to the web URL below.
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		// To count with Play market backstack, After pressing back button,
		// to taken back to our application, we need to add following flags to intent.
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			_activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			_activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	private View												star1;
	private View												star2;
	private View												star3;
	private View												star4;
	private View												star5;

	private ViewGroup											starLayout;
	private ViewGroup											feedbackLayout;
	private ViewGroup											reviewLayout;
	private ViewGroup											thanksLayout;
	private ViewGroup											starDragLayout;

	private EditText											etFeedback;
	private CustomFontTextView									tvCharLeft;

	private Button												rateButton;
	private Button												noThanksButton;
	private Button												dontRemindButton;

	private ViewMode											currentViewMode;

	public enum ViewMode{
		RATE, REVIEW, FEEDBACK, THANKS
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rate_app);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Bundle extras = getIntent().getExtras();

		// With no mode there is nothing to show, so the activity cancels before any view is wired.
		if(extras == null || extras.get("XTRAS_ACTION") == null){
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		// The extra must be a valid ordinal. A value outside 0..3 throws when indexing values().
		currentViewMode = ViewMode.values()[extras.getInt("XTRAS_ACTION")];
		if(currentViewMode == ViewMode.FEEDBACK)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// The same three buttons serve every mode. Each viewAs method sets their text, visibility
		// and listener.
		rateButton = (Button) findViewById(R.id.sendButton);
		noThanksButton = (Button) findViewById(R.id.noThanksButton);
		dontRemindButton = (Button) findViewById(R.id.dontRemindButton);

		switch(currentViewMode){
			case RATE:
				viewAsRate();
				break;
			case REVIEW:
				viewAsReview();
				break;
			case FEEDBACK:
				viewAsFeedback();
				break;
			case THANKS:
				viewAsThanks();
				break;
		}
	}

	private void viewAsRate(){
		// our stars
		starLayout = (ViewGroup) findViewById(R.id.star_layout);
		starDragLayout = (ViewGroup) findViewById(R.id.starDragLayout);

		star1 = findViewById(R.id.rateStar1);
		star2 = findViewById(R.id.rateStar2);
		star3 = findViewById(R.id.rateStar3);
		star4 = findViewById(R.id.rateStar4);
		star5 = findViewById(R.id.rateStar5);

		starLayout.setVisibility(View.VISIBLE);
		starDragLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent me) {
				int action = me.getAction();
				// Both down and move are handled so that dragging along the row updates the stars
				// continuously.
				if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
					// Touches more than 20 px above or below the drag area are ignored. Every
					// other event returns true so the gesture keeps being delivered.
					if(me.getY() < -20 || me.getY() > v.getHeight() + 20) return false;
					int x = (int) me.getX();
					// The checks run from the rightmost star to the leftmost, and the first left
					// edge at or left of x sets the count. Example: an x between star3 and star4's
					// left edges gives 3. An x left of star1 changes nothing.
					if (x >= star5.getLeft())
						updateStars(5);
					else if (x >= star4.getLeft())
						updateStars(4);
					else if (x >= star3.getLeft())
						updateStars(3);
					else if (x >= star2.getLeft())
						updateStars(2);
					else if (x >= star1.getLeft())
						updateStars(1);
				}

				return true;
			}
		});

		noThanksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the app reviewed stops future launch counting. The rating is 0 if no
				// star was ever touched.
				onAppReviewed();
				int rating = getRating();
				Bundle bundle = new Bundle();

				Intent resultIntent = new Intent();
				resultIntent.putExtras(bundle);
				resultIntent.putExtra("XTRAS_ACTION", currentViewMode.ordinal());
				resultIntent.putExtra("XTRAS_RATE_VAL", rating);
				setResult(Activity.RESULT_OK, resultIntent);
				EventTracker.trackCustomEvent("APP_RATE", new GenericEventBuilder().setIntFieldName("App Rating").setIntField(rating).createGenericEvent());
				finish();
			}
		});
		dontRemindButton.setVisibility(View.VISIBLE);
		dontRemindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After this, shouldShowRateApp always returns false. onAppLaunched still
				// increments launch_count, though.
				AllerenApp.instance._settings.edit().putBoolean("dontshowagain", true).apply();
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

	}

	private void viewAsReview(){
		reviewLayout = (ViewGroup) findViewById(R.id.review_layout);
		reviewLayout.setVisibility(View.VISIBLE);

		noThanksButton.setText(R.string.rateAppNoThanks);
		rateButton.setText(R.string.rateAppYes);
		dontRemindButton.setVisibility(View.GONE);

		noThanksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is opened before this activity finishes. The app is marked reviewed
				// even if the user then leaves the store without rating.
				openGoogleStore(RateAppActivity.this);
				onAppReviewed();
				setResult(Activity.RESULT_OK);
				finish();
			}
		});


	}

	private void viewAsFeedback(){
		feedbackLayout = (ViewGroup) findViewById(R.id.feedback_layout);
		feedbackLayout.setVisibility(View.VISIBLE);

		etFeedback = (EditText) findViewById(R.id.etFeedback);
		tvCharLeft = (CustomFontTextView) findViewById(R.id.tvCharLeft);
		etFeedback.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The string resource is formatted with the number of characters currently in the
				// field.
				tvCharLeft.setText( getResources().getString(R.string.charactersRemaining, etFeedback.getText().toString().length()) );
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		noThanksButton.setText(R.string.rateAppNoThanks);
		rateButton.setText(R.string.rateAppSend);

		noThanksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		dontRemindButton.setVisibility(View.GONE);

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike RATE, this event carries no rating field.
				EventTracker.trackCustomEvent("APP_RATE", new GenericEventBuilder().createGenericEvent());

				Bundle bundle = new Bundle();

				Intent resultIntent = new Intent();
				resultIntent.putExtras(bundle);
				resultIntent.putExtra("XTRAS_ACTION", currentViewMode.ordinal());
				// The caller receives the typed text under XTRAS_RATE_FEEDBACK. The text may be
				// empty.
				resultIntent.putExtra("XTRAS_RATE_FEEDBACK", etFeedback.getText().toString());
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});



	}

	/**
	 * Only the OK button stays visible, and it finishes with RESULT_OK and no extras.
	 */
	private void viewAsThanks(){
		thanksLayout = (ViewGroup) findViewById(R.id.thanks_layout);
		thanksLayout.setVisibility(View.VISIBLE);

		noThanksButton.setVisibility(View.GONE);
		dontRemindButton.setVisibility(View.GONE);

		rateButton.setText(R.string.ok);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

	}

	/**
	 * Selects the first _num stars and clears the rest. A value of 0 clears all stars and any
	 * value of 5 or more selects all.
	 */
	private void updateStars(int _num){
		star1.setSelected(_num >= 1);
		star2.setSelected(_num >= 2);
		star3.setSelected(_num >= 3);
		star4.setSelected(_num >= 4);
		star5.setSelected(_num >= 5);
	}

	/**
	 * updateStars always selects a prefix, so this count equals the last value passed to it.
	 */
	private int getRating(){
		int num = 0;
		if(star1.isSelected()) num++;
		if(star2.isSelected()) num++;
		if(star3.isSelected()) num++;
		if(star4.isSelected()) num++;
		if(star5.isSelected()) num++;
		return num;
	}
}
