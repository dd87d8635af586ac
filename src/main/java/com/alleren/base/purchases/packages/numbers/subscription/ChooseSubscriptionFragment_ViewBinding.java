/*
 * Wires a ChooseSubscriptionFragment to its inflated layout. The constructor looks up seven views
 * under the source view and stores them on the fragment, attaches a click handler to the left
 * header button, and copies one color and six strings from resources. unbind reverses the view
 * part only once, clearing the view fields and the click listener; the color and strings stay on
 * the fragment.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class ChooseSubscriptionFragment_ViewBinding implements Unbinder {
  private ChooseSubscriptionFragment target;

  /**
   * Kept only so unbind can later remove the listener from the header button.
   */
  private View view7f0a030d;

  public ChooseSubscriptionFragment_ViewBinding(final ChooseSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing
    // under source, so a layout change shows up at bind time instead of as a later null.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoMessage'", CustomFontTextView.class);
    target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.subscriptionGroupsHolder = Utils.findRequiredViewAsType(source, R.id.subscriptionOptions, "field 'subscriptionGroupsHolder'", ViewGroup.class);
    target.promo = Utils.findRequiredViewAsType(source, R.id.buySub_promo, "field 'promo'", CustomFontTextView.class);
    target.tvSubtitle2nd = Utils.findRequiredViewAsType(source, R.id.subtitle_2nd, "field 'tvSubtitle2nd'", CustomFontTextView.class);
    target.tvSubtitle3rd = Utils.findRequiredViewAsType(source, R.id.subtitle_3rd, "field 'tvSubtitle3rd'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onHeaderLeftButtonClick'");
    view7f0a030d = view;
    // The debouncing listener drops clicks that follow too quickly after one it has accepted, so a
    // fast double tap calls onHeaderLeftButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderLeftButtonClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.darkTextColor = ContextCompat.getColor(context, R.color.dark_text);
    target.boldUnlimitedString = res.getString(R.string.phonePackageInfoSubscriptionUsageTitle);
    target.normalAutoRenewingString = res.getString(R.string.phonePackageInfoSubscriptionAutoRenewTitle);
    target.numberPackagePromoMonthSubscription = res.getString(R.string.phonePackageInfoSubscriptionPayMonthly);
    target.numberPackagePromoYearSubscription = res.getString(R.string.phonePackageInfoSubscriptionPayYearly2);
    target.fontHeavy = res.getString(R.string.font_heavy);
    target.fontNormal = res.getString(R.string.font_normal);
  }

  @Override
  public void unbind() {
    ChooseSubscriptionFragment target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.infoMessage = null;
    target.infoView = null;
    target.subscriptionGroupsHolder = null;
    target.promo = null;
    target.tvSubtitle2nd = null;
    target.tvSubtitle3rd = null;

    // Detaching the listener matters because the anonymous listener captures target; if it stayed
    // in place, the button would keep the fragment reachable.
    view7f0a030d.setOnClickListener(null);
    view7f0a030d = null;
  }
}
