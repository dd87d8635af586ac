/*
 * Shows one WebView page, either a news URL passed in the "XTRAS_ACTION" intent extra or the app's
 * support URL. onCreate reads the extra before any layout work to decide which mode applies, then
 * binds the WebView and, for news, replaces the action bar with a "News" title view. A progress
 * dialog stays up until a page finishes loading. On pages served from the support host, a
 * JavaScript call fills the page's email_address field with the signed-in username. Back steps
 * through the WebView history before leaving the activity.
 */
package com.alleren.base.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;

import org.holoeverywhere.app.ProgressDialog;

public class Support extends BaseActivity {
	/**
	 * True only when onCreate finds a URL in the extras; it selects the News title and keeps that
	 * URL instead of the support one.
	 */
	public boolean isNews = false;
	WebView _supportWebview;
	
	@Override
	public void onBackPressed() {
		// Back moves through pages opened inside the WebView first, so the activity closes only
		// from the first page.
		if(_supportWebview.canGoBack())
			_supportWebview.goBack();
		else
			super.onBackPressed();
	}
	
	private void bindControls() {
		_supportWebview = (WebView) findViewById(R.id.supportWebview);
	}
	
	/**
	 * Compares hosts case-insensitively, so subdomains of the support host do not match; a null
	 * page URL gives a null host and returns false.
	 */
	private static boolean isSupportPage(String pageUrl) {
		String supportHost = Uri.parse(AllerenApp.getSupportUrl()).getHost();
		String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
		return supportHost != null && supportHost.equalsIgnoreCase(pageHost);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// A url passed in the extras means this page shows news
            Intent intent = this.getIntent();
            Bundle bundle = intent.getExtras();
            String url = null;
            if (bundle != null) {
                url = bundle.getString("XTRAS_ACTION");
            }
			if(url != null) {
				isNews = true;
			}
		
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_support);
		
		bindControls();
		
		// Set the title for News, otherwise load the support page
		if (isNews) {
			ActionBar _actionBar = this.getSupportActionBar();
			_actionBar.setTitle("News");
	       	View vActionBar = (View) getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
	       	((TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle)).setText("News");
	       	View seperator = vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);
	       	if (seperator != null) {
	       		seperator.setVisibility(View.GONE);
	       	}
	       	_actionBar.setCustomView(vActionBar);
		} else {
			// Without an extra URL, url is still null here and is replaced by the support page.
			url = AllerenApp.getSupportUrl();
		}
		
		// The dialog must exist before the client is set, because the onPageFinished callback
		// closes over it.
		final ProgressDialog dialog = ProgressDialog.show(this, "Loading Page", "Please wait while we load the web page");
		_supportWebview.getSettings().setJavaScriptEnabled(true);
		_supportWebview.loadUrl(url);
		_supportWebview.setWebViewClient(new WebViewClient() {
			 @Override
			 public void onPageFinished(WebView view, String url) {
				 AllerenApp.dismissDialog(dialog);
				 // Autofill runs only on the support host and only for a signed-in account whose
				 // username contains "@", so other usernames are never injected.
				 if(isSupportPage(url) && getAccount() != null && getAccount().getUsername().contains("@")) {
					 // Escape the username before placing it inside a script string literal
					 String username = getAccount().getUsername().replace("\\", "\\\\").replace("'", "\\'");
					 // The script checks that the element exists, so pages without an
					 // email_address field are left unchanged.
					 _supportWebview.loadUrl("javascript:(function() { var elem = document.getElementById('email_address');if(elem){ elem.value = '" + username + "'; }})()");
				 }
			 }
		});
	}
}
