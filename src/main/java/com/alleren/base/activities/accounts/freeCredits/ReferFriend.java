/*
 * Shows the account's referral code and lets the user copy it to the clipboard or share it as
 * plain text through an app chooser. bindListeners runs before bindData and calls finish when
 * there is no account or no referral code. finish does not stop onCreate, so bindData still runs
 * afterwards.
 */
package com.alleren.base.activities.accounts.freeCredits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Account;

import org.holoeverywhere.widget.Toast;

public class ReferFriend extends BaseActivity {
	public static int REQUEST_CODE = 1010;
	private Button _btnCopy;
	private Button _btnShare;
	private TextView _tvCode;
	
	private void bindControls() {
		_tvCode = (TextView)findViewById(R.id.referFriend_tvCode);
		_btnCopy = (Button)findViewById(R.id.referFriend_btnCopy);
		_btnShare = (Button)findViewById(R.id.referFriend_btnShare);
	};

	private void bindListeners() {
		_btnCopy.setOnClickListener(new View.OnClickListener() {
			// android.text.ClipboardManager is deprecated, hence the suppressed warning. It copies
			// whatever the code view shows, the placeholder included.
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(_tvCode.getText());
				Toast.makeText(ReferFriend.this, "Referral code copied to clipboard.", Toast.LENGTH_LONG).show();
			}
		});
		
		final Account acc = getAccount();
		if (acc == null) {
			finish();
		}
		else if (acc.getReferralCode() == null) {
			finish();
		}
		else {
			_btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND,Uri.parse("http://www.app.example"));
					sharingIntent.setType("text/plain");
					// The share-text resource takes two format arguments: the code as displayed
					// and the code read from the account.
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.referFriend_shareText, _tvCode.getText(), acc.getReferralCode()));
					startActivity(Intent.createChooser(sharingIntent,"Share using"));
				}
			});
		}
	};
	
	private void bindData() {
		Account acc = getAccount();
		if (acc != null) {
			_tvCode.setText(acc.getReferralCode());
			
			// An account whose code is empty shows a row of hashes instead of a blank field.
			if (_tvCode.getText().length() == 0) {
				_tvCode.setText("######");
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_friend);
		bindControls();
		bindListeners();
		bindData();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
