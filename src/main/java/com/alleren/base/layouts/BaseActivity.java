/*
 * Provides the shared base for the app's screens. It wraps each subclass's layout in a common
 * frame with header, content, footer and balance slots, caches the current account and selected
 * phone number, and draws a balance footer whose form depends on whether that number is on-demand
 * or prepaid. Lifecycle callbacks choose by concrete class whether to build the sliding navigation
 * menu, which action bar to show, and how Back and Up navigate. onStart registers content
 * observers whose callbacks clear the caches and refresh the balance and side menu, and onStop
 * unregisters them. onPause starts a lockscreen countdown that onResume checks, and REST helpers
 * delete, block or unblock numbers and redeem codes.
 */
package com.alleren.base.layouts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.alleren.base.Constants.ACTIONS;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.Home;
import com.alleren.base.activities.Splash;
import com.alleren.base.activities.Support;
import com.alleren.base.activities.accounts.AuthorizeLogin;
import com.alleren.base.activities.accounts.freeCredits.freeCreditsSelect;
import com.alleren.base.activities.contacts.ContactEditor;
import com.alleren.base.activities.contacts.ContactList;
import com.alleren.base.activities.interviews.InterviewsOverview;
import com.alleren.base.activities.numbers.ActivatePin;
import com.alleren.base.activities.numbers.CallForward;
import com.alleren.base.activities.numbers.ConversationsContact;
import com.alleren.base.activities.numbers.ConversationsOverview;
import com.alleren.base.activities.numbers.NoNumber;
import com.alleren.base.activities.numbers.Settings.NumberSettings;
import com.alleren.base.activities.numbers.Settings.Settings;
import com.alleren.base.activities.numbers.Voicemail;
import com.alleren.base.activities.numbers.calls.CallDialpad;
import com.alleren.base.activities.numbers.calls.CallIncoming;
import com.alleren.base.activities.numbers.calls.CallOnCall;
import com.alleren.base.activities.numbers.calls.CallOutgoing;
import com.alleren.base.activities.packages.credits.CreditsSelectMethod;
import com.alleren.base.activities.packages.numbers.ChooseAreaCode;
import com.alleren.base.activities.packages.numbers.ChooseCountryCode;
import com.alleren.base.activities.packages.numbers.ChooseExtendPackage;
import com.alleren.base.activities.packages.numbers.ChooseName;
import com.alleren.base.activities.packages.numbers.ChooseNumber;
import com.alleren.base.activities.packages.numbers.ChoosePackage;
import com.alleren.base.activities.packages.numbers.ExtendNumbers;
import com.alleren.base.activities.packages.numbers.NumberSummary;
import com.alleren.base.activities.security.Lockscreen;
import com.alleren.base.adapters.SideMenuAdapter;
import com.alleren.base.helpers.TimeAgo;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.AsyncRestHelper.Method;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.listeners.SideMenuListener;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.models.server.CreditPackage;
import com.alleren.base.models.server.CreditsOffer;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.queues.SMSQueue;
import com.alleren.base.services.DataService;
import com.alleren.base.slides.ContactSlide;
import com.alleren.base.slides.AllerenSlide;
import com.jeremyfeinstein.slidingmenu.lib.actionbar.ActionBarSlideIcon;

import java.util.Date;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Toast;

/**
 * Screens are told apart by comparing getClass() with exact screen classes, so a subclass of one
 * of those screens does not match and gets the default behaviour.
 */
public class BaseActivity extends Activity {
	/**
	 * Result code a modal screen sets in finishToRoot; a modal parent that receives it in
	 * onActivityResult finishes too, so a chain of modal screens unwinds one after another.
	 */
	public static final int RESULT_BACK_TO_ROOT = -99;

	/**
	 * Loaded lazily by getAccount and cleared by uncacheAccount when the accounts data changes.
	 */
	private Account _account = null;
	/**
	 * Number string that selects the current phone; getNumber returns null while it is null, and
	 * _cachedNumber holds the record looked up for it.
	 */
	private String _number = null;
	private PhoneNumber _cachedNumber = null;

	/**
	 * View last passed to either View-taking setContentView overload; onDestroy walks it to detach
	 * drawable callbacks. The resource-id overload does not set it.
	 */
	private View _view = null;

	/**
	 * Observers are created and registered in onStart only when null, and nulled after
	 * unregistering in onStop, so a start after a stop registers fresh ones and a repeated start
	 * never registers twice.
	 */
	private AccountObserver _accountObserver;
	private InterviewsObserver _interviewsObserver;
	private NumberObserver _numberObserver;
	private EventObserver _eventObserver;
	private BlockedNumbersObserver _blockedObserver;
	private AddressBookContactsObserver _abcontactsObserver;

	/**
	 * Set only by createNavigationDrawer; it stays null on screens without the navigation drawer,
	 * which is why callers check it before use.
	 */
	protected SideMenuAdapter _navigationMenuAdapter;
	protected ListView _lvNavigation;
	/**
	 * Read from the XTRAS_MODAL extra in onCreate. A modal screen finishes on Back and Up instead
	 * of navigating, never counts as top-level and does not become GoTo's context.
	 */
	protected boolean isModal = false;
	protected AllerenSlide _slideMenu;
	protected ContactSlide _contactSlide;
	protected AllerenApp mMyApp;

	/**
	 * Balance container and its text views; when the needed text views are already non-null the
	 * matching footer is already inflated, so the balance setters reinflate only when one is
	 * missing.
	 */
	private RelativeLayout _loContent, _loBalance;
	private TextView _tvCredits, _tvExpires, _tvVoice, _tvText;
	private View _expiresSeperator;
	private LinearLayout _loHeader, _loFooter;
	private MenuItem _miDone;

	private ActionBar _actionBar;

	/**
	 * Logs under the runtime class name, so each entry carries the concrete subclass's name as its
	 * tag.
	 */
	protected void logDebug(String m) {
		logDebug(m, null);
	}

	protected void logDebug(String m, Exception e) {
		if (e == null) {
			Log.d(getClass().getName(), m);
		} else {
			Log.d(getClass().getName(), m);
		}
	}

	protected void logError(String m) {
		logError(m, null);
	}

	protected void logError(String m, Exception e) {
		if (e == null) {
			Log.e(getClass().getName(), m);
		} else {
			Log.e(getClass().getName(), m);
		}
	}

	protected void logInfo(String m) {
		logInfo(m, null);
	}

	protected void logInfo(String m, Exception e) {
		if (e == null) {
			Log.i(getClass().getName(), m);
		} else {
			Log.i(getClass().getName(), m);
		}
	}

	protected void logVerbose(String m) {
		logVerbose(m, null);
	}

	protected void logVerbose(String m, Exception e) {
		if (e == null) {
			Log.v(getClass().getName(), m);
		} else {
			Log.v(getClass().getName(), m);
		}
	}

	/**
	 * Reports this screen to the analytics tracker; called from onStart and paired with trackStop
	 * in onStop.
	 */
	public void trackStart() {
		EasyTracker.getInstance().activityStart(this);
	}

	public void trackStop() {
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Clearing the cache makes the next getAccount reload the account from the data provider.
	 */
	public void uncacheAccount() {
		_account = null;
	}

	/**
	 * Looks up the account once and reuses it; if the lookup returns null, the lookup is repeated
	 * on every call.
	 */
	public Account getAccount() {
		if (_account == null)
			_account = DataProvider.Accounts.find(this);

		return _account;
	}

	public void setAccount(Account account) {
		_account = account;
	}

	public void uncacheNumber() {
		_cachedNumber = null;
	}

	/**
	 * Returns null until a number string is set. The record is fetched from the data provider on
	 * first use and cached, and uncacheNumber or either setNumber forces a fresh lookup.
	 */
	public PhoneNumber getNumber() {
		if (_number == null)
			return null;
		
		if (_cachedNumber == null) {
			_cachedNumber = DataProvider.Numbers.find(this, _number);
		}

		return _cachedNumber;
	}

	/**
	 * Rejects a null number, or one without a number string, by reporting through the app error
	 * handler and leaving state unchanged; otherwise it selects the new number and refreshes the
	 * balance views.
	 */
	public void setNumber(PhoneNumber number) {
		if (number == null) {
			AllerenApp.handleError("Cannot set number to NULL.");
		} else if (number.getNumber() == null) {
			AllerenApp.handleError("Cannot set number to NULL.");
		} else {
			// The cached record is dropped before updateBalance so the refresh reads the new
			// number's record rather than the previous one.
			_number = number.getNumber();
			_cachedNumber = null;
			updateBalance();
		}
	}

	/**
	 * Unlike the PhoneNumber overload, this neither validates nor refreshes the balance, and a
	 * null string makes getNumber return null.
	 */
	public void setNumber(String number) {
		_number = number;
		_cachedNumber = null;
	}

	/**
	 * Static so any context can delete a number: it shows a non-cancellable progress dialog, sends
	 * an authorized DELETE for the phone's id, and on success removes the local record, confirms
	 * with a toast and goes to Settings; on error it only shows a toast. Both handlers dismiss the
	 * dialog.
	 */
	public static void deleteNumber(final PhoneNumber _phoneNumber, final Context ctx) {
		final ProgressDialog progressDialog = ProgressDialog.show(ctx,
				"Deleting Number", "Please wait while we delete the number.",
				true, false);

		AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String result) {
				// The local record is removed only after the server confirms the delete.
				DataProvider.Numbers.reallyDelete(ctx, _phoneNumber);
				Toast.makeText(
						ctx,
						String.format(
								"The phone-number '%s' has been deleted.",
								_phoneNumber.getNumber()), Toast.LENGTH_LONG)
						.show();

				AllerenApp.dismissDialog(progressDialog);

				GoTo.Settings();
			}
		};

		AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String result) {
				Toast.makeText(
						ctx,
						"An error occured while deleting the number. Try again later.",
						Toast.LENGTH_LONG).show();
				AllerenApp.dismissDialog(progressDialog);
			}
		};

		// The request is only built here; nothing is sent until the app's startTask runs it.
		AsyncRestHelper task = new AsyncRestHelper(ctx)
				.from(AllerenApp.getApi() + "/phones/" + _phoneNumber.getId())
				.withMethod(Method.DELETE).onError(errorHandler)
				.withCredentials().onSuccess(successHandler);

		AllerenApp.startTask(task);
	}

	/**
	 * Shows a prepaid number's expiry and how many minutes and texts the combined balance buys.
	 * Negative balances are clamped to zero before adding, so a debt on one side does not reduce
	 * the other. Example: account 3.20, number -1.50, voice rate 0.25 and text rate 0.50 give
	 * 3.20, floor(12.8) = 12 minutes and floor(6.4) = 6 texts.
	 */
	private void setPrepaidBalance() {
		PhoneNumber number = getNumber();
		Account account = getAccount();

		double accountBalance = account.getBalance();

		if (accountBalance < 0)
			accountBalance = 0;

		double prepaidBalance = number.getBalance();

		if (prepaidBalance < 0)
			prepaidBalance = 0;

		prepaidBalance += accountBalance;

		double rateVoice = number.getPriceVoice();
		double rateText = number.getPriceText();

		// With a zero rate and a positive balance the quotient is infinite and the long conversion
		// yields Long.MAX_VALUE; a zero balance over a zero rate is NaN, which converts to 0.
		double x = Math.abs(prepaidBalance / rateVoice);
		double nummins = Math.floor(x);
		long nummins1 = new Double(nummins).longValue();

		x = prepaidBalance / rateText;
		double numtexts = Math.floor(x);
		long numtexts1 = new Double(numtexts).longValue();

		TimeAgo timeAgo = new TimeAgo();

		timeAgo.setPrefixFromNow("");
		timeAgo.setSuffixFromNow("");
		timeAgo.setPrefixAgo("");
		timeAgo.setSuffixAgo("");

		// The prepaid footer is inflated only when one of its views is still missing, so repeated
		// refreshes reuse the same views; setBalanceView clears the slot first, replacing any
		// footer inflated earlier.
		if (_loBalance == null || _tvVoice == null || _tvText == null
				|| _tvExpires == null) {
			setBalanceView(R.layout.footer_balance_prepaid);
			_tvExpires = (TextView) findViewById(R.id.conversationsOverview_tvExpiresIn);
			_tvVoice = (TextView) findViewById(R.id.conversationsOverview_tvMinutes);
			_tvText = (TextView) findViewById(R.id.conversationsOverview_tvSms);
		}

		// Expires
		if (number.getExpiresAt() - System.currentTimeMillis() > 0
				&& number.getStatus()) {
			String expiresDate = timeAgo.timeUntil(number.getExpiresAt());
			SpannableStringBuilder sb = new SpannableStringBuilder(
					getResources().getString(
							R.string.conversationsOverview_tvExpiresIn,
							expiresDate));

			// Span to make text bold
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);

			ForegroundColorSpan fcs;

			// Colour by time left: at most 86,400,000 ms (one day) is red, at most 259,200,000 ms
			// (three days) is yellow, anything longer is green. Example: two days left,
			// 172,800,000 ms, fails the first test and passes the second, so it is yellow.
			if (number.getExpiresAt() - System.currentTimeMillis() <= 86400000) {
				fcs = new ForegroundColorSpan(
						getResources().getColor(
								R.color.sidemenu_number_red));
			} else if (number.getExpiresAt() - System.currentTimeMillis() <= 259200000) {
				fcs = new ForegroundColorSpan(getResources().getColor(
						R.color.sidemenu_number_yellow));
			} else {
				fcs = new ForegroundColorSpan(
						getResources().getColor(
								R.color.sidemenu_number_green));
			}

			// The spans cover only the trailing duration, which relies on the formatted string
			// ending with it. Example: for 'Expires in 5 days' with expiresDate '5 days', start is
			// 17 - 6 = 11 and end is 17.
			int start = sb.length() - expiresDate.length();
			int end = sb.length();

			sb.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sb.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			_tvExpires.setText(sb);
		} else {
			_tvExpires.setText(getResources().getString(
					R.string.conversationsOverview_tvExpiresIn, "Expired"));
		}

		// Minute and text counts are passed to the format strings as longs.
		_tvVoice.setText(getResources().getString(
				R.string.conversationsOverview_tvNumMinutes, nummins1));
		_tvText.setText(getResources().getString(
				R.string.conversationsOverview_tvNumSms, numtexts1));
	}

	/**
	 * Shows the account credit and, when a number is selected, its expiry. Unlike the prepaid path
	 * it tolerates a null account, showing 0.0 credits, and a null number, hiding the expiry line
	 * and its separator. onCreate calls it on purchase screens, where no number may be selected
	 * yet.
	 */
	private void setOnDemandBalance() {
		PhoneNumber number = getNumber();
		Account account = getAccount();

		Resources res = getResources();

		TimeAgo timeAgo = new TimeAgo();
		timeAgo.setPrefixFromNow("");
		timeAgo.setSuffixFromNow("");
		timeAgo.setPrefixAgo("");
		timeAgo.setSuffixAgo("");

		if (res == null) {
			// If we don't have resources there's nothing we can do
			Log.e(getClass().getName(),
					"Cannot update balance, Resources is null");
			return;
		}

		// With no account the footer is not inflated, so 0.0 appears only if a credits view
		// already exists in the current layout.
		if (account == null) {
			Log.e(getClass().getName(),
					"Cannot update balance, account is null");

			_tvCredits = (TextView) findViewById(R.id.conversationsOverview_tvCredits);
			if (_tvCredits != null) {
				_tvCredits.setText(res.getString(
						R.string.conversationsOverview_tvNumCredits, 0.0));
			}

			return;
		}
		
		double accountBalance = account.getBalance();
		
		if (accountBalance < 0)
			accountBalance = 0;
		
		// Same reinflate-when-missing rule as the prepaid footer; the separator is fetched here as
		// well so it can be toggled together with the expiry line below.
		if (_loBalance == null || _tvCredits == null || _tvExpires == null) {
			setBalanceView(R.layout.footer_balance_ondemand);
			_tvCredits = (TextView) findViewById(R.id.conversationsOverview_tvCredits);
			_tvExpires = (TextView) findViewById(R.id.conversationsOverview_tvExpiresIn);
			_expiresSeperator = (View) findViewById(R.id.expiresSeperator);
		}

		if (number != null) {
			// Expires
			if (number.getExpiresAt() - System.currentTimeMillis() > 0
					&& number.getStatus()) {
				String expiresDate = timeAgo.timeUntil(number.getExpiresAt());
				SpannableStringBuilder sb = new SpannableStringBuilder(
						getResources().getString(
								R.string.conversationsOverview_tvExpiresIn,
								expiresDate));

				// Span to make text bold
				StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);

				ForegroundColorSpan fcs;

				if (number.getExpiresAt() - System.currentTimeMillis() <= 86400000) {
					fcs = new ForegroundColorSpan(
							getResources().getColor(
									R.color.sidemenu_number_red));
				} else if (number.getExpiresAt()
						- System.currentTimeMillis() <= 259200000) {
					fcs = new ForegroundColorSpan(getResources().getColor(
							R.color.sidemenu_number_yellow));
				} else {
					fcs = new ForegroundColorSpan(getResources().getColor(
							R.color.sidemenu_number_green));
				}

				int start = sb.length() - expiresDate.length();
				int end = sb.length();

				sb.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				_tvExpires.setText(sb);
			} else {
				_tvExpires.setText(getResources().getString(
						R.string.conversationsOverview_tvExpiresIn, "Expired"));
			}

			_tvExpires.setVisibility(View.VISIBLE);
			_expiresSeperator.setVisibility(View.VISIBLE);
		} else {
			_tvExpires.setVisibility(View.GONE);
			_expiresSeperator.setVisibility(View.GONE);
		}

		// The balance was clamped above, so credits never display below zero.
		if (_tvCredits != null) {
			_tvCredits.setText(res.getString(
					R.string.conversationsOverview_tvNumCredits,
					accountBalance));
		}
	}

	/**
	 * Refreshes the side menu balance on the UI thread first, then redraws the footer only when a
	 * number is selected and the screen is not voicemail, an active-call screen, or the dial pad
	 * on a 120 dpi display. The footer variant follows the number's billing kind; a number that is
	 * neither on-demand nor prepaid leaves the footer untouched.
	 */
	private void updateBalance() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_navigationMenuAdapter != null) {
					_navigationMenuAdapter.updateBalance();
					_navigationMenuAdapter.notifyDataSetChanged();
				}
			}
		});

		// No balance views on the dial pad for low-density (120 dpi) screens
		if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120
				&& getClass() == CallDialpad.class)
			return;

		if (getNumber() == null)
			return;

		if (getClass() == Voicemail.class)
			return;

		if (isOnCallScreen())
			return;

		if (getNumber().isOnDemand()) {
			setOnDemandBalance();
		} else if (getNumber().isPrepaid()) {
			setPrepaidBalance();
		}
	}

	/**
	 * Empties the balance slot and inflates the given footer into it at full width; callers must
	 * then look up their text views again because the old ones are detached.
	 */
	private void setBalanceView(int resId) {
		_loBalance = (RelativeLayout) findViewById(R.id.layout_loBalance);
		_loBalance.removeAllViewsInLayout();
		_loBalance.addView(getLayoutInflater().inflate(resId, null),
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Opens the dial pad for the current number, with the action name telling it whether to place
	 * a call or a text.
	 */
	protected void gotoCallDialpad() {
		startActivity(new Intent(this, CallDialpad.class).putExtra(
				"XTRAS_NUMBER", getNumber()).putExtra("XTRAS_ACTION",
				ACTIONS.CALL.name()));
	}

	protected void gotoTextDialpad() {
		startActivity(new Intent(this, CallDialpad.class).putExtra(
				"XTRAS_NUMBER", getNumber()).putExtra("XTRAS_ACTION",
				ACTIONS.SMS.name()));
	}

	/**
	 * Starts the outgoing-call screen for a result only when account, number and target are all
	 * known and the account plus number balance is above zero. Example: account 0.00 and number
	 * 0.50 give 0.50, so the call starts; account -1.00 and number 0.50 give -0.50, so the top-up
	 * prompt appears. Returns true only when the call screen was started.
	 */
	public boolean makeCall(String otherNumber) {
		boolean success = false;

		if (getAccount() != null && getNumber() != null && otherNumber != null) {
			double totalBalance = getAccount().getBalance()
					+ getNumber().getBalance();

			if ((totalBalance) <= 0) {
				showCreditWarning();
			} else {
				startActivityForResult(new Intent(this, CallOutgoing.class)
						.putExtra("XTRAS_NUMBER", getNumber()).putExtra(
								"XTRAS_OTHER_NUMBER", otherNumber), 3111);
				success = true;
			}
		} else {
			Toast.makeText(this, "Error placing call", Toast.LENGTH_SHORT)
					.show();
		}

		return success;
	}

	/**
	 * Applies the same balance rule as makeCall but without null checks, so account and number
	 * must both be set; the message is handed to the SMS queue rather than sent here.
	 */
	protected void sendText(String otherNumber, String text,
			String attachmentUrl, Uri attachmentUri) {
		double totalBalance = getAccount().getBalance()
				+ getNumber().getBalance();
		if ((totalBalance) <= 0) {
			showCreditWarning();
		} else {
			SMSQueue queue = SMSQueue.getInstance(this);
			queue.queueSMS(getNumber(), otherNumber, text, attachmentUrl);
		}
	}

	/**
	 * Offers to open the credit purchase flow; declining just closes the dialog.
	 */
	private void showCreditWarning() {
		new AlertDialog.Builder(this)
				.setTitle("Low funds.")
				.setMessage(
						"Your account / numbers has insufficient funds. Do you want to top it up now?")
				.setPositiveButton("Yes. Take me there.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								GoTo.CreditsSelectMethod();
							}
						})
				.setNegativeButton("No. I'll do it later.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
	}

	/**
	 * Adds the inflated view to the header without clearing it, so each call appends another
	 * child; setFooterView behaves the same for the footer.
	 */
	protected void setHeaderView(int resId) {
		_loHeader = (LinearLayout) findViewById(R.id.layout_loHeader);
		_loHeader.addView(getLayoutInflater().inflate(resId, null),
				new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
	}

	protected void setFooterView(int resId) {
		_loFooter = (LinearLayout) findViewById(R.id.layout_loFooter);
		_loFooter.addView(getLayoutInflater().inflate(resId, null),
				new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Places the subclass layout inside the content slot of the frame that onCreate installed
	 * through super, so subclasses must call it after super.onCreate. It appends rather than
	 * replaces and leaves _view unset.
	 */
	@Override
	public void setContentView(int layoutResID) {
		_loContent = (RelativeLayout) findViewById(R.id.layout_loContent);
		_loContent.addView(getLayoutInflater().inflate(layoutResID, null),
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Replaces the whole window content, bypassing the frame, and remembers the view for drawable
	 * cleanup in onDestroy.
	 */
	@Override
	public void setContentView(View view) {
		_view = view;
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		_view = view;
		super.setContentView(view, params);
	}

	public View getContentView() {
		return _view;
	}

	/**
	 * Propagates RESULT_BACK_TO_ROOT: a modal screen receiving it from a child finishes with the
	 * same code, so the unwind continues until a non-modal screen, which ignores it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		if (resultCode == RESULT_BACK_TO_ROOT && isModal)
			finishToRoot();
	}

	/**
	 * Has no effect on non-modal screens.
	 */
	public void finishToRoot() {
		if (isModal) {
			setResult(RESULT_BACK_TO_ROOT);

			finish();
		}
	}

	/**
	 * Back by screen class: the lockscreen leaves to the Android home; top-level screens open the
	 * side menu first and leave the app on a second press; other screens hide the keyboard, then
	 * finish if modal, return to the selected number's screen, or fall back to Home. Home, and the
	 * conversations overview when only one number exists, leave the app, and active-call screens
	 * ignore Back.
	 */
	@Override
	public void onBackPressed() {
		Class clazz = getClass();

		if (clazz == Lockscreen.class) {
			GoTo.Android();
		} else if (isTopLevelScreen()) {
			if (_slideMenu.isMenuShowing()) {
				GoTo.Android();
			} else {
				_slideMenu.showMenu(true);
			}
		} else {
			// getCurrentFocus may be null or the service call may fail; any exception is reported
			// to the crash reporter and Back handling continues.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				if (imm.isAcceptingText()) {
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception ex) {
				com.crittercism.app.Crittercism.logHandledException(ex);
			}

			if (getClass() != Home.class
					&& !(DataProvider.Numbers.count(this) == 1 && getClass() == ConversationsOverview.class)) {
				if (getClass() == CallOnCall.class || clazz == CallOutgoing.class || clazz == CallIncoming.class) {
					;
				} else if (isModal) {
					finish();
				} else if (getNumber() != null && clazz != ChooseExtendPackage.class && clazz != ConversationsOverview.class) {
					GoTo.Number(getNumber());
				} else {
					GoTo.Home();
				}
			} else {
				GoTo.Android();
			}
		}
	}

	/**
	 * Sets up every screen in a fixed order: frame layout, lock countdown reset, modal flag, GoTo
	 * context, action bar, navigation drawer, campaign data, then the purchase-screen balance. The
	 * modal flag must be read before the action bar and drawer steps because shouldShowHomeAsUp
	 * and isTopLevelScreen depend on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Class clz = getClass();

		// Calls super directly because this class's own setContentView(int) inserts into the frame
		// that is being installed here; the conversations overview gets a variant with the balance
		// on top.
		if (clz == ConversationsOverview.class) {
			super.setContentView(R.layout.layout_balance_top);
		} else {
			super.setContentView(R.layout.layout);
		}

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Splash, lockscreen and incoming-call screens never reset the countdown; the others reset
		// it unless opened from a notification, and getBoolean returns false when the extra is
		// absent.
		if (clz != Splash.class && clz != Lockscreen.class
				&& clz != CallIncoming.class) {
			if (bundle == null) {
				AllerenApp.resetLockscreenCountdown();
			} else {
				Boolean fromNotification = bundle.getBoolean("XTRAS_NOTIFICATION");

				if (!fromNotification) {
					AllerenApp.resetLockscreenCountdown();
				}
			}
		}

		// Casts the application context to AllerenApp, so the app must run with that application
		// class.
		mMyApp = (AllerenApp) this.getApplicationContext();

		if (bundle != null) {
			isModal = bundle.getBoolean("XTRAS_MODAL");
		}

		// Modal screens leave GoTo's context pointing at the screen beneath them.
		if (!isModal)
			GoTo.setCtx(this);

		_actionBar = getSupportActionBar();

		if (_actionBar != null) {
			// shouldShowHomeAsUp returns either the home-as-up flag or 0, so it can be OR-ed
			// straight into the option mask.
			_actionBar.setDisplayOptions(shouldShowHomeAsUp()
					| ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_USE_LOGO);

			_actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.actionbar_background));

			if (shouldShowActionbar())
				useCustomActionBar();
		}

		// Top-level screens get the sliding navigation menu; an exception while building it is
		// reported and the screen continues without it.
		if (isTopLevelScreen()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

			try {
				createNavigationDrawer();
			} catch (Exception ex) {
				com.crittercism.app.Crittercism.logHandledException(ex);
			}
		} else {
			disableNavigationDrawer();
		}

		Uri uri = intent.getData();

		try {
			EasyTracker.getInstance().setContext(this);
		} catch (Exception ex) {
			com.crittercism.app.Crittercism.logHandledException(ex);
		}

		// Deep-link data: a utm_source parameter sets the campaign from the URI path, otherwise a
		// referrer parameter sets the referrer; utm_source wins when both are present.
		if (uri != null) {
			if (uri.getQueryParameter("utm_source") != null) {
				EasyTracker.getTracker().setCampaign(uri.getPath());
			} else if (uri.getQueryParameter("referrer") != null) {
				EasyTracker.getTracker().setReferrer(
						uri.getQueryParameter("referrer"));
			}
		}

		// Purchase screens show the on-demand footer whatever kind of number is selected.
		if (isPurchaseScreen())
			setOnDemandBalance();
	}

	/**
	 * Hook for screens without the drawer; the base does nothing.
	 */
	protected void disableNavigationDrawer() {
		/*
		 * Does nothing by default; subclasses may override.
		 */
	}

	/**
	 * Toggles rather than opens, so a second call closes the menu again.
	 */
	public void showSideMenu() {
		if (_slideMenu != null)
			_slideMenu.toggle(true);
	}

	public void showRightSideMenu() {
		if (_slideMenu != null)
			_slideMenu.showSecondaryMenu(true);
	}

	/**
	 * Requires _slideMenu to have been created by createNavigationDrawer or
	 * createContactsSlideMenu; disabling sliding also makes Up on a top-level screen stop toggling
	 * it.
	 */
	public void lockSideMenuOpen() {
		_slideMenu.showMenu(true);
		_slideMenu.setSlidingEnabled(false);
	}

	/**
	 * Attaches a window-level sliding menu, binds its list to a SideMenuAdapter with a
	 * SideMenuListener for clicks, and, when an action bar exists, enables the home button with
	 * the drawer icon so Up can toggle the menu.
	 */
	protected void createNavigationDrawer() {
		_slideMenu = new AllerenSlide(this, AllerenSlide.SLIDING_WINDOW);
		_slideMenu.attachToActivity(this, AllerenSlide.SLIDING_WINDOW);

		_lvNavigation = (ListView) _slideMenu.getMenu().findViewById(
				R.id.lvNavigation);
		_navigationMenuAdapter = new SideMenuAdapter(this);
		_lvNavigation.setAdapter(_navigationMenuAdapter);
		_lvNavigation.setOnItemClickListener(new SideMenuListener(this,
				_navigationMenuAdapter));

		if (_actionBar != null) {
			_actionBar.setHomeButtonEnabled(true);
			_actionBar.setDisplayHomeAsUpEnabled(true);

			_slideMenu.setActionBarSlideIcon(new ActionBarSlideIcon(this,
					R.drawable.ic_navigation_drawer, R.string.app_name,
					R.string.app_name));
		}
	}

	/**
	 * Reuses an existing navigation drawer by switching it to LEFT_RIGHT mode, otherwise creates
	 * and attaches a new slide menu, then hands it to ContactSlide.
	 */
	protected void createContactsSlideMenu() {
		if (_slideMenu == null) {
			_slideMenu = new AllerenSlide(this, AllerenSlide.SLIDING_CONTENT);
			_slideMenu.attachToActivity(this, AllerenSlide.SLIDING_WINDOW);
		} else {
			_slideMenu.setMode(AllerenSlide.LEFT_RIGHT);
		}

		_contactSlide = new ContactSlide(this, _slideMenu);
	}

	/**
	 * Checks the local blocked list first so a known number is not sent again. On server success a
	 * local record with this account and the current time is inserted, and the finish handler then
	 * starts a thread that synchronizes blocked numbers from the server.
	 */
	public void blockNumber(final String number) {
		if (DataProvider.BlockedNumbers.find(this, number) != null) {
			Toast.makeText(this, "This number is already blocked",
					Toast.LENGTH_LONG).show();
		} else {
			AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
				@Override
				public void onSuccess(String result) {
					BlockedNumber bn = new BlockedNumber();
					bn.setAcc(getAccount().getId());
					bn.setCreatedAt(new Date().getTime());
					bn.setNumber(number);
					DataProvider.BlockedNumbers.insert(BaseActivity.this, bn);
					Toast.makeText(BaseActivity.this, number + " has been blocked.", Toast.LENGTH_LONG).show();
				}
			};

			AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
				@Override
				public void onError(String result) {
					Toast.makeText(BaseActivity.this, "Failed to block number", Toast.LENGTH_SHORT).show();
				}
			};

			AsyncRestHelper.FinishHandler finishHandler = new AsyncRestHelper.FinishHandler() {
				@Override
				public void onTaskFinish(boolean status, String result, AsyncRestHelper task) {
					new DataService.SynchronizeBlockedNumbersThread(BaseActivity.this).start();
				}
			};

			AsyncRestHelper task = new AsyncRestHelper(this)
					.from(AllerenApp.getApi() + "/numbers/" + number + "/block").withMethod(Method.POST)
					.withCredentials().onError(errorHandler)
					.onSuccess(successHandler).onFinish(finishHandler);

			AllerenApp.startTask(task);
		}
	}

	/**
	 * Sends the unblock request without a local check; the local record, if there is one, is
	 * deleted only after the server succeeds, and only failure shows a toast.
	 */
	public void unblockNumber(final String number) {
		AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String result) {
				BlockedNumber bn = DataProvider.BlockedNumbers.find(BaseActivity.this, number);
				if (bn != null) {
					DataProvider.BlockedNumbers.delete(BaseActivity.this, bn);
				}
			}
		};

		AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String result) {
				Toast.makeText(BaseActivity.this, "Failed to unblock number", Toast.LENGTH_SHORT).show();
			}
		};

		AsyncRestHelper task = new AsyncRestHelper(this)
				.from(AllerenApp.getApi() + "/numbers/" + number + "/unblock")
				.withMethod(Method.POST)
				.withCredentials().onError(errorHandler)
				.onSuccess(successHandler);

		AllerenApp.startTask(task);
	}

	/**
	 * Asks for a code in an upper-case field, then GETs it from the coupons endpoint behind a
	 * progress dialog. A non-null response message is shown as is; otherwise the data type
	 * decides: a credit package offer with exactly one package is bought at once, and a number
	 * package opens its offer screen with the code attached.
	 */
	public void redeemCode() {
		final EditText input = new EditText(BaseActivity.this);
		input.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		input.setAllCaps(true);
		input.setBackgroundColor(getResources().getColor(R.color.white));
		input.setGravity(1);

		// show() returns the dialog, whose window is then told to keep the keyboard visible so the
		// code can be typed at once.
		new AlertDialog.Builder(this)
				.setTitle(R.string.drawer_redeemCode)
				.setMessage("If you have a code to redeem enter it here.")
				.setView(input)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						final String _pin = input.getText().toString();

						// Empty input is rejected locally without a request; any other input,
						// including spaces, is sent.
						if (_pin.length() <= 0) {
							Toast.makeText(BaseActivity.this, "Invalid code",
									Toast.LENGTH_SHORT).show();
						} else {
							AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
								@Override
								public void onSuccess(String result) {
									JSONObject resObject = JSON
											.parseObject(result);
									JSONObject dataObject = resObject
											.getJSONObject("data");
									String message = resObject
											.getString("message");

									// When both message and data are null, the response ends
									// without any feedback.
									if (dataObject != null || message != null) {
										/*
										 * If the message is non-null use the
										 * message, otherwise use the data-object
										 */
										if (message != null) {
											Toast.makeText(BaseActivity.this,
													message,
													Toast.LENGTH_LONG).show();
										} else {
											String type = dataObject
													.getString("type");

											// Type names are compared ignoring case; any other
											// type shows nothing.
											if (type.equalsIgnoreCase("CreditPackage")) {
												SingleItemResponse<CreditsOffer> response = JSON
														.parseObject(
																result,
																new com.alibaba.fastjson.TypeReference<SingleItemResponse<CreditsOffer>>() {
																});

												if (response.isSuccess()) {
													final CreditsOffer offer = response
															.getData();

													// Only a single-package offer is redeemed; zero or
													// several packages end without a message.
													if (offer.getPackages()
															.size() == 1) {
														final CreditPackage pkg = offer
																.getPackages()
																.get(0);

														AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
															@Override
															public void onSuccess(
																	String result) {
																SingleItemResponse<Account> response = JSON
																		.parseObject(
																				result,
																				new com.alibaba.fastjson.TypeReference<SingleItemResponse<Account>>() {
																				});

																if (response
																		.isError()) {
																	Toast.makeText(
																			BaseActivity.this,
																			"Redeeming for credits has failed.",
																			Toast.LENGTH_LONG)
																			.show();
																} else {
																	Toast.makeText(
																			BaseActivity.this,
																			String.format("Successfully redeemed code for $"
																					+ pkg.getValue()),
																			Toast.LENGTH_LONG)
																			.show();
																}
															}
														};

														AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
															@Override
															public void onError(
																	String result) {
																Toast.makeText(
																		BaseActivity.this,
																		"Redeeming for credits has failed.",
																		Toast.LENGTH_LONG)
																		.show();
															}
														};

														// Redeems by buying the package with the code in the
														// transaction id, so code ABC12 is sent as
														// REFERRAL;ABC12 along with the package id.
														AsyncRestHelper task = new AsyncRestHelper(
																BaseActivity.this)
																.from(AllerenApp
																		.getApi()
																		+ "/buy/creditPackage")
																.withMethod(
																		Method.POST)
																.withCredentials()
																.withParam(
																		"transactionId",
																		"REFERRAL;"
																				+ _pin)
																.withParam(
																		"packageId",
																		pkg.getId())
																.onSuccess(
																		successHandler)
																.onError(
																		errorHandler);

														AllerenApp
																.startTask(task);
													}
												} else {
													Toast.makeText(
															BaseActivity.this,
															"Code is invalid.",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else if (type
													.equalsIgnoreCase("NumberPackage")) {
												SingleItemResponse<Offer> response = JSON
														.parseObject(
																result,
																new com.alibaba.fastjson.TypeReference<SingleItemResponse<Offer>>() {
																});

												if (response.isSuccess()) {
													Offer theOffer = response
															.getData();
													// The code travels with the offer to the offer
													// screen.
													theOffer.setPin(_pin);
													GoTo.gotoOfferDescription(theOffer);
												} else if (response
														.getMessage() != null) {
													Toast.makeText(
															BaseActivity.this,
															response.getMessage(),
															Toast.LENGTH_LONG)
															.show();
												} else {
													Toast.makeText(
															BaseActivity.this,
															"Code is invalid.",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									}
								}
							};

							AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
								@Override
								public void onError(String result) {
									Toast.makeText(
											BaseActivity.this,
											"Could not validate code. Try again later.",
											Toast.LENGTH_SHORT).show();
								}
							};

							// Validation runs with a progress dialog shown while the request is
							// pending.
							AsyncRestHelper task = new AsyncRestHelper(
									BaseActivity.this)
									.from(AllerenApp.getApi() + "/coupons/"
											+ _pin).withMethod(Method.GET)
									.withCredentials()
									.withDialog("Validating Code.",
											"Please wait while the code is being validated.")
									.onSuccess(successHandler)
									.onError(errorHandler);

							AllerenApp.startTask(task);
						}
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.show()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Only when isBlackbookApp is false do the login, no-number and PIN activation screens return
	 * true.
	 */
	public boolean shouldBlackActionbar() {
		if (!AllerenApp.isBlackbookApp()) {
			return getClass() == AuthorizeLogin.class
					|| getClass() == NoNumber.class
					|| getClass() == ActivatePin.class;
		}

		return false;
	}

	/**
	 * Returns the flag or 0 so onCreate can OR it into the display options; Home, the lockscreen
	 * and top-level screens return 0 because they show the drawer icon or no Up at all.
	 */
	public int shouldShowHomeAsUp() {
		if (getClass() != Home.class && getClass() != Lockscreen.class
				&& !isTopLevelScreen())
			return ActionBar.DISPLAY_HOME_AS_UP;

		return 0;
	}

	/**
	 * The login screen and every call screen, including the dial pad, skip the custom action bar.
	 */
	public boolean shouldShowActionbar() {
		if (getClass() != AuthorizeLogin.class && !isCallScreen())
			return true;

		return false;
	}

	/**
	 * A modal screen is never top-level even if its class is listed; top-level screens get the
	 * navigation drawer, open it on Back and toggle it on Up.
	 */
	public boolean isTopLevelScreen() {
		Class clz = getClass();

		return !isModal
				&& (clz == ConversationsOverview.class
						|| clz == CreditsSelectMethod.class
						|| isPurchaseScreen() || clz == ExtendNumbers.class
						|| clz == ActivatePin.class
						|| clz == ContactList.class
						|| clz == freeCreditsSelect.class
						|| clz == Support.class || clz == Settings.class
						|| clz == InterviewsOverview.class || clz == NoNumber.class);
	}

	/**
	 * Without a selected number, or on voicemail, shows a title found by naming convention;
	 * otherwise shows the number's name and digits, each tappable to offer a home-screen shortcut.
	 */
	public void useCustomActionBar() {
		if (getNumber() == null || getClass() == Voicemail.class) {
			// Builds the string key from the class name with its first letter lowered, for example
			// ChoosePackage becomes choosePackage_title; a missing resource makes getIdentifier
			// return 0 and the title keeps its inflated text.
			String resourceKey = getClass().getSimpleName() + "_title";

			char[] c = resourceKey.toCharArray();
			c[0] = Character.toLowerCase(c[0]);
			resourceKey = new String(c);

			final Resources resources = getResources();

			View vActionBar = getLayoutInflater().inflate(
					R.layout.actionbar_with_title, null);

			final int resourceId = resources.getIdentifier(resourceKey,
					"string", this.getPackageName());
			if (resourceId > 0) {
				TextView tvTitle = (TextView) vActionBar
						.findViewById(R.id.actionBarForTitle_tvTitle);
				tvTitle.setText((String) resources.getText(resourceId));
			}

			View seperator = (View) vActionBar
					.findViewById(R.id.actionBarSeperatorForTutorial);
			if (seperator != null)
				seperator.setVisibility(View.GONE);

			_actionBar.setCustomView(vActionBar);
		} else {
			View vActionBar = getLayoutInflater().inflate(
					R.layout.actionbar_with_number, null);

			TextView tvName = (TextView) vActionBar
					.findViewById(R.id.actionBarForNumber_tvName);
			// The name is cut to one line with a trailing ellipsis so a long name stays within the
			// bar.
			tvName.setEllipsize(TruncateAt.END);
			tvName.setMaxLines(1);
			tvName.setText(getNumber().getName());

			TextView tvNumber = (TextView) vActionBar
					.findViewById(R.id.actionBarForNumber_tvNumber);
			tvNumber.setText(getNumber().getNumber());

			View seperator = (View) vActionBar
					.findViewById(R.id.actionBarSeperator);
			if (seperator != null)
				seperator.setVisibility(View.GONE);

			View.OnClickListener clicky = new OnClickListener() {
				public void onClick(View v) {
					new AlertDialog.Builder(BaseActivity.this)
							.setTitle("Create a shortcut")
							.setMessage(
									"Do you want to create a shortcut for this number on your home-screen?")
							.setPositiveButton("Yes. Do it.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
											// The shortcut opens ConversationsOverview with the
											// number string as XTRAS_NUMBER and is requested
											// through the launcher's install-shortcut broadcast.
											getApplicationContext()
													.sendBroadcast(
															new Intent()
																	.putExtra(
																			Intent.EXTRA_SHORTCUT_INTENT,
																			new Intent(
																					getApplicationContext(),
																					ConversationsOverview.class)
																					.putExtra(
																							"XTRAS_NUMBER",
																							getNumber()
																									.getNumber())
																					.setAction(
																							Intent.ACTION_VIEW))
																	.putExtra(
																			Intent.EXTRA_SHORTCUT_NAME,
																			getNumber()
																					.getName())
																	.putExtra(
																			Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
																			Intent.ShortcutIconResource
																					.fromContext(
																							getApplicationContext(),
																							R.drawable.app_icon))
																	.setAction(
																			"com.android.launcher.action.INSTALL_SHORTCUT"));
										}
									})
							.setNegativeButton("Neh. Maybe later.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}).show();
				}
			};

			// Name and number share one listener, so tapping either offers the same shortcut.
			tvName.setOnClickListener(clicky);
			tvNumber.setOnClickListener(clicky);

			_actionBar.setCustomView(vActionBar);
		}
	}

	/**
	 * Each screen predicate below compares the exact runtime class, so subclasses of the listed
	 * screens are not matched.
	 */
	private boolean showCredits() {
		Class clazz = getClass();

		return clazz == Home.class
				|| clazz == ConversationsOverview.class
				|| clazz == ConversationsContact.class
				|| clazz == CallDialpad.class;
	}

	private boolean isAppScreen() {
		Class clazz = getClass();

		return clazz == Home.class
				|| clazz == ConversationsOverview.class
				|| clazz == ConversationsContact.class;
	}

	private boolean isSettingsListScreen() {
		Class clazz = getClass();

		return clazz == NumberSettings.class;
	}

	private boolean isSettingScreen() {
		Class clazz = getClass();

		return clazz == NumberSettings.class || clazz == Voicemail.class
				|| clazz == CallForward.class;
	}

	/**
	 * True only on the conversation and dial pad screens for an active, non-subscription number;
	 * it gates the Extend menu item.
	 */
	private boolean isEnableExtendScreen() {
		Class clazz = getClass();

		return getNumber() != null
				&& (clazz == ConversationsOverview.class
						|| clazz == ConversationsContact.class || clazz == CallDialpad.class)
				&& getNumber().isActive() && !getNumber().isSubscription();
	}

	private boolean isNumberScreen() {
		return getNumber() != null;
	}

	/**
	 * Includes the dial pad, unlike isOnCallScreen, which lists only the three active-call
	 * screens.
	 */
	private boolean isCallScreen() {
		Class clazz = getClass();

		return clazz == CallDialpad.class
				|| clazz == CallIncoming.class
				|| clazz == CallOutgoing.class
				|| clazz == CallOnCall.class;
	}

	private boolean isOnCallScreen() {
		Class clazz = getClass();

		return clazz == CallIncoming.class
				|| clazz == CallOutgoing.class
				|| clazz == CallOnCall.class;
	}

	/**
	 * Screens of the number purchase flow; they count as top-level and get the on-demand footer in
	 * onCreate.
	 */
	private boolean isPurchaseScreen() {
		Class clazz = getClass();

		return clazz == ChooseAreaCode.class
				|| clazz == ChooseCountryCode.class
				|| clazz == ChooseName.class
				|| clazz == ChooseNumber.class
				|| clazz == ChoosePackage.class
				|| clazz == NumberSummary.class;
	}

	private boolean isAddressBookList() {
		Class clazz = getClass();

		return clazz == ContactList.class;
	}

	private boolean isAddressBookEditor() {
		Class clazz = getClass();

		return clazz == ContactEditor.class;
	}

	public MenuItem getDoneMenuButton() {
		return _miDone;
	}

	/**
	 * Inflates the shared navigation menu and reveals only the items that apply: add-contact on
	 * the contact list and extend on eligible number screens. Both listeners return false.
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu1) {
		getSupportMenuInflater().inflate(R.menu.navigation, menu1);

		if (isAddressBookList()) {
			final MenuItem menuItem = menu1.findItem(R.id.awnBtnAddContact);

			menuItem.setVisible(true);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					GoTo.AddressBookContactEditor(null, getNumber());
					return false;
				}
			});
		}

		if (isEnableExtendScreen()) {
			final MenuItem menuItem = menu1.findItem(R.id.awnBtnExtend);

			menuItem.setVisible(true);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					PhoneNumber n = getNumber();
					// An inactive or already expired number stops with a toast; a null number
					// still reaches the extension flow.
					if (n != null) {
						if (!n.getStatus()) {
							Toast.makeText(BaseActivity.this, "Number is no longer active.", Toast.LENGTH_SHORT).show();
							return false;
						}

						if (n.getExpiresAt() - System.currentTimeMillis() <= 0) {
							Toast.makeText(BaseActivity.this, "Number has already expired.", Toast.LENGTH_SHORT).show();
							return false;
						}
					}

					GoTo.gotoBuyNumberExtensionPackageStart(getNumber());
					return false;
				}
			});
		}

		return true;
	}

	/**
	 * Hides the keyboard first, ignoring any failure. Up on a top-level screen toggles the drawer
	 * only while sliding is enabled, so a locked-open menu stays; elsewhere it mirrors Back,
	 * except that the lockscreen and CallOnCall ignore it and the no-number case falls through to
	 * onBackPressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {

		}

		if (item.getItemId() == android.R.id.home) {
			if (isTopLevelScreen()) {
				if(_slideMenu.isSlidingEnabled()) _slideMenu.toggle();
			} else {
				if (getClass() == Lockscreen.class
						|| getClass() == CallOnCall.class) {
					;
				} else if (isModal) {
					finish();
				} else if (getNumber() != null) {
					GoTo.Number(getNumber());
				} else {
					// fallback to default back behavior
					onBackPressed();
				}
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Registers one observer per data URI with descendants included, each on a Handler of the
	 * calling thread, so callbacks run on the main thread.
	 */
	@Override
	public void onStart() {
		super.onStart();

		trackStart();

		if (_accountObserver == null) {
			_accountObserver = new AccountObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getAccountsUrl(), true, _accountObserver);
		}

		if (_interviewsObserver == null) {
			_interviewsObserver = new InterviewsObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getInterviewsUrl(), true, _interviewsObserver);
		}

		if (_numberObserver == null) {
			_numberObserver = new NumberObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getNumbersUrl(), true, _numberObserver);
		}

		if (_eventObserver == null) {
			_eventObserver = new EventObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getEventsUrl(), true, _eventObserver);
		}

		if (_blockedObserver == null) {
			_blockedObserver = new BlockedNumbersObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getBlockedNumbersUrl(), true, _blockedObserver);
		}

		if (_abcontactsObserver == null) {
			_abcontactsObserver = new AddressBookContactsObserver(new Handler());
			getContentResolver().registerContentObserver(
					AllerenApp.getContactsUrl(), true, _abcontactsObserver);
		}
	}

	/**
	 * The conversations overview keeps its observers while the app's current activity is
	 * ConversationsContact, so it still reacts to changes made there; every other case unregisters
	 * all six and nulls them for re-registration in onStart.
	 */
	@Override
	public void onStop() {
		super.onStop();

		trackStop();

		AllerenApp app = (AllerenApp) getApplication();

		if (app == null || getClass() != ConversationsOverview.class
				|| app.getCurrentActivity() == null
				|| app.getCurrentActivity().getClass() != ConversationsContact.class) {
			if (_eventObserver != null) {
				getContentResolver().unregisterContentObserver(_eventObserver);
				_eventObserver = null;
			}

			if (_numberObserver != null) {
				getContentResolver().unregisterContentObserver(_numberObserver);
				_numberObserver = null;
			}

			if (_accountObserver != null) {
				getContentResolver()
						.unregisterContentObserver(_accountObserver);
				_accountObserver = null;
			}

			if (_interviewsObserver != null) {
				getContentResolver().unregisterContentObserver(
						_interviewsObserver);
				_interviewsObserver = null;
			}

			if (_blockedObserver != null) {
				getContentResolver().unregisterContentObserver(_blockedObserver);
				_blockedObserver = null;
			}

			if (_abcontactsObserver != null) {
				getContentResolver().unregisterContentObserver(_abcontactsObserver);
				_abcontactsObserver = null;
			}
		}
	}

	/**
	 * Marks this screen as current, then either flags the session unlocked on splash and
	 * lockscreen or, when the app reports it needs locking, opens the lockscreen with an intent
	 * for Home.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mMyApp == null) {
			mMyApp = (AllerenApp) this.getApplicationContext();
		}

		if (mMyApp != null) {
			mMyApp.setCurrentActivity(this);
		}

		Class clz = getClass();

		if (clz == Splash.class || clz == Lockscreen.class) {
			GoTo.setUnlocked(true);
		} else if (AllerenApp.needsToLock()) {
			GoTo.Lockscreen(new Intent(this, Home.class), true);
		}

		// Reports app activation to the app-events logger with the app id from AllerenApp.
		AppEventsLogger.activateApp(this, AllerenApp.getfBAppId());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Clears the current-activity reference and, except on the lockscreen, splash and
	 * incoming-call screens, starts the lock countdown while unlocked; the next onResume checks
	 * it.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		clearReferences();

		Class clz = getClass();

		if (clz != Lockscreen.class && clz != Splash.class
				&& clz != CallIncoming.class && GoTo.getUnlocked()) {
			AllerenApp.startLockscreenCountdown();
		}
	}

	/**
	 * Recursively detaches background drawable callbacks so drawables no longer point back at this
	 * screen's views.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).invalidate();
		}
	}

	/**
	 * Releases the GoTo context before framework teardown, then clears the current-activity
	 * reference, unbinds drawables of a view set through the View overloads, and flushes queued
	 * analytics events.
	 */
	@Override
	protected void onDestroy() {
		GoTo.destroyCtx(this);

		super.onDestroy();

		clearReferences();

		if (getContentView() != null)
			unbindDrawables(getContentView());

		/* Flush pending Mixpanel events */
		AllerenApp._mMixpanel.flush();
	}

	/**
	 * Clears the app's current activity only if it is this screen, so a reference already taken by
	 * another screen is kept.
	 */
	private void clearReferences() {
		android.app.Activity currActivity = mMyApp.getCurrentActivity();

		if (currActivity != null && currActivity.equals(this)) {
			mMyApp.setCurrentActivity(null);
		}
	}

	/**
	 * Plays the bundled sound; the player releases itself on completion, and failures are printed
	 * and otherwise ignored.
	 */
	public void playAllerenSound() {
		try {
			MediaPlayer mp = MediaPlayer.create(this, R.raw.pssst);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ============================================================================
	// Content observer stuff
	// ============================================================================
	private class AccountObserver extends ContentObserver {
		public AccountObserver(Handler handler) {
			super(handler);
		}

		/**
		 * Each observer forwards changes to an overridable hook, and deliverSelfNotifications
		 * returning true lets self-caused changes through too.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onAccountsChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Drops the cached account and, when logged in, refreshes the balance views so they read the
	 * reloaded account.
	 */
	protected void onAccountsChanged() {
		uncacheAccount();

		if (AllerenApp.isAuthorized()) {
			updateBalance();
		}
	}

	private class InterviewsObserver extends ContentObserver {
		public InterviewsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onInterviewsChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Empty hook for subclasses; the interviews observer calls it on change.
	 */
	protected void onInterviewsChanged() {

	}

	private class BlockedNumbersObserver extends ContentObserver {
		public BlockedNumbersObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onBlockedNumbersChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Empty hook for subclasses; the blocked-numbers observer calls it on change.
	 */
	protected void onBlockedNumbersChanged() {

	}

	private class AddressBookContactsObserver extends ContentObserver {
		public AddressBookContactsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onAddressBookContactsChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Empty hook for subclasses; the contacts observer calls it on change.
	 */
	protected void onAddressBookContactsChanged() {

	}

	private class NumberObserver extends ContentObserver {
		public NumberObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onPhonesChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Invalidates the cached number before updateBalance reloads it, then rebuilds the side menu
	 * items so they match the changed numbers.
	 */
	protected void onPhonesChanged() {
		uncacheNumber();
		updateBalance();

		if (_navigationMenuAdapter != null) {
			_navigationMenuAdapter.reloadItems();
			_navigationMenuAdapter.notifyDataSetChanged();
		}
	}

	private class EventObserver extends ContentObserver {
		public EventObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			onEventsChanged();
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
	}

	/**
	 * Event changes only affect the side menu, so the balance footer is left alone.
	 */
	protected void onEventsChanged() {
		if (_navigationMenuAdapter != null) {
			_navigationMenuAdapter.reloadItems();
			_navigationMenuAdapter.notifyDataSetChanged();
		}
	}

	// ============================================================================
	// Response models
	// ============================================================================
	static class ExtendNumberResponse {
		/**
		 * Response model holding a balance-check flag and a number package, with plain getters and
		 * setters.
		 */
		private boolean balanceCheck;
		private NumberPackage numberPackage;

		public boolean isBalanceCheck() {
			return balanceCheck;
		}

		public void setBalanceCheck(boolean balanceCheck) {
			this.balanceCheck = balanceCheck;
		}

		public NumberPackage getNumberPackage() {
			return numberPackage;
		}

		public void setNumberPackage(NumberPackage numberPackage) {
			this.numberPackage = numberPackage;
		}
	}
}
