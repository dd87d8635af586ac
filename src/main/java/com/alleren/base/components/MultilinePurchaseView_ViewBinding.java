/*
 * Looks up each of the five child views of a MultilinePurchaseView by id and assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor uses the view itself as
 * the root searched.
 */
package com.alleren.base.components;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class MultilinePurchaseView_ViewBinding implements Unbinder {
  private MultilinePurchaseView target;

  @UiThread
  public MultilinePurchaseView_ViewBinding(MultilinePurchaseView target) {
    this(target, target);
  }

  @UiThread
  public MultilinePurchaseView_ViewBinding(MultilinePurchaseView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'tvFirst'", CustomFontTextView.class);
    target.tvFirstSmall = Utils.findRequiredViewAsType(source, R.id.first_small_text, "field 'tvFirstSmall'", CustomFontTextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'tvSecond'", CustomFontTextView.class);
    target.tvSecondSmall = Utils.findRequiredViewAsType(source, R.id.second_small_text, "field 'tvSecondSmall'", CustomFontTextView.class);
    target.ivInfinite = Utils.findRequiredViewAsType(source, R.id.infinite_view, "field 'ivInfinite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultilinePurchaseView target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirst = null;
    target.tvFirstSmall = null;
    target.tvSecond = null;
    target.tvSecondSmall = null;
    target.ivInfinite = null;
  }
}
