/*
 * Lists the ways to get credits and acts on a tap by comparing the item's title with string
 * resources. Purchase opens BuyCredits for a result, offers open the SponsorPay wall when the
 * adapter allows it, redeem calls the inherited redeemCode, and refer-a-friend shows a dialog to
 * copy or share the account's referral code. onCreate must build the adapter before bindListeners,
 * because the click handler reads items from it.
 */
package com.alleren.base.activities.packages.credits;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.CreditsMethodAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Account;

import org.holoeverywhere.widget.Toast;

public class CreditsSelectMethod extends BaseActivity {

	private ListView lvMethods;
	private CreditsMethodAdapter _adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits_select_method);

		// The title is set both on the action bar and in the custom title view installed below.
		ActionBar _actionBar = getSupportActionBar();
		_actionBar.setTitle("Add Credits");

		View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
		TextView textView = (TextView) vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);
		textView.setText("Add Credits");

		View seperator = (View) vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);

		// The separator is hidden only when the inflated layout contains it, so a layout without
		// it is tolerated.
		if (seperator != null) {
			seperator.setVisibility(View.GONE);
		}

		_actionBar.setCustomView(vActionBar);

		lvMethods = (ListView) findViewById(R.id.credits_lvMethods);
		_adapter = new CreditsMethodAdapter(this);
		lvMethods.setAdapter(_adapter);

		bindListeners();
	}

	private void bindListeners() {
		lvMethods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// The item comes from the adapter by position; only its title decides what
				// happens.
				CreditsMethodAdapter.MethodItem item = (CreditsMethodAdapter.MethodItem) _adapter.getItem(position);
				AllerenApp app = ((AllerenApp) getApplicationContext());
				// Read at click time and kept final so the dialog callbacks below see the same
				// account.
				final Account acc = getAccount();
				// Branches are tried in order against the displayed titles; a title that matches
				// none of these resources makes the tap do nothing.
				if (item._title.equals(getString(R.string.credits_purchase))) {
					Intent i = new Intent(CreditsSelectMethod.this, BuyCredits.class);
					startActivityForResult(i, BuyCredits.BuyCreditsCode);
				} else if (item._title.equals(getString(R.string.credits_offers))) {
					// Offers act only when the adapter's isSponsorpay flag is set, otherwise the
					// tap is ignored; setupSponsorPay runs before the wall opens.
					if (_adapter.isSponsorpay) {
						app.setupSponsorPay();
						GoTo.SponsorPayWall(CreditsSelectMethod.this);
					}
				} else if (item._title.equals(getString(R.string.credits_redeem_code))) {
					redeemCode();
				} else if (item._title.equals(getString(R.string.credits_refer_a_friend))) {
					new AlertDialog.Builder(CreditsSelectMethod.this)
							.setTitle("Refer A Friend")
							.setMessage("What would you like to do?")
							.setNeutralButton("Copy My Code", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
									// Copies the referral code as plain text through the older
									// android.text.ClipboardManager.
									clipboard.setText(acc.getReferralCode());

									Toast.makeText(CreditsSelectMethod.this, "Referral code copied to clipboard.", Toast.LENGTH_LONG).show();
								}
							})
							.setPositiveButton("Share My Code", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("http://www.app.example"));
									sharingIntent.setType("text/plain");
									// Without a referral URL the older share text is used, filled
									// with the code twice; otherwise the text gets the code and
									// the URL.
									if (acc.getReferralUrl() == null)
										sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.referFriend_shareText_old,
												acc.getReferralCode(), acc.getReferralCode()));
									else
										sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.referFriend_shareText,
												acc.getReferralCode(), acc.getReferralUrl()));
									// The chooser lets the user pick which app sends the
									// plain-text message.
									startActivity(Intent.createChooser(sharingIntent, "Share "));
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								// Cancel only lets the dialog close.
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			}
		});
	}

}
