/*
 * Connects ChooseSubscriptionFragment's annotated fields to the views of its inflated layout and
 * to its resources, and undoes the view part on unbind. The constructor looks up each required
 * view by id, forwards clicks on the header back button to onHeaderLeftButtonClick, and reads four
 * strings from resources once. unbind clears the view fields and the listener and may run only
 * once.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class ChooseSubscriptionFragment_ViewBinding implements Unbinder {
  private ChooseSubscriptionFragment target;

  private View headerButtonLeftView;

  @UiThread
  public ChooseSubscriptionFragment_ViewBinding(final ChooseSubscriptionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails at
    // bind time.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoMessage'", CustomFontTextView.class);
    target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.subscriptionGroupsHolder = Utils.findRequiredViewAsType(source, R.id.subscriptionOptions, "field 'subscriptionGroupsHolder'", ViewGroup.class);
    target.promoGroup = Utils.findRequiredView(source, R.id.buySub_promoGroup, "field 'promoGroup'");
    target.promo = Utils.findRequiredViewAsType(source, R.id.buySub_promo, "field 'promo'", CustomFontTextView.class);
    target.promoTag = Utils.findRequiredViewAsType(source, R.id.buySub_promoTag, "field 'promoTag'", CustomFontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onHeaderLeftButtonClick'");
    headerButtonLeftView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so quick repeated taps do not
    // each trigger a back-stack pop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLeftButtonClick();
      }
    });
    // The strings are read from the view's context once here, and unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.boldFont = res.getString(R.string.Museo500);
    target.numberPackagePercentageOff = res.getString(R.string.numberPackagePercentageOff);
    target.numberPackagePromoMonthSubscription = res.getString(R.string.numberPackagePromoMonthSubscription);
    target.numberPackagePromoYearSubscription = res.getString(R.string.numberPackagePromoYearSubscription);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSubscriptionFragment target = this.target;
    // A second unbind throws, and clearing target right after the check is what makes it
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.infoMessage = null;
    target.infoView = null;
    target.subscriptionGroupsHolder = null;
    target.promoGroup = null;
    target.promo = null;
    target.promoTag = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
