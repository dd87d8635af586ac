/*
 * Connects MarketingPromptActivity's opt-in checkbox and continue button to their views, and sends
 * continue-button clicks to onContinuePressed through ButterKnife's debouncing listener. unbind
 * reverses this and can run only once.
 */
package com.alleren.base.promotions;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.release.R;

public class MarketingPromptActivity_ViewBinding implements Unbinder {
  private MarketingPromptActivity target;

  private View continueButtonView;

  public MarketingPromptActivity_ViewBinding(final MarketingPromptActivity target, View source) {
    this.target = target;

    target.chkOptIn = Utils.findRequiredViewAsType(source, R.id.marketingPromptOptIn, "field 'chkOptIn'", CheckBox.class);
    // One lookup serves both the field and the click target, and the error text names both members
    // that need the view.
    View continueButtonView = Utils.findRequiredView(source, R.id.marketingPromptBtnContinue, "field 'btnContinue' and method 'onContinuePressed'");
    target.btnContinue = Utils.castView(continueButtonView, R.id.marketingPromptBtnContinue, "field 'btnContinue'", CustomFontButton.class);
    // The view is kept so unbind can detach the listener, because the local variable above shadows
    // this field.
    this.continueButtonView = continueButtonView;
    continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinuePressed();
      }
    });
  }

  @Override
  public void unbind() {
    MarketingPromptActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkOptIn = null;
    target.btnContinue = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
