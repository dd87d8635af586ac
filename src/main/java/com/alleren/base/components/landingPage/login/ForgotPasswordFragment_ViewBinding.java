/*
 * Connects ForgotPasswordFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and wires the editor action, text change and
 * click listeners to the fragment's handler methods. It also copies four string resources into the
 * fragment. It keeps its own references to the views it listens to and to the text watcher, so
 * unbind can detach exactly what was attached and then null the fragment's view fields. unbind may
 * run only once; a second call throws.
 */
package com.alleren.base.components.landingPage.login;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.landingPage.ProgressView;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View etEmailView;
  private TextWatcher etEmailTextWatcher;
  private View buttonSubmitView;
  private View headerButtonLeftView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails and its message names the field
    // and methods that needed the view.
    view = Utils.findRequiredView(source, R.id.etEmailForgotPassword, "field 'etEmail', method 'onEmailEditor', and method 'emailChanged'");
    target.etEmail = Utils.castView(view, R.id.etEmailForgotPassword, "field 'etEmail'", EditText.class);
    etEmailView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEmailEditor(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards to the fragment; the other two callbacks do nothing, so
    // emailChanged runs once per edit.
    etEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.buttonForgotPassword, "field 'buttonSubmit' and method 'forgotButtonClicked'");
    target.buttonSubmit = view;
    buttonSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, on top of the busy check inside
    // forgotButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotButtonClicked();
      }
    });
    // Only stored in the fragment; no listener is attached, so unbind just nulls the field.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressView'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backClicked'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    // Strings are read from the view's context at bind time, so they reflect the configuration in
    // place when the view was inflated.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pleaseWaitDialog = res.getString(R.string.please_wait_dialog);
    target.forgetPasswordErrorOccured = res.getString(R.string.errorMessage);
    target.forgotPasswordTitle = res.getString(R.string.setupLogin_password_title);
    target.emailErrorMessage = res.getString(R.string.landingPageValidateEmailProvide);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail fast instead of detaching
    // the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.buttonSubmit = null;
    target.progressView = null;

    ((TextView) etEmailView).setOnEditorActionListener(null);
    ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
    // The exact watcher instance that was added is the one removed; a different instance would not
    // match, and the old watcher would keep firing.
    etEmailTextWatcher = null;
    etEmailView = null;

    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
