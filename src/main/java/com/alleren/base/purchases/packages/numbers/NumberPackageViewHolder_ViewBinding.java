/*
 * Binds a NumberPackageViewHolder to its row layout. The constructor looks up six text views under
 * source and writes them into the holder's fields. It then routes clicks on the row container to
 * onViewHolderClick and copies nine localized strings from the source context's resources into the
 * holder. unbind reverses the view part once, nulling the view fields and detaching the listener.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.customFont.CustomStrikeThroughFontTextView;
import com.alleren.release.R;

public class NumberPackageViewHolder_ViewBinding implements Unbinder {
  private NumberPackageViewHolder target;

  /**
   * Kept here because the holder has no field for the row container, and unbind needs it to remove
   * the listener.
   */
  private View numberPackageHolderView;

  public NumberPackageViewHolder_ViewBinding(final NumberPackageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // so a layout change that drops or retypes one of these views fails here.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.package_Name, "field 'nameView'", CustomFontTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.package_Description, "field 'descriptionView'", CustomFontTextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.package_Price, "field 'priceView'", CustomFontTextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.package_Tag, "field 'tagView'", CustomFontTextView.class);
    target.promoTag = Utils.findRequiredViewAsType(source, R.id.promoTag, "field 'promoTag'", CustomFontTextView.class);
    target.originalPriceView = Utils.findRequiredViewAsType(source, R.id.original_package_price, "field 'originalPriceView'", CustomStrikeThroughFontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.numberPackageHolder, "method 'onViewHolderClick'");
    numberPackageHolderView = view;
    // The debouncing listener drops taps that arrive before its reset runs, so a quick double tap
    // calls onViewHolderClick once; the clicked view is passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewHolderClick(clicked);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Several field names differ from their resource ids
    // (numberPackageDescriptionUnlimitedTalkText reads phonePackageInfoSubscription), so go by the
    // id when changing text.
    target.numberPackageDescriptionSubscription = res.getString(R.string.numberPackageDescriptionSubscription);
    target.priceLabel = res.getString(R.string.reviewPhonePackagePerMonthDisplayPrice);
    target.numberPackageDescriptionOnDemand = res.getString(R.string.phonePackageInfoOnDemandLocalCurrency);
    target.phonePackageInfoPrepaid = res.getString(R.string.phonePackageInfoPrepaid);
    target.phonePackageInfoPrepaidVoiceOnly = res.getString(R.string.phonePackageInfoPrepaidVoiceOnly);
    target.phonePackageInfoPrepaidSMSOnly = res.getString(R.string.phonePackageInfoPrepaidSMSOnly);
    target.numberPackageDescriptionUnlimitedTalkText = res.getString(R.string.phonePackageInfoSubscription);
    target.numberPackageDescriptionUnlimitedText = res.getString(R.string.phonePackageInfoSubscriptionSMSOnly);
    target.numberPackageDescriptionUnlimitedTalk = res.getString(R.string.phonePackageInfoSubscriptionVoiceOnly);
  }

  @Override
  public void unbind() {
    NumberPackageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the nine string fields keep their values.
    target.nameView = null;
    target.descriptionView = null;
    target.priceView = null;
    target.tagView = null;
    target.promoTag = null;
    target.originalPriceView = null;

    numberPackageHolderView.setOnClickListener(null);
    numberPackageHolderView = null;
  }
}
