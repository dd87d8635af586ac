/*
 * Connects MarketingPromptActivity's checkbox and continue-button fields to views in its layout
 * and routes button taps to onContinuePressed; unbind reverses this. The constructor looks up each
 * view by id and fails if one is missing or of the wrong type. unbind clears the fields and the
 * listener, and can be called only once.
 */
package com.alleren.base.activities.promotions;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;

public class MarketingPromptActivity_ViewBinding implements Unbinder {
  private MarketingPromptActivity target;

  private View viewContinue;

  @UiThread
  public MarketingPromptActivity_ViewBinding(MarketingPromptActivity target) {
    // With no source given, views are looked up from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingPromptActivity_ViewBinding(final MarketingPromptActivity target, View source) {
    this.target = target;

    View view;
    target.chkOptIn = Utils.findRequiredViewAsType(source, R.id.marketingPromptOptIn, "field 'chkOptIn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.marketingPromptBtnContinue, "field 'btnContinue' and method 'onContinuePressed'");
    target.btnContinue = Utils.castView(view, R.id.marketingPromptBtnContinue, "field 'btnContinue'", CustomFontButton.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingPromptActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkOptIn = null;
    target.btnContinue = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
