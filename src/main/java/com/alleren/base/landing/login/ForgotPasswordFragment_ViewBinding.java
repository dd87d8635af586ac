/*
 * Connects a ForgotPasswordFragment to its inflated layout. The constructor finds the required
 * views and stores them in fragment fields, attaches listeners that forward email edits, editor
 * actions and clicks to fragment methods, and copies five resource strings into fields. Views that
 * got listeners are also kept here, so that unbind can detach them and null the fragment's view
 * fields. unbind may run only once.
 */
package com.alleren.base.landing.login;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.ProgressView;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public final class ForgotPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private ForgotPasswordFragment target;

    private View etEmailView;

    /**
     * Kept so that unbind can remove this exact watcher, since removeTextChangedListener needs the
     * same instance that was added.
     */
    private TextWatcher etEmailTextWatcher;

    private View buttonSubmitView;

    private View headerButtonLeftView;

    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvScreenTitle'", CustomFontTextView.class);
        // One lookup serves the etEmail field and both email listeners; the lookup fails with this
        // description if the layout lacks the view.
        View view = Utils.findRequiredView(source, com.alleren.release.R.id.etEmailForgotPassword, "field 'etEmail', method 'onEmailEditor', and method 'emailChanged'");
        target.etEmail = Utils.castView(view, com.alleren.release.R.id.etEmailForgotPassword, "field 'etEmail'", EditText.class);
        etEmailView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The fragment's return value decides whether the editor action counts as handled.
                return target.onEmailEditor(textView, actionId, event);
            }
        });
        etEmailTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change to the email text calls emailChanged without passing the new text, so
            // the fragment has to read etEmail itself.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.emailChanged();
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etEmailTextWatcher);
        view = Utils.findRequiredView(source, com.alleren.release.R.id.buttonForgotPassword, "field 'buttonSubmit' and method 'forgotButtonClicked'");
        target.buttonSubmit = view;
        buttonSubmitView = view;
        // doClick runs for each click that the debouncing listener lets through, and it forwards
        // that click to forgotButtonClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgotButtonClicked();
            }
        });
        target.mProgressView = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.progressDialog, "field 'mProgressView'", ProgressView.class);
        // The back button has no fragment field; only the binding keeps it, so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, com.alleren.release.R.id.headerButtonLeft, "method 'backClicked'");
        headerButtonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClicked();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        target.pleaseWaitDialog = res.getString(com.alleren.release.R.string.pleaseWait);
        target.forgetPasswordErrorOccured = res.getString(com.alleren.release.R.string.errorMessage);
        target.emailErrorMessage = res.getString(com.alleren.release.R.string.validateEmail);
        target.forgotPasswordTitle = res.getString(com.alleren.release.R.string.forgotPasswordTitle);
        target.errorTitle = res.getString(com.alleren.release.R.string.error);
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // Stops a second unbind here, before it would reach the view references the first call
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvScreenTitle = null;
        target.etEmail = null;
        target.buttonSubmit = null;
        target.mProgressView = null;
        ((TextView) etEmailView).setOnEditorActionListener(null);
        ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
        // The watcher and view references are dropped only after the listeners are detached;
        // without these references the binding could no longer reach the field.
        etEmailTextWatcher = null;
        etEmailView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
        headerButtonLeftView.setOnClickListener(null);
        headerButtonLeftView = null;
    }
}
