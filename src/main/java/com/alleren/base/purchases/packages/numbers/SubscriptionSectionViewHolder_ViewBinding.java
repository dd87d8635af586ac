/*
 * Assigns SubscriptionSectionViewHolder's view fields, click handling and resource values from the
 * item view, and reverses the view part in unbind. The constructor routes clicks on the row
 * container to onViewHolderClick and reads the large price size and five strings from resources
 * once. unbind clears the view fields and the listener and may run only once.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class SubscriptionSectionViewHolder_ViewBinding implements Unbinder {
  private SubscriptionSectionViewHolder target;

  private View subscriptionGroupHolderView;

  @UiThread
  public SubscriptionSectionViewHolder_ViewBinding(final SubscriptionSectionViewHolder target,
      View source) {
    this.target = target;

    // These lookups throw when an id is absent or of the wrong class, so the item layout must
    // contain every one of these views.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.buySub_Name, "field 'nameView'", CustomFontTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.buySub_Description, "field 'descriptionView'", CustomFontTextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.buySub_Price, "field 'priceView'", CustomFontTextView.class);
    target.promoGroup = Utils.findRequiredView(source, R.id.buySub_promoGroup, "field 'promoGroup'");
    target.promo = Utils.findRequiredViewAsType(source, R.id.buySub_promo, "field 'promo'", CustomFontTextView.class);
    target.promoTag = Utils.findRequiredViewAsType(source, R.id.buySub_promoTag, "field 'promoTag'", CustomFontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.subscriptionGroupHolder, "method 'onViewHolderClick'");
    subscriptionGroupHolderView = view;
    // Debouncing filters out rapid repeated taps, so a double tap does not pass the groups to the
    // click handler twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels, which is the unit
    // AbsoluteSizeSpan takes in bind.
    target.largeFontSize = res.getDimensionPixelSize(R.dimen.fonts_PurchaseNumber_Package_Cell_Sub_Price_large);
    target.priceLabel = res.getString(R.string.packagesPricePerMonthFrom);
    target.numberPackagePercentageOff = res.getString(R.string.numberPackagePercentageOff);
    target.numberPackagePromoMonthSubscription = res.getString(R.string.numberPackagePromoMonthSubscription);
    target.numberPackagePromoYearSubscription = res.getString(R.string.numberPackagePromoYearSubscription);
    target.boldFont = res.getString(R.string.Museo500);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSectionViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call. The resource fields are
    // left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.descriptionView = null;
    target.priceView = null;
    target.promoGroup = null;
    target.promo = null;
    target.promoTag = null;

    subscriptionGroupHolderView.setOnClickListener(null);
    subscriptionGroupHolderView = null;
  }
}
