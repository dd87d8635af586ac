/*
 * Binds ForgotPasswordSentFragment to its layout. It finds the email text view and two buttons,
 * routes the buttons' clicks to okClicked and backClicked, and in unbind clears the listeners and
 * the field it set. The target reference also serves as a once-only guard for unbind.
 */
package com.alleren.base.components.landingPage.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class ForgotPasswordSentFragment_ViewBinding implements Unbinder {
  private ForgotPasswordSentFragment target;

  private View buttonOkView;
  private View headerButtonLeftView;

  @UiThread
  public ForgotPasswordSentFragment_ViewBinding(ForgotPasswordSentFragment target, View source) {
    this.target = target;

    View view;
    // Required and typed: the bind fails at once if tv_email is missing from the layout or is not
    // a CustomFontTextView.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'okClicked'");
    buttonOkView = view;
    // Debounced, so a rapid double tap on OK does not reach okClicked twice and go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backClicked'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordSentFragment target = this.target;
    // Throws on a repeat call, because target was nulled by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
