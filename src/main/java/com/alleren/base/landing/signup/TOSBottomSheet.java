/*
 * Shows the terms of service in a bottom sheet and lets the user accept them. When the view is
 * created, the terms-of-service and privacy-policy phrases in the agreement text become clickable
 * links that open web pages. After creation, both text views are justified on newer devices.
 * Tapping agree calls the registered listener, if there is one, and then dismisses the sheet. The
 * listener is dropped when the view is destroyed, so a caller must set it again for a recreated
 * view.
 */
package com.alleren.base.landing.signup;

import static android.text.Layout.JUSTIFICATION_MODE_INTER_WORD;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.fragments.BaseBottomSheetFragment;
import com.alleren.base.core.util.UrlOpener;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import m.a.a.a;

/**
 * This dialog is displays the terms of service and allows you to agree to them
 */
public class TOSBottomSheet extends BaseBottomSheetFragment {

    public static final String TAG = "TOS_DIALOG";

    //ButterKnife unbinder
    private Unbinder unbinder;

    @BindView
    CustomFontTextView tvAgree;

    @BindView
    CustomFontTextView tvDescription;

    @BindString
    String clickableTermsOfServiceLink;

    @BindString
    String clickablePrivacyPolicyLink;

    /**
     * The registered callback
     */
    private OnTOSAgreeListener tosAgreeListener;

    /**
     * Sets the alignment to justify for API 26 and above
     */
    private void setJustifiedAlignment() {
        // Justification modes exist only from API 26, so older devices keep the layout's default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvAgree.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
            tvDescription.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Turns the terms of service and privacy policy phrases of the agreement text into clickable links
     */
    private void setTOSDescription() {
        // The plain text is read before it is replaced, so the phrase positions found below index
        // the same characters that the spans will cover.
        String originalText = tvAgree.getText().toString();
        tvAgree.setMovementMethod(a.f());

        // Only the first occurrence is linked, and indexOf returns -1 when the phrase is missing,
        // so no span is added then. For the text "Accept Terms" and the phrase "Terms", the start
        // is 7 and the span covers 7 to 12.
        int startLinkPos = originalText.indexOf(clickableTermsOfServiceLink);

        // Setting the text again as SPANNABLE makes getText() return a Spannable, which the casts
        // below depend on. This happens even when neither phrase is found.
        tvAgree.setText(originalText, TextView.BufferType.SPANNABLE);
        if (startLinkPos >= 0) {
            Spannable spannableText = (Spannable) tvAgree.getText();
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UrlOpener.openUrl(getContext(), "https://alleren.com/terms-of-service/");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The phrase is drawn in the paint's link color instead of the normal text
                    // color.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);    // this remove the underline
                }
            }, startLinkPos, startLinkPos + clickableTermsOfServiceLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // This is also searched in the original text, because spans do not change the characters
        // and so cannot shift the position.
        int startLinkPos2 = originalText.indexOf(clickablePrivacyPolicyLink);
        if (startLinkPos2 >= 0) {
            Spannable spannableText = (Spannable) tvAgree.getText();
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UrlOpener.openUrl(getContext(), "https://alleren.com/privacy-policy/");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);    // this remove the underline
                }
            }, startLinkPos2, startLinkPos2 + clickablePrivacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    /**
     * Submits that the terms of service has been agreed
     */
    @OnClick
    public void agreeTOS() {
        // The listener is optional, and the sheet dismisses whether or not one is set.
        if (null != tosAgreeListener)
            tosAgreeListener.onTOSAgreed();
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_terms_of_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This must run after bind, because it reads the bound text view and the two bound phrase
        // strings.
        setTOSDescription();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // After this, a tap on a recreated view only dismisses until setOnTOSAgreeListener is
        // called again.
        tosAgreeListener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the bound text views already exist.
        setJustifiedAlignment();
    }

    /**
     * Sets the listener for when terms of service has successfully agreed
     */
    public void setOnTOSAgreeListener(OnTOSAgreeListener tosAgreeListener) {
        this.tosAgreeListener = tosAgreeListener;
    }

    public interface OnTOSAgreeListener {
        /***
         * Called when Terms of Service has been agreed
         */
        void onTOSAgreed();
    }
}
