/*
 * Shows the ways a user can earn more entries for one interview and launches the one they pick.
 * onCreate reads the Interview passed under XTRAS_OBJECT, shows a progress dialog and asks the
 * server for the sharing options. The success handler builds the list adapter from the returned
 * texts and visibility flags, and both handlers close the dialog after a short delay.
 * bindListeners maps each tapped row to an action by comparing its title with string resources:
 * another screen opened for a result, a share chooser, an offer wall or a follow request.
 * didFollowOnTwitter reports a completed follow to the server and then updates the stored account.
 */
package com.alleren.base.activities.interviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.packages.tickets.BuyTickets;
import com.alleren.base.adapters.EarnEntriesSelectMethodAdapter;
import com.alleren.base.helpers.TwitterHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Interview;
import com.alleren.base.providers.DataProvider;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

public class InterviewEarnEntriesSelectMethod extends BaseActivity
{
	public static int INTERVIEW_EARN_ENTRIES_METHOD_CODE        = 44800;

	private Interview currentInterview;
	private ListView lvMethods;
	private EarnEntriesSelectMethodAdapter _adapter;
	/**
	 * shareText and shareUrl are set only from the server response and are read later by the
	 * social share row; until a response arrives they stay null.
	 */
	private String shareText;
	private String shareUrl;
	
    @Override public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_earnentries_select_method);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras there is no Interview to work with, so the screen closes before any
        // action bar or list setup.
        if (bundle == null) { finish(); return; }
        
    	// Setup the action bar
		ActionBar _actionBar = getSupportActionBar();
	    _actionBar.setTitle ("Earn Entries");    

		// The custom view repeats the title; the separator lookup may return null for this layout,
		// so it is hidden only when found.
		View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
		TextView tvTitle = (TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);	
		tvTitle.setText("Earn Entries");
		View seperator = vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);
		if (seperator != null) seperator.setVisibility(View.GONE);
	    _actionBar.setCustomView(vActionBar);
	    
	    // Get the information out		
        currentInterview = (Interview)(bundle.get("XTRAS_OBJECT"));
		lvMethods = (ListView)findViewById(R.id.earnentries_lvMethods);
		
		// Bind listeners
		bindListeners();
		
		// Call the server to find out what social sharing stuff we have now
		final ProgressDialog dialog = ProgressDialog.show(this, "Sharing Options", "Please wait while we load the available sharing options");			
		
		// Expects a body whose data object holds text, url and three per-channel texts. Each show
		// flag is read only when its key is present and otherwise stays false, so a data object
		// carrying only "showBuy": true gives showBuy true and the other three flags false.
		final AsyncRestHelper.SuccessHandler done = new AsyncRestHelper.SuccessHandler() {
    		@Override
    		public void onSuccess(String result) {
    			JSONObject data = JSON.parseObject(result).getJSONObject("data");
    			shareText = data.getString("text");
    			shareUrl = data.getString("url");    		
    			String smsText = data.getString("shareSmsText");
    			String emailText = data.getString("shareEmailText");
    			String twitterText = data.getString("shareSocialText");
    			boolean showBuy = false;
				if (data.get("showBuy") != null) {
					showBuy = data.getBoolean("showBuy");
				}
    			boolean showSponsorpay = false;
				if (data.get("showSponsorpay") != null) {
					showSponsorpay = data.getBoolean("showSponsorpay");
				}
    			boolean showSMS = false;
				if (data.get("showSMS") != null) {
					showSMS = data.getBoolean("showSMS");
				}
    			boolean showEmail = false;
				if (data.get("showEmail") != null) {
					showEmail = data.getBoolean("showEmail");
				}

				// The list has no rows, and so cannot be clicked, until this adapter is set.
				_adapter = new EarnEntriesSelectMethodAdapter(InterviewEarnEntriesSelectMethod.this, smsText, emailText, twitterText, showSponsorpay, showBuy, showSMS, showEmail);
				lvMethods.setAdapter(_adapter);
				
				// The dialog closes one second after the list is filled. The finish handler also
				// closes it, so both paths go through AllerenApp.dismissDialog.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AllerenApp.dismissDialog(dialog);				
					}
				}, 1000);	    			
    		}
    	};

		// Closes the dialog 750 ms after the task ends; the success flag and message are ignored,
		// so a failed request leaves an empty list and shows no error text.
		final AsyncRestHelper.FinishHandler finished = new AsyncRestHelper.FinishHandler() {
			@Override
			public void onTaskFinish(boolean success, String msg, final AsyncRestHelper task) {

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AllerenApp.dismissDialog(dialog);
					}
				}, 750);
			}
		};
		
		AsyncRestHelper helper = new AsyncRestHelper(this);
		
		// Request the sharing options
		helper = helper.from(AllerenApp.getIvApi() + "/interviews/subscriptions/" + currentInterview.getId() + "/refer?target=social")
				       .withMethod(AsyncRestHelper.Method.GET)
				       .withCredentials()
				       .onSuccess(done)
					   .onFinish(finished);	
		
		// This request is started through AllerenApp.startTask, while the follow request below
		// calls execute directly.
		AllerenApp.startTask(helper, new Void[0]);
    }

	private void bindListeners() 
	{
		lvMethods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Rows are told apart only by their displayed title, so renaming any of the
				// compared string resources, or the adapter's titles, breaks the dispatch; a title
				// that matches none of them does nothing.
				EarnEntriesSelectMethodAdapter.MethodItem item = (EarnEntriesSelectMethodAdapter.MethodItem)_adapter.getItem(position);
			
				if (item._title.equals(getString(R.string.entries_SMS))) {
					
					// SMS and Email open the same screen and are told apart by the XTRAS_ACTION
					// value, which is also passed as the request code; XTRAS_MODAL is passed as
					// true for both.
					startActivityForResult(new Intent(InterviewEarnEntriesSelectMethod.this, 
													  InterviewEarnEntries.class)
													  .putExtra("XTRAS_ACTION", InterviewEarnEntries.INTERVIEW_EARN_SMS_ACTIVITY_CODE)
													  .putExtra("XTRAS_MODAL", true)
													  .putExtra("XTRAS_OBJECT", currentInterview)
													  , InterviewEarnEntries.INTERVIEW_EARN_SMS_ACTIVITY_CODE);
					
				}
				else if (item._title.equals(getString(R.string.entries_Email))) {
					
					startActivityForResult(new Intent(InterviewEarnEntriesSelectMethod.this, 
													  InterviewEarnEntries.class)
													  .putExtra("XTRAS_ACTION", InterviewEarnEntries.INTERVIEW_EARN_EMAIL_ACTIVITY_CODE)
													  .putExtra("XTRAS_MODAL", true)
													  .putExtra("XTRAS_OBJECT", currentInterview)
													  , InterviewEarnEntries.INTERVIEW_EARN_EMAIL_ACTIVITY_CODE);				
				}
				else if (item._title.equals(getString(R.string.entries_social))) {

				    // shareUrl is null when the response had no url or no response has arrived
				    // yet; in that case a toast is shown instead of the chooser.
				    Uri uri = shareUrl == null ? null : Uri.parse(shareUrl);

				    if (uri == null) {
				    	Toast.makeText(InterviewEarnEntriesSelectMethod.this, "An error occured getting the referal URL. Try again later.", Toast.LENGTH_SHORT).show();
				    }
				    else {
				        Intent intent = new Intent(android.content.Intent.ACTION_SEND, uri);
						intent.setType("text/plain");
					    // The shared text is the message, a space, then the link: with text T and
					    // url U the extra reads "T U".
					    intent.putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
					    startActivity(Intent.createChooser(intent, "Share using"));
				    }
				}
				else if (item._title.equals(getString(R.string.entries_offers))) {
					
					// The interview is stored on the application object first, because the offer
					// wall call receives only the activity.
					AllerenApp app = (AllerenApp)getApplicationContext();
					app.setupSponsorPayInterviews(currentInterview);
					
					GoTo.SponsorPayWall(InterviewEarnEntriesSelectMethod.this);
				}
				else if (item._title.equals(getString(R.string.entries_purchase))) {
					
					startActivityForResult(new Intent(InterviewEarnEntriesSelectMethod.this, 
							  BuyTickets.class)
							  .putExtra("XTRAS_OBJECT", currentInterview)
							  , BuyTickets.buyTicketsRequestCode);
					
				}
				else if (item._title.equals(getString(R.string.entries_follow_twitter))) {
					
					TwitterHelper twitter = new TwitterHelper();
					// On success the follow is reported to the server; on failure the error text,
					// when there is one, is appended to the toast.
					twitter.followUser(InterviewEarnEntriesSelectMethod.this, "AllerenApp", new TwitterHelper.TwitterCallback() {
							
						@Override
						public void onComplete(boolean success, String err) {
							
							if (success) {
								didFollowOnTwitter();
							}
							else {
			    				Toast.makeText(InterviewEarnEntriesSelectMethod.this, "An Error Occured. " + (err == null ? "" : err), Toast.LENGTH_LONG).show();
							}

						}
					});		
				}
			}
		});	
		
	}

	/**
	 * Tells the server about the follow for this interview's subscription. Only a response whose
	 * success field is true updates the account and refreshes the list; a false flag or an error
	 * response shows a toast.
	 */
	private void didFollowOnTwitter()
	{
		final AsyncRestHelper.SuccessHandler done = new AsyncRestHelper.SuccessHandler() {
    		@Override
    		public void onSuccess(String result) {

    			JSONObject json = JSON.parseObject(result);
    			boolean success = json.getBoolean("success");

    			if (success) {
    				// The account change and list refresh are posted to the UI thread, where the
    				// adapter has to be notified.
    				runOnUiThread(new Runnable() {    			
						@Override
						public void run() {	
		    				// Refresh account object
		    				Account acc = AllerenApp.getAccount();
		    				acc.setFollowTwitter(true);
		    				// The flag is set on the shared account and written through
		    				// DataProvider before the list is redrawn.
		    				DataProvider.Accounts.update(InterviewEarnEntriesSelectMethod.this, acc);
		    				
		    				// Refresh list 
		    				_adapter.notifyDataSetChanged();
						}
    				});
    			}
    			else {
    				Toast.makeText(InterviewEarnEntriesSelectMethod.this, "An Error Occured", Toast.LENGTH_LONG).show();
    			}

    		}
    	};

    	final AsyncRestHelper.ErrorHandler error = new AsyncRestHelper.ErrorHandler() {
    		@Override
    		public void onError(String result) {
				Toast.makeText(InterviewEarnEntriesSelectMethod.this, "An Error Occured", Toast.LENGTH_LONG).show();
    		}
    	};
    			
		// Unlike the options request, this one has no progress dialog and no finish handler.
		new AsyncRestHelper(this)
		.from(AllerenApp.getIvApi() + "/interviews/subscriptions/"+currentInterview.getId()+"/twitter/follow")
		.withMethod(AsyncRestHelper.Method.POST)
		.withCredentials()
		.onSuccess(done)
		.onError(error)
		.execute(new Void[0]);  	
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
		// The home icon closes the screen the same way Back does; every other item falls through
		// to the base class.
		switch (item.getItemId()) {	    
			case android.R.id.home:	        
	        	finish();
	            return true;
		}
		
	    return super.onOptionsItemSelected(item);
	
	}  
  
}
