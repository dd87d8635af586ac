/*
 * Looks up the dot indicator and the pager by id in the source view and stores them in the
 * target's fields. ButterKnife's required lookup throws when either id is missing or the view has
 * a different type. unbind nulls both fields again.
 */
package com.alleren.base.home.navigationmenu;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.alleren.base.widgets.DotIndicatorView;
import com.alleren.release.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the banner view's page indicator and pager, as ButterKnife.bind(view) expects.
 */
public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  public BannerView_ViewBinding(BannerView target) {
    // With one argument, the banner view itself is the source searched for both child ids.
    this(target, target);
  }

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'progressIndicator'", DotIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.progressIndicator = null;
    target.viewPager = null;
  }
}
