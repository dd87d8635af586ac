/*
 * Binds views and resources from an inflated layout into a BuyCreditsFragment's fields through
 * ButterKnife's Unbinder contract. The constructor fills every field once, and unbind clears the
 * four view references and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.alleren.base.purchases.credits;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public class BuyCreditsFragment_ViewBinding implements Unbinder {
  private BuyCreditsFragment target;

  public BuyCreditsFragment_ViewBinding(BuyCreditsFragment target, View source) {
    this.target = target;

    target.gvPackages = Utils.e(source, 2131362065, "field 'gvPackages'", androidx.recyclerview.widget.RecyclerView.class);
    target.promoBanner = Utils.e(source, 2131362354, "field 'promoBanner'", PromotionBanner.class);
    target.infoContainer = Utils.findRequiredView(source, 2131362665, "field 'infoContainer'");
    target.creditsInfo = Utils.e(source, 2131362664, "field 'creditsInfo'", CustomFontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The width and both strings are read from the source view's context resources; unbind leaves
    // these values in place because they hold no views.
    target.creditViewWidth = res.getDimensionPixelSize(2131165361);

    target.loadingPackages = res.getString(2131952769);
    target.noPackagesFound = res.getString(2131952770);
  }

  @Override
  public void unbind() {
    BuyCreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind fails the null check above.
    this.target = null;

    target.gvPackages = null;
    target.promoBanner = null;
    target.infoContainer = null;
    target.creditsInfo = null;
  }
}
