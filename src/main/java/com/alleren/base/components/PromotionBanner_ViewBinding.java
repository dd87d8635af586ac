/*
 * Looks up the nine description and countdown text views of a PromotionBanner by resource id and
 * stores them in its fields; unbind() later sets those fields back to null. All lookups happen in
 * the constructor, which fails with an exception if a required view is missing or is not a
 * CustomFontTextView, and unbind() may be called only once per binding.
 */
package com.alleren.base.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class PromotionBanner_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private PromotionBanner target;

  @UiThread
  public PromotionBanner_ViewBinding(PromotionBanner target) {
    // Uses the banner as both the target and the search root, so the ids are looked up in the
    // banner's own view tree.
    this(target, target);
  }

  @UiThread
  public PromotionBanner_ViewBinding(PromotionBanner target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name goes into that error message.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.banner_tvDescription, "field 'tvDescription'", CustomFontTextView.class);
    target.tvFullDate = Utils.findRequiredViewAsType(source, R.id.banner_tvFullDate, "field 'tvFullDate'", CustomFontTextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.banner_tvHour, "field 'tvHour'", CustomFontTextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.banner_tvMinute, "field 'tvMinute'", CustomFontTextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.banner_tvSecond, "field 'tvSecond'", CustomFontTextView.class);
    target.endsIn = Utils.findRequiredViewAsType(source, R.id.banner_ends_in, "field 'endsIn'", CustomFontTextView.class);
    target.tvHourPrefix = Utils.findRequiredViewAsType(source, R.id.hour_short, "field 'tvHourPrefix'", CustomFontTextView.class);
    target.tvMinutePrefix = Utils.findRequiredViewAsType(source, R.id.min_short, "field 'tvMinutePrefix'", CustomFontTextView.class);
    target.tvSecondPrefix = Utils.findRequiredViewAsType(source, R.id.second_short, "field 'tvSecondPrefix'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionBanner target = this.target;
    // A second unbind() ends here because the first call nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvFullDate = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.endsIn = null;
    target.tvHourPrefix = null;
    target.tvMinutePrefix = null;
    target.tvSecondPrefix = null;
  }
}
