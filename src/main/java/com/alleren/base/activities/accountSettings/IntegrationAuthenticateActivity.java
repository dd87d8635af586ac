/*
 * Runs an OAuth sign-in page for a Dropbox or Slack integration inside a WebView and reports the
 * outcome through a local broadcast. onCreate loads the URL from the XTRAS_AUTH_URL extra. The
 * WebViewClient watches for redirects to the two token endpoints, reads their code query parameter
 * and passes it to saveIntegrationOnServer. That method posts the code to the integrations
 * endpoint while a touch-blocking overlay is shown. On success the returned integration is stored
 * locally. Every exit path calls sendResultBroadcast, which lets only the first result through,
 * and then finishes the activity.
 */
package com.alleren.base.activities.accountSettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.databaseTransaction.AccountIntegrationsDBTransaction;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.AccountIntegration;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class IntegrationAuthenticateActivity extends BaseSecurityActivity {
    private static final String TAG = IntegrationAuthenticateActivity.class.getName();

    public static String DROPBOX = "dropbox";
    public static String SLACK = "slack";

    /**
     * Action that listeners register for; the result code travels in the broadcast's XTRAS_ACTION
     * int extra.
     */
    public static final String INTERGRATION_BROADCAST_ID = "com.alleren.integration.broadcast";

    /**
     * Values carried in that extra; they are this class's own codes, not activity result codes.
     */
    public static final int INTEGRATION_RESULT_OK = 0;
    public static final int INTEGRATION_RESULT_CANCELED = -1;
    public static final int INTEGRATION_RESULT_FAILED = 1;

    private CustomFontTextView progressDialogSubtitleView;
    private CustomFontTextView progressDialogTitleView;
    private View progressDialogView;

    private String _authUrl;
    private WebView _webView;
    /**
     * Set by the first broadcast, so each activity instance reports exactly one result.
     */
    private boolean didSendBroadcast = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this._authUrl = this.getIntent().getExtras().getString("XTRAS_AUTH_URL");

        setContentView(R.layout.activity_integration_authenticate);

        ImageButton closeButton = (ImageButton)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the page is reported as a cancellation.
                sendResultBroadcast(INTEGRATION_RESULT_CANCELED);
                finish();
            }
        });

        // init overlay dialog
        this.progressDialogView = findViewById(R.id.progressDialog);
        this.progressDialogSubtitleView = (CustomFontTextView) this.progressDialogView.findViewById(R.id.subtitle);
        this.progressDialogTitleView = (CustomFontTextView) this.progressDialogView.findViewById(R.id.title);
        hideOverlay();

        _webView = (WebView)findViewById(R.id.webView);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.getSettings().setLoadWithOverviewMode(true);
        _webView.getSettings().setUseWideViewPort(true);
        _webView.getSettings().setBuiltInZoomControls(true);
        _webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("https://api.vendor.example/users-api/dropbox/token")) {
                    String authCode = extractOAuthCode(url);
                    // A token redirect with no code value is swallowed. Nothing is loaded, no
                    // overlay appears and the current page stays.
                    if (authCode == null) {
                        // do nothing
                    } else {
                        setOverlayInfo(getString(R.string.accountIntegrationAuthenticate), getString(R.string.accountIntegrationDropbox));
                        showOverlay();
                        saveIntegrationOnServer(DROPBOX, authCode);
                    }

                    return true;

                } else if (url.startsWith("https://api.vendor.example/users-api/slack/token")) {
                    String authCode = extractOAuthCode(url);
                    if (authCode == null) {
                        // do nothing
                    } else {
                        setOverlayInfo(getString(R.string.accountIntegrationAuthenticate), getString(R.string.accountIntegrationSlack));
                        showOverlay();
                        saveIntegrationOnServer(SLACK, authCode);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        _webView.loadUrl(_authUrl);
    }

    /**
     * The first call wins; any later call, including the one from onPause after finish, returns
     * without sending.
     */
    private void sendResultBroadcast(int result) {
        if (didSendBroadcast) {
            return ;
        }
        didSendBroadcast = true;

        Intent intent = new Intent(INTERGRATION_BROADCAST_ID);
        intent.putExtra("XTRAS_ACTION", result);
        LocalBroadcastManager.getInstance(AllerenApp.getContext()).sendBroadcast(intent);
    }

    /**
     * Any pause, for example the user leaving the app, counts as a cancellation. CANCELED goes out
     * first, so a server result that arrives later is not broadcast. The activity then finishes
     * instead of resuming. When finish comes from the other paths, the flag is already set and
     * this call sends nothing.
     */
    @Override
    public void onPause() {
        sendResultBroadcast(INTEGRATION_RESULT_CANCELED);
        super.onPause();
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * name selects both the integration being posted and the error toast; authCode is sent as the
     * oauthToken parameter. Both handlers hide the overlay and finish the activity.
     */
    private void saveIntegrationOnServer(final String name, String authCode) {
        HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response) {
                // The body is parsed as a SingleItemResponse wrapping one AccountIntegration.
                // isSuccess decides between saving the integration locally and showing the
                // server's error toast.
                SingleItemResponse<AccountIntegration> result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AccountIntegration>>() {
                });

                if (result.isSuccess()) {
                    AccountIntegration integration = result.getData();
                    AccountIntegrationsDBTransaction.save(integration, true);
                } else {
                    result.showErrorToast();
                }

                // Reported as OK only when the body says success, even though the HTTP call itself
                // succeeded.
                sendResultBroadcast(result.isSuccess() ? INTEGRATION_RESULT_OK : INTEGRATION_RESULT_FAILED);
                hideOverlay();
                finish();
            }
        };

        HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                sendResultBroadcast(INTEGRATION_RESULT_FAILED);
                hideOverlay();
                // The match ignores case, so "Slack" also gets the Slack message. Any other name
                // falls back to the generic message built from the response.
                if (SLACK.equalsIgnoreCase(name)) {
                    Toast.makeText(AllerenApp.getContext(), R.string.accountIntegrationSlackError, Toast.LENGTH_LONG).show();
                } else  if (DROPBOX.equalsIgnoreCase(name)) {
                    Toast.makeText(AllerenApp.getContext(), R.string.accountIntegrationDropboxError, Toast.LENGTH_LONG).show();
                } else {
                    HTTPHelper.showErrorMessageToast(response);
                }
                finish();
            }
        };

        // Posts name and oauthToken to the integrations path under the API base; the result
        // arrives in one of the two handlers above.
        new AsyncRestHelper(this)
                .from(AllerenApp.getApi() + "/integrations")
                .withCredentials()
                .withMethod(HTTPHelper.Method.POST)
                .withParam("name", name)
                .withParam("oauthToken", authCode)
                .onSuccess(onSuccess)
                .onError(onError)
                .execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again.
     */
    public void hideOverlay() {
        progressDialogView.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * bringToFront places the overlay above the web view, and FLAG_NOT_TOUCHABLE stops the window
     * from receiving touches while the request runs.
     */
    public void showOverlay() {
        progressDialogView.bringToFront();
        progressDialogView.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * Hides the overlay after 2500 ms. new Handler() binds to the calling thread's looper, so this
     * must be called from a thread that has one, such as the main thread.
     */
    public void hideOverlayDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOverlay();
            }
        }, 2500);
    }
    /**
     * A null title or subtitle hides that line rather than showing empty text.
     */
    public void setOverlayInfo(String title, String subtitle) {
        progressDialogTitleView.setText(title);
        progressDialogTitleView.setVisibility( title == null ? View.GONE : View.VISIBLE);
        progressDialogSubtitleView.setText(subtitle);
        progressDialogSubtitleView.setVisibility( subtitle == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps each query parameter name to its first value. For example, "?code=abc&state=x" gives
     * {code=abc, state=x}.
     */
    private Map<String, String> extractParamsFromURL(String url) {
        final HttpUrl theUrl = HttpUrl.parse(url);
        Map<String, String> params = new HashMap<String, String>() {{
            for (String name : theUrl.queryParameterNames()) {
                put(name, theUrl.queryParameter(name));
            }
        }};

        return params;
    }

    /**
     * Returns null when there is no code parameter. A bare "code" with no value also gives null,
     * and the web view client treats that as nothing to save.
     */
    private String extractOAuthCode(String url) {
        Map<String, String> params = extractParamsFromURL(url);
        if (params.containsKey("code")) {
            return params.get("code");
        }
        return null;
    }
}
