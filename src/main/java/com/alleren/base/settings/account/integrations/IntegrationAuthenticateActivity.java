/*
 * Shows a provider's OAuth sign-in page in a WebView and watches for the redirect back to the
 * backend's Dropbox or Slack token endpoint. The redirect's code query parameter is pulled out
 * with okhttp's HttpUrl and handed to IntegrationAuthViewModel under the matching provider name,
 * while a progress overlay blocks touches. The activity observes the view model's resource from
 * onCreate and finishes once the resource reports ERROR or SUCCESS; closing or pausing the screen
 * also finishes it.
 */
package com.alleren.base.settings.account.integrations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.app.BaseActivity;
import com.alleren.base.repository.integrations.AccountIntegrationNetworkResource;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import app.analytics3.ViewModelFactory;
import dagger.android.AndroidInjection;
import integrations.IntegrationAuthViewModel;
import app.viewutil.ViewUtilsKt;
import app.viewutil.BitmapLoader;

public class IntegrationAuthenticateActivity extends BaseActivity {
	public static String PROVIDER_DROPBOX = "dropbox";
	public static String PROVIDER_SLACK = "slack";

	private CustomFontTextView subtitleView;
	private CustomFontTextView titleView;
	private WebView webView;
	protected ViewModelFactory viewModelFactory;
	private String authUrl;
	private IntegrationAuthViewModel viewModel;
	private View progressView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, so this runs ahead
		// of super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		BitmapLoader.setUpEdgeToEdge(this);
		super.onCreate(savedInstanceState);
		// Injection fills viewModelFactory, which the next statement needs; running the provider
		// before this would hand it a null factory.
		AndroidInjection.inject(this);

		viewModel = new ViewModelProvider(this, viewModelFactory).get(IntegrationAuthViewModel.class);
		// The launching intent must carry the page to open under XTRAS_AUTH_URL; that page is
		// loaded at the end of onCreate.
		authUrl = getIntent().getExtras().getString("XTRAS_AUTH_URL");

		setContentView(R.layout.activity_integration_authenticate);
		ViewUtilsKt.applySystemBarPadding(findViewById(R.id.container));

		((ImageButton) findViewById(R.id.btnClose)).setOnClickListener(this::onCloseClicked);

		progressView = findViewById(R.id.progressDialog);
		subtitleView = progressView.findViewById(R.id.subtitle);
		titleView = progressView.findViewById(R.id.title);

		// Starts with the overlay hidden and the window's touch-blocking flag cleared.
		hideProgress();

		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The observer is tied to this activity's lifecycle, so results from submitAuthentication
		// arrive only while it is active.
		observeResource();
		webView.setWebViewClient(new WebViewClient() {
			// Catches the OAuth redirect and passes the returned code on instead of loading it
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: a redirect to .../dropbox/token?code=abc&state=x yields code abc and
				// submits (dropbox, abc). With no code parameter, the navigation is swallowed and
				// the current page stays.
				if (url.startsWith("https://api.backend.example/users-api/dropbox/token")) {
					String code = extractAuthCode(IntegrationAuthenticateActivity.this, url);
					if (code == null) {
						return true;
					}
					showHeader(getString(R.string.accountIntegrationAuthenticate), getString(R.string.accountIntegrationDropbox));
					showProgress();
					sendAuthCode(IntegrationAuthenticateActivity.this, PROVIDER_DROPBOX, code);
					return true;
				} else if (url.startsWith("https://api.backend.example/users-api/slack/token")) {
					String code = extractAuthCode(IntegrationAuthenticateActivity.this, url);
					if (code == null) {
						return true;
					}
					showHeader(getString(R.string.accountIntegrationAuthenticate), getString(R.string.accountIntegrationSlack));
					showProgress();
					sendAuthCode(IntegrationAuthenticateActivity.this, PROVIDER_SLACK, code);
					return true;
				}
				// Any other URL is loaded into this same WebView, and returning true keeps the
				// system from handling it as well, so the whole flow stays inside the activity.
				view.loadUrl(url);
				return true;
			}
		});

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		webView.loadUrl(authUrl);
	}

	private static String extractAuthCode(IntegrationAuthenticateActivity activity, String url) {
		return activity.parseCodeParam(url);
	}

	/**
	 * Returns null when the URL has no code parameter, and also for a bare code with no value,
	 * since HttpUrl.queryParameter gives null in that case.
	 */
	private String parseCodeParam(String url) {
		Map<String, String> params = parseQueryParams(url);
		if (params.containsKey("code")) {
			return params.get("code");
		}
		return null;
	}

	/**
	 * For a name that appears more than once, queryParameter returns the first value, so later
	 * duplicates are dropped.
	 */
	private Map<String, String> parseQueryParams(String url) {
		HttpUrl httpUrl = HttpUrl.parse(url);
		return new HashMap<String, String>() {{
			for (String name : httpUrl.queryParameterNames()) {
				put(name, httpUrl.queryParameter(name));
			}
		}};
	}

	@Override
	public void onPause() {
		// Any pause, such as switching apps, ends the flow: the activity finishes itself unless it
		// is already finishing.
		setResult(Activity.RESULT_OK);
		super.onPause();
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void handleIntegrationState(AccountIntegrationNetworkResource resource) {

		// Only ERROR and SUCCESS end the activity; any other state leaves the WebView and overlay
		// as they are.
		switch (resource.getState()) {
			case ERROR:
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
			case SUCCESS:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
		}
	}

	private void onCloseClicked(View view) {
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void observeResource() {
		viewModel.getResource().observe(this, resource -> handleIntegrationState((AccountIntegrationNetworkResource) resource));
	}

	private static void sendAuthCode(IntegrationAuthenticateActivity activity, String provider, String code) {
		activity.submitCredentials(provider, code);
	}

	private void submitCredentials(String provider, String code) {
		viewModel.submitAuthentication(provider, code);
	}

	public void showHeader(String title, String subtitle) {
		titleView.setText(title);
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
	}

	public void hideProgress() {
		progressView.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	public void showProgress() {
		// bringToFront draws the overlay above the WebView in its parent, and FLAG_NOT_TOUCHABLE
		// stops the window from taking touches until hideProgress clears the flag.
		progressView.bringToFront();
		progressView.setVisibility(View.VISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
}
