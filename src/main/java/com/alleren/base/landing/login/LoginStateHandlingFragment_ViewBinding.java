/*
 * Links the fragment's @BindView fields to views in the layout, wires the password-visibility
 * click to togglePassword, and reads the @BindString values from resources. The constructor does
 * all the binding at once and unbind undoes it. Any required view missing from the layout makes
 * construction fail. Subclass bindings extend this class and call its constructor and unbind.
 */
package com.alleren.base.landing.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.ProgressView;
import com.alleren.release.R;

public class LoginStateHandlingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which also marks the binding as cleared.
   */
  private LoginStateHandlingFragment target;

  /**
   * Kept only so unbind can detach the click listener it added.
   */
  private View togglePassView;

  @UiThread
  public LoginStateHandlingFragment_ViewBinding(LoginStateHandlingFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
    // string names the field in that error.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toggle_pass, "field 'togglePasswordView' and method 'togglePassword'");
    target.togglePasswordView = Utils.castView(view, R.id.toggle_pass, "field 'togglePasswordView'", ImageView.class);
    togglePassView = view;
    // The debouncing listener drops rapid repeated clicks before calling togglePassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView so it matches togglePassword's parameter.
        target.togglePassword(Utils.castParam(p0, "doClick", 0, "togglePassword", 0, ImageView.class));
      }
    });
    target.loginButton = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'mProgressView'", ProgressView.class);

    // Strings are resolved once, from the source view's context, at bind time.
    Resources res = source.getContext().getResources();
    target.errorTitle = res.getString(R.string.error);
    target.fetchingAccount = res.getString(R.string.fetchingAccount);
    target.loginValidEmailAddressDescription = res.getString(R.string.validateEmail);
    target.loginValidCharLengthDescription = res.getString(R.string.validatePasswordLength);
    target.loginDialog = res.getString(R.string.loginDialog);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginStateHandlingFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the string fields keep their values.
    target.etPassword = null;
    target.togglePasswordView = null;
    target.loginButton = null;
    target.mProgressView = null;

    togglePassView.setOnClickListener(null);
    togglePassView = null;
  }
}
