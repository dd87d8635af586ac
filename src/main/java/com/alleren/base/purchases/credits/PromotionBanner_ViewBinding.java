/*
 * Connects the text views of a PromotionBanner to views found by id in a source view, and detaches
 * them again on unbind. The constructor copies nine found views into the target's fields. unbind
 * nulls those same fields. Each lookup fails with the quoted field name if its id is missing or
 * has the wrong view type.
 */
package com.alleren.base.purchases.credits;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class PromotionBanner_ViewBinding implements Unbinder {
  private PromotionBanner target;

  /**
   * Uses the banner itself as the source, so the ids must be inside the banner's own view
   * hierarchy.
   */
  public PromotionBanner_ViewBinding(PromotionBanner target) {
    this(target, target);
  }

  public PromotionBanner_ViewBinding(PromotionBanner target, View source) {
    this.target = target;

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
  public void unbind() {
    PromotionBanner target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind fail fast, even though the field clearing below
    // still runs on the local copy.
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
