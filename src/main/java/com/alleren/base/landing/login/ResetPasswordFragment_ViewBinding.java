/*
 * Binds ResetPasswordFragment's own views, listeners and strings after the base binding has bound
 * the shared fields. It adds a text watcher that calls passwordChanged on each edit, and click
 * handlers for submit and for the header back button. Its unbind clears this class's fields and
 * listeners, then calls the base unbind.
 */
package com.alleren.base.landing.login;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.ProgressView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;

/**
 * The super constructor runs first, so the base fields are bound before this class binds its own.
 */
public class ResetPasswordFragment_ViewBinding extends LoginStateHandlingFragment_ViewBinding {
  private ResetPasswordFragment target;

  /**
   * These view references exist only so unbind can remove the listeners added here.
   */
  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View resetPasswordView;

  private View backButtonView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvScreenTitle'", CustomFontTextView.class);
    target.username = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.resetSubtitle_username, "field 'username'", CustomFontTextView.class);
    // The same view is also bound to the base etPassword field, so both fields refer to one
    // EditText.
    view = Utils.findRequiredView(source, com.alleren.release.R.id.login_etPassword, "field 'password' and method 'passwordChanged'");
    target.password = Utils.castView(view, com.alleren.release.R.id.login_etPassword, "field 'password'", CustomFontEditText.class);
    passwordView = view;
    // Only onTextChanged does anything: each edit calls passwordChanged, which re-checks the
    // length rule.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, com.alleren.release.R.id.login_button, "field 'resetPassword' and method 'submitResetPassword'");
    // The same view is the base loginButton, which the observers disable and enable; the click
    // listener is attached only here.
    target.resetPassword = Utils.castView(view, com.alleren.release.R.id.login_button, "field 'resetPassword'", CustomFontTextView.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitResetPassword();
      }
    });
    // Bound again here under a second field name; the base class binds this view as mProgressView.
    target.progressView = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.progressDialog, "field 'progressView'", ProgressView.class);
    // No field is kept for this view; it only gets the click listener.
    view = Utils.findRequiredView(source, com.alleren.release.R.id.headerButtonLeft, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });

    // These strings are read once at bind time; errorTitle here sets the subclass's field, not the
    // base one.
    Resources res = source.getContext().getResources();
    target.errorTitle = res.getString(com.alleren.release.R.string.error);
    target.loading = res.getString(com.alleren.release.R.string.loading);
    target.savingPassword = res.getString(com.alleren.release.R.string.savingPassword);
    target.passwordResetTitle = res.getString(com.alleren.release.R.string.passwordResetTitle);
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second unbind throws before any field is touched or the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.username = null;
    target.password = null;
    target.resetPassword = null;
    target.progressView = null;

    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base unbind runs last, clearing the shared fields and the toggle listener.
    super.unbind();
  }
}
