/*
 * Connects a SignUpFragment to its layout. The constructor finds each view by id, assigns it to
 * the fragment, attaches click and editor listeners that call the fragment's handlers, and copies
 * string resources into fragment fields. The views that carry listeners are kept here so unbind
 * can detach them later. unbind clears the fragment's view fields and those listeners, and it may
 * run only once per binding.
 */
package com.alleren.base.landing.signup;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.ProgressView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SignUpFragment target;

  private View etPasswordListenerView;

  private View togglePassListenerView;

  private View signUpButtonListenerView;

  private View headerButtonLeftListenerView;

  private View loginButtonListenerView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is not in the layout or the view has another type; the
    // quoted text names the field in the error message.
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvScreenTitle'", CustomFontTextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.signup_etEmail, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toggle_pass, "field 'togglePasswordView' and method 'togglePassword'");
    target.togglePasswordView = Utils.castView(view, R.id.toggle_pass, "field 'togglePasswordView'", ImageView.class);
    togglePassListenerView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, so a
    // quick double tap calls togglePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePassword(Utils.castParam(p0, "doClick", 0, "togglePassword", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_etPassword, "field 'etPassword' and method 'onSignUpEditor'");
    target.etPassword = Utils.castView(view, R.id.signup_etPassword, "field 'etPassword'", EditText.class);
    etPasswordListenerView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed back, so returning true marks the editor action as
        // handled.
        return target.onSignUpEditor(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_button, "field 'signUpButton' and method 'signupButtonClicked'");
    target.signUpButton = Utils.castView(view, R.id.signup_button, "field 'signUpButton'", CustomFontTextView.class);
    signUpButtonListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupButtonClicked();
      }
    });
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'mProgressView'", ProgressView.class);
    // The close and log-in views get listeners but no fragment field, so only the listener view is
    // kept.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'closeClicked'");
    headerButtonLeftListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'loginButtonClicked'");
    loginButtonListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here from the source view's context, so they reflect the configuration
    // at bind time.
    target.fetchingAccount = res.getString(R.string.fetchingAccount);
    target.signupPleaseEnterValidEmail = res.getString(R.string.validateEmail);
    target.signupPleaseEnterCorrectCharLengthPass = res.getString(R.string.validatePasswordLength);
    target.signupCreating = res.getString(R.string.signupDialog);
    target.signupErrorOccuredTryLater = res.getString(R.string.errorMessage);
    target.signUpTitle = res.getString(R.string.signupText);
    target.errorTitle = res.getString(R.string.error);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind fails here instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.etEmail = null;
    target.togglePasswordView = null;
    target.etPassword = null;
    target.signUpButton = null;
    target.mProgressView = null;

    // Listeners are removed so the views no longer hold references to the fragment after unbind.
    togglePassListenerView.setOnClickListener(null);
    togglePassListenerView = null;
    ((TextView) etPasswordListenerView).setOnEditorActionListener(null);
    etPasswordListenerView = null;
    signUpButtonListenerView.setOnClickListener(null);
    signUpButtonListenerView = null;
    headerButtonLeftListenerView.setOnClickListener(null);
    headerButtonLeftListenerView = null;
    loginButtonListenerView.setOnClickListener(null);
    loginButtonListenerView = null;
  }
}
