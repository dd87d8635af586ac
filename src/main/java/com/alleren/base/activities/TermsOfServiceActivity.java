/*
 * Shows the terms of service as a full-screen dialog-style activity on a transparent background,
 * and reports the user's choice back through the activity result. Callers start it with either
 * showTermsOfService overload, which passes the allowCancel flag and
 * TERMS_OF_SERVICE_ACTIVITY_CODE. onCreate reads the flag and hides the cancel path when it is
 * false. bindListener then wires the two buttons and turns the terms and privacy phrases in the
 * description into clickable links. Agree returns RESULT_OK and cancel returns RESULT_CANCELED.
 */
package com.alleren.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.RoundedLinearLayout;
import com.alleren.base.helpers.BrowserUtil;

public class TermsOfServiceActivity extends BaseSecurityActivity {

	private static final String TAG = "com.alleren.base.activities.TermsOfServiceActivity";

	/**
	 * Request code that both show methods pass, so callers can recognise this screen's result in
	 * onActivityResult.
	 */
	public static final int TERMS_OF_SERVICE_ACTIVITY_CODE = 49734;
	private static final String XTRA_TOS_LISTENER = "TOS_LISTENER";
	private static final String XTRA_TOS_ALLOW_CANCEL = "TOS_ALLOW_CANCEL";

	private Button cancelButton;
	private View buttonSeperator;
	private Button agreeButton;
	private CustomFontTextView tvDescription;
	private RoundedLinearLayout tosDialog;
	private boolean allowCancel;

	public static void showTermsOfService(Activity activity, boolean allowCancel) {
		activity.startActivityForResult(new Intent(activity, TermsOfServiceActivity.class)
				.putExtra(XTRA_TOS_ALLOW_CANCEL, allowCancel), TERMS_OF_SERVICE_ACTIVITY_CODE);
	}

	/**
	 * Fragment variant: the result comes back to the fragment's onActivityResult, and the
	 * fragment's context is used to build the intent.
	 */
	public static void showTermsOfService(Fragment fragment, boolean allowCancel) {
		fragment.startActivityForResult(new Intent(fragment.getContext(), TermsOfServiceActivity.class)
				.putExtra(XTRA_TOS_ALLOW_CANCEL, allowCancel), TERMS_OF_SERVICE_ACTIVITY_CODE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_terms_of_service);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Bundle extras = getIntent().getExtras();
		// Without extras the cancel flag cannot be read, so the screen closes at once and the
		// caller receives the default RESULT_CANCELED.
		if (extras == null) {
			finish();
			return;
		}

		// Falls back to false when the key is missing, which hides the cancel button.
		allowCancel = extras.getBoolean(XTRA_TOS_ALLOW_CANCEL);

		cancelButton = (Button) findViewById(R.id.leftButton);
		buttonSeperator = findViewById(R.id.buttonSeperator);
		agreeButton = (Button) findViewById(R.id.rightButton);
		tvDescription = (CustomFontTextView) findViewById(R.id.tvAgree);
		tosDialog = (RoundedLinearLayout) findViewById(R.id.tosDialog);

        // hide the cancel button and the separator
		if (!allowCancel) {
			buttonSeperator.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}

        // install listeners
        bindListener();
	}

	/**
	 * Must run after onCreate has assigned the view fields. Both buttons set a result and then
	 * finish. The link phrases are located by a plain text search of the layout's description, so
	 * a translation that rewords a phrase leaves that part unlinked.
	 */
	private void bindListener() {
		// dismiss the terms of service dialog
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setResult(Activity.RESULT_OK);
				finish();
			}
		});

        // get terms of service link text and privacy policy text from resources
        final String tosHyperlink = this.getString(R.string.tos_disclaimer_text_link_substring);
        final String privacyPolicy = this.getString(R.string.privacyPolicy);

        // get description text from view
        String originalTos = tvDescription.getText().toString();

        // make clickable spans in the textview react to taps
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // locate the terms of service link text
        int tosHyperlinkIndex = originalTos.indexOf(tosHyperlink);

        // store the text as spannable so spans can be attached
        tvDescription.setText(originalTos, TextView.BufferType.SPANNABLE);

        // indexOf returns -1 when the phrase is absent, and then no span is added. Only the first
        // occurrence is linked. For example, a 16-character phrase found at index 40 gets a span
        // from 40 to 56, with the end exclusive. Indexes from originalTos match the spannable text
        // because it holds the same string.
        if(tosHyperlinkIndex >= 0) {
            // add span to make the terms of service text link-colored and clickable
            Spannable str = (Spannable)tvDescription.getText();
            // The cast holds because the text was just set with BufferType.SPANNABLE.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text inserted at its
            // edges.
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserUtil.openUrl(TermsOfServiceActivity.this,"https://vendor.example/terms-of-service/");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the theme's link colour but drops the underline that ClickableSpan
                    // draws by default.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

            }, tosHyperlinkIndex, tosHyperlinkIndex + tosHyperlink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // add link to privacy policy
        int privacyHyperlinkIndex = originalTos.indexOf(privacyPolicy);

        // Same first-occurrence search as above, run on the original string, for the privacy
        // policy phrase.
        if(privacyHyperlinkIndex >= 0) {
            // add span to make the privacy policy text link-colored and clickable
            Spannable str = (Spannable)tvDescription.getText();
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserUtil.openUrl(TermsOfServiceActivity.this,"https://vendor.example/privacy-policy/");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

            }, privacyHyperlinkIndex, privacyHyperlinkIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
	}
}
