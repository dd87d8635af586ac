/*
 * Hosts a web page inside a fragment under a titled header, keeps link navigation inside the
 * WebView and hands deep links to the system. A static factory packs the screen name, title and
 * start URL into the arguments bundle. onCreate reads them back, and onCreateView binds the views,
 * configures the WebView and loads the start URL. Back presses first walk the WebView history,
 * while the header's left button pops the fragment back stack. onResume and onPause swap the
 * window's soft-input mode while this screen is visible.
 */
package com.alleren.base.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.deepLinks.DeepLinkHelper;
import com.alleren.base.interfaces.BackButtonHandler;

public class WebViewFragment
        extends AllerenFragment
        implements BackButtonHandler {

    private static final String TAG = "WebViewFragment";
    private static final String URL = "baseUrl";
    private static final String SCREEN_NAME = "screenName";
    private static final String SCREEN_TITLE = "screenTitle";

    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.headerTitle) CustomFontTextView headerTitle;

    private Unbinder unbinder;

    private String baseUrl;
    private String screenName;
    private String screenTitle;

    /*
    ****************************
    * Constructors
    ****************************
     */

    public static WebViewFragment createLiveChat() {
        // The screen name is empty, so getScreenName returns an empty string for this live-chat
        // screen.
        return newInstance("", AllerenApp.instance.getString(R.string.supportLiveChatTitle), "https://livechat.example/chat/");
    }

    /**
     * Values travel in the arguments Bundle rather than in fields, because the platform recreates
     * fragments through the empty constructor and then restores the same arguments.
     */
    private static WebViewFragment newInstance(@NonNull String screenName,
                                               @NonNull String title,
                                               @NonNull String baseUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_NAME, screenName);
        bundle.putString(SCREEN_TITLE, title);
        bundle.putString(URL, baseUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public WebViewFragment() {
        // Required empty public constructor
    }

    /*
    ****************************
    * Fragment Lifecycle
    ****************************
     */

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three fields stay null and are passed on as null to the header's
        // setText and to loadUrl.
        if (bundle != null) {
            this.screenName = bundle.getString(SCREEN_NAME);
            this.screenTitle = bundle.getString(SCREEN_TITLE);
            this.baseUrl = bundle.getString(URL);
        } else {
            Log.e(TAG, "You should be using new instance and passing in args.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_live_chat,
                                     container,
                                     false);
        // Binding must come before the next lines, because webView and headerTitle are null until
        // it runs.
        unbinder = ButterKnife.bind(this, view);
        headerTitle.setText(screenTitle);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri parsedUri = Uri.parse(url);
                if (DeepLinkHelper.isDeepLink(parsedUri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.loadUrl(baseUrl);
        return view;
    }

    @Override
    public void onResume() {
        // While this screen is shown, the keyboard starts hidden and the window resizes when it
        // appears; onPause switches the window back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onResume();
    }

    @Override
    public void onPause() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onCreateView, so it is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public boolean handleBackButton() {
        // Returning true tells the caller that the press was used to step back one page; false
        // lets the normal back handling proceed.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /*
    ****************************
    * Click Handlers
    ****************************
     */

    @OnClick(R.id.headerButtonLeft)
    public void onCancelClick(View view) {
        // popBackStack throws IllegalStateException once the fragment manager's state is saved;
        // the exception is logged instead of crashing the app.
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            LoggingHelper.logException(e);
        }
    }
}
