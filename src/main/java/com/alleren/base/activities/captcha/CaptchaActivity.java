/*
 * Modal screen that shows a captcha image fetched over a token-authenticated HTTP client and
 * returns the user's typed answer to the caller. verifyCaptcha launches it for a result, passing
 * the image URL as an extra. onCreate wires the views and starts the first load. The buttons end
 * the screen with RESULT_OK plus the text under XTRAS_RESULT, or with RESULT_CANCELED. The reset
 * button runs the same loadCaptcha path again, and the keyboard's Done key behaves like the
 * confirm button.
 */
package com.alleren.base.activities.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.JWTHeaderInterceptor;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class CaptchaActivity extends BaseSecurityActivity {

    private static final String TAG = CaptchaActivity.class.getName();
    /**
     * Request code the caller's onActivityResult should match to pick out this screen's result.
     */
    public static final int CAPTCHA_ACTIVITY_CODE = 55884;

    private String captchaUrl;
    private Button leftButton;
    private Button rightButton;
    private View btnReset;
    private ImageView ivCaptcha;
    private EditText etCaptcha;
    private ProgressBar spinner;

    @Inject
    protected AuthenticationManager authenticationManager;

    @Inject
    protected HTTPHelper httpHelper;

    @Inject
    OkHttpClient.Builder authHttpClient;

    @Inject
    AccountManager accountManager;

    /**
     * Returns without launching when the app is not authorized, so in that case the caller gets no
     * result at all rather than a cancellation.
     */
    public static void verifyCaptcha(Activity activity, String captchaUrl) {
        if(!AllerenApp.isAuthorized()) return;
        activity.startActivityForResult(
                new Intent(activity, CaptchaActivity.class)
                        .putExtra("XTRAS_WEB_URL", captchaUrl),
                CAPTCHA_ACTIVITY_CODE
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_captcha);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Bundle bundle = getIntent().getExtras();
        // Without a URL extra nothing is bound and the screen cancels at once, which leaves every
        // view field null on that path.
        if (bundle != null && bundle.get("XTRAS_WEB_URL") != null) {
            leftButton = findViewById(R.id.leftButton);
            rightButton = findViewById(R.id.rightButton);
            btnReset = findViewById(R.id.btnResetCaptcha);
            ivCaptcha =  findViewById(R.id.ivCaptcha);
            etCaptcha = findViewById(R.id.etCaptcha);
            spinner = findViewById(R.id.progressBar);

            // loadCaptcha has to stay after captchaUrl is assigned, because Picasso loads whatever
            // the field holds at that moment.
            bindListener();
            captchaUrl = bundle.getString("XTRAS_WEB_URL");
            loadCaptcha();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        //show keyboard
        Handler handler = new Handler();
        // The delay gives the window time to appear before asking for the soft keyboard;
        // showKeyboard skips a null target, which covers the early-cancel path where etCaptcha was
        // never looked up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etCaptcha);
            }
        }, 500);
    }

    /**
     * Hides the keyboard from whichever view currently holds focus; with no focused view it does
     * nothing, and any failure from the input service is only logged.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    /**
     * Focuses the target before asking for the keyboard with SHOW_IMPLICIT; failures are logged
     * and swallowed.
     */
    public void showKeyboard(View target) {
        if (target != null) {
            target.requestFocus();
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    private void loadCaptcha() {
        spinner.setVisibility(View.VISIBLE);
        Picasso picasso = Picasso.with(this);
        // Dropping the URL from the default Picasso cache, together with the NO_CACHE policies
        // below, makes each load fetch a fresh image, which the reset button relies on.
        picasso.invalidate(captchaUrl);

        // The JWT authenticator and header interceptor are added to the injected builder so the
        // image request carries the account's token. A new Picasso instance with an OkHttp3
        // downloader is then built around that client for this load.
        authHttpClient.authenticator(new JWTAuthenticator(accountManager, authenticationManager));
        authHttpClient.addInterceptor(new JWTHeaderInterceptor(accountManager, authenticationManager));
        OkHttpClient okClient = authHttpClient.build();
        OkHttp3Downloader downloader = new OkHttp3Downloader(okClient);
        Picasso imageLoader = new Picasso.Builder(this).downloader(downloader).build();

        imageLoader.load(captchaUrl)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(ivCaptcha, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner stays visible until the image arrives; on error the screen
                        // ends instead of hiding it.
                        spinner.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        // A failed load, including one started by the reset button, cancels the
                        // whole screen rather than leaving an empty image.
                        Toast.makeText(CaptchaActivity.this,
                                "Could not load verification. Try again later",
                                Toast.LENGTH_SHORT).show();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }

    private void bindListener() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling returns no intent, so the caller receives only RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is sent exactly as typed, without trimming or any check for empty
                // text, under XTRAS_RESULT.
                Bundle extras = new Bundle();
                Intent intent = new Intent();
                intent.putExtras(extras);
                intent.putExtra("XTRAS_RESULT", etCaptcha.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCaptcha();
            }
        });

        // Forcing the Done action makes the listener below receive IME_ACTION_DONE. Any other
        // action returns false, so the system handles it as usual.
        etCaptcha.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // verify captcha
                    rightButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }
}
