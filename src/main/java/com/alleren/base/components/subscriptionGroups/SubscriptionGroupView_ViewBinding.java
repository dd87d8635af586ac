/*
 * Connects SubscriptionGroupView's annotated fields and click handlers to the views of its
 * inflated layout, and undoes that link in unbind. The constructor looks up each view by id, casts
 * it to the field's type, attaches click listeners that forward to the target's handler methods,
 * and loads the price format string from resources. unbind clears the same fields and listeners
 * and may run only once.
 */
package com.alleren.base.components.subscriptionGroups;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontTextView;

public class SubscriptionGroupView_ViewBinding implements Unbinder {
  private SubscriptionGroupView target;

  /**
   * Kept so unbind can remove the monthly button's click listener. The next two fields do the same
   * for the yearly and manage buttons.
   */
  private View view2131362645;

  private View view2131363273;

  private View view2131362610;

  /**
   * The view is its own source because its layout was inflated into itself.
   */
  @UiThread
  public SubscriptionGroupView_ViewBinding(SubscriptionGroupView target) {
    this(target, target);
  }

  @UiThread
  public SubscriptionGroupView_ViewBinding(final SubscriptionGroupView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing from
    // the layout or the view has another type. A changed layout id therefore fails here at
    // construction rather than later as a null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.subscriptionGroupTitle, "field 'titleView'", CustomFontTextView.class);
    target.monthlyHeader = Utils.findRequiredViewAsType(source, R.id.monthlyHeader, "field 'monthlyHeader'", CustomFontTextView.class);
    target.yearlyHeader = Utils.findRequiredViewAsType(source, R.id.yearlyHeader, "field 'yearlyHeader'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.monthlyButton, "field 'monthlyButton' and method 'onMonthlyButtonClick'");
    target.monthlyButton = Utils.castView(view, R.id.monthlyButton, "field 'monthlyButton'", CustomFontButton.class);
    view2131362645 = view;
    // Debounced, so rapid repeat taps do not each run the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthlyButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yearlyButton, "field 'yearlyButton' and method 'onYearlyButtonClick'");
    target.yearlyButton = Utils.castView(view, R.id.yearlyButton, "field 'yearlyButton'", CustomFontButton.class);
    view2131363273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearlyButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manageButton, "field 'manageButton' and method 'onManageButtonClick'");
    target.manageButton = Utils.castView(view, R.id.manageButton, "field 'manageButton'", CustomFontButton.class);
    view2131362610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageButtonClick(p0);
      }
    });
    target.subscriptionGroupDescription = Utils.findRequiredViewAsType(source, R.id.subscriptionGroupDescription, "field 'subscriptionGroupDescription'", CustomFontTextView.class);

    // The string is read once here, so a later resource change does not update the field.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pricePerMonthDisplay = res.getString(R.string.packagesPricePerMonthDisplay);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionGroupView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.monthlyHeader = null;
    target.yearlyHeader = null;
    target.monthlyButton = null;
    target.yearlyButton = null;
    target.manageButton = null;
    target.subscriptionGroupDescription = null;

    // Removing the listeners drops their references to the target, so the buttons stop calling
    // into it.
    view2131362645.setOnClickListener(null);
    view2131362645 = null;
    view2131363273.setOnClickListener(null);
    view2131363273 = null;
    view2131362610.setOnClickListener(null);
    view2131362610 = null;
  }
}
