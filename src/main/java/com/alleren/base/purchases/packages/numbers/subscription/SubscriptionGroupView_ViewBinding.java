/*
 * Wires a SubscriptionGroupView to its layout: each view field is looked up by id in a source view
 * and cast to its widget type. Five clickable views get debounced listeners that forward to the
 * target's click methods. It covers two parallel sets of controls, a plain one and a trial one,
 * and the trial monthly and yearly buttons go to the same handlers as the plain ones. Five display
 * strings are read from the source's resources once, during construction. unbind reverses the
 * wiring and may be called only once per instance.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedConstraintLayout;
import com.alleren.release.R;

public class SubscriptionGroupView_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the same object it filled; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private SubscriptionGroupView target;

    /**
     * Clickable views are kept here, apart from the target's fields, so unbind can still remove
     * their listeners after it has nulled those fields.
     */
    private View manageButtonView;
    private View monthlyButtonView;
    private View monthlyButtonTrialView;
    private View yearlyButtonTrialView;
    private View yearlyButtonView;

    /**
     * Uses the view itself as the lookup root, so SubscriptionGroupView must be a View whose own
     * hierarchy holds every required id.
     */
    public SubscriptionGroupView_ViewBinding(SubscriptionGroupView target) {
        this(target, target);
    }

    /**
     * Every lookup is required: a missing id or a wrong widget type throws, and the quoted string
     * names the field or method in the error message. So the layout must contain both the plain
     * and the trial controls.
     */
    public SubscriptionGroupView_ViewBinding(final SubscriptionGroupView target, View source) {
        this.target = target;

        // Reused for each clickable view, which needs both a field assignment and a listener, so
        // the raw view is fetched first and cast separately.
        View view;
        target.nonTrialEligibleContent = Utils.findRequiredViewAsType(source, R.id.subscription_group_content, "field 'nonTrialEligibleContent'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.subscriptionGroupTitle, "field 'titleView'", CustomFontTextView.class);
        target.monthlyHeader = Utils.findRequiredViewAsType(source, R.id.monthlyHeader, "field 'monthlyHeader'", CustomFontTextView.class);
        target.yearlyHeader = Utils.findRequiredViewAsType(source, R.id.yearlyHeader, "field 'yearlyHeader'", CustomFontTextView.class);
        // The manage button is the only control here without a trial counterpart.
        view = Utils.findRequiredView(source, R.id.manageButton, "field 'manageButton' and method 'onManageButtonClick'");
        target.manageButton = Utils.castView(view, R.id.manageButton, "field 'manageButton'", CustomFontTextView.class);
        manageButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before calling doClick,
        // which passes the tapped view on to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManageButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.monthlyButton, "field 'monthlyButton' and method 'onMonthlyButtonClick'");
        target.monthlyButton = Utils.castView(view, R.id.monthlyButton, "field 'monthlyButton'", LinearLayout.class);
        monthlyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMonthlyButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yearlyButton, "field 'yearlyButton' and method 'onYearlyButtonClick'");
        target.yearlyButton = Utils.castView(view, R.id.yearlyButton, "field 'yearlyButton'", LinearLayout.class);
        yearlyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearlyButtonClick(v);
            }
        });
        target.monthlyPriceText = Utils.findRequiredViewAsType(source, R.id.monthlyPriceText, "field 'monthlyPriceText'", CustomFontTextView.class);
        target.monthlyPrice = Utils.findRequiredViewAsType(source, R.id.monthlyPrice, "field 'monthlyPrice'", CustomFontTextView.class);
        target.yearlyPrice = Utils.findRequiredViewAsType(source, R.id.yearlyPrice, "field 'yearlyPrice'", CustomFontTextView.class);
        target.trialEligibleContent = Utils.findRequiredViewAsType(source, R.id.container_cell_trial, "field 'trialEligibleContent'", RoundedConstraintLayout.class);
        target.trialCallout = Utils.findRequiredViewAsType(source, R.id.subscription_group_trial_callout, "field 'trialCallout'", CustomFontTextView.class);
        target.titleViewTrial = Utils.findRequiredViewAsType(source, R.id.subscriptionGroupTitle_trial, "field 'titleViewTrial'", CustomFontTextView.class);
        target.monthlyHeaderTrial = Utils.findRequiredViewAsType(source, R.id.monthlyHeader_trial, "field 'monthlyHeaderTrial'", CustomFontTextView.class);
        target.yearlyHeaderTrial = Utils.findRequiredViewAsType(source, R.id.yearlyHeader_trial, "field 'yearlyHeaderTrial'", CustomFontTextView.class);
        // The trial monthly button calls the same onMonthlyButtonClick as the plain one; the
        // tapped view passed as v is the only way the handler can tell the two apart.
        view = Utils.findRequiredView(source, R.id.monthlyButton_trial, "field 'monthlyButtonTrial' and method 'onMonthlyButtonClick'");
        target.monthlyButtonTrial = Utils.castView(view, R.id.monthlyButton_trial, "field 'monthlyButtonTrial'", LinearLayout.class);
        monthlyButtonTrialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMonthlyButtonClick(v);
            }
        });
        // Likewise routed to onYearlyButtonClick, which it shares with the plain yearly button.
        view = Utils.findRequiredView(source, R.id.yearlyButton_trial, "field 'yearlyButtonTrial' and method 'onYearlyButtonClick'");
        target.yearlyButtonTrial = Utils.castView(view, R.id.yearlyButton_trial, "field 'yearlyButtonTrial'", LinearLayout.class);
        yearlyButtonTrialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearlyButtonClick(v);
            }
        });
        target.monthlyPriceTextTrial = Utils.findRequiredViewAsType(source, R.id.monthlyPriceText_trial, "field 'monthlyPriceTextTrial'", CustomFontTextView.class);
        target.monthlyPriceTrial = Utils.findRequiredViewAsType(source, R.id.monthlyPrice_trial, "field 'monthlyPriceTrial'", CustomFontTextView.class);
        target.yearlyPriceTrial = Utils.findRequiredViewAsType(source, R.id.yearlyPrice_trial, "field 'yearlyPriceTrial'", CustomFontTextView.class);

        // Strings are resolved from the source's context once, here, so they reflect the
        // configuration active at bind time.
        Resources res = source.getContext().getResources();
        target.pricePerMonthDisplay = res.getString(R.string.reviewPhonePackagePerMonthDisplayPrice);
        target.pricePerYearDisplay = res.getString(R.string.reviewPhonePackagePerYearDisplayPrice);
        target.priceUnavailable = res.getString(R.string.error);
        target.subscriptionAddLine = res.getString(R.string.subscriptionAddLine);
        target.trialCalloutText = res.getString(R.string.phonePackageInfoSubscriptionTrialIncluded);
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be nulled at once, making any later call fail
        // with IllegalStateException.
        SubscriptionGroupView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only view fields are cleared; the five strings set during binding stay on the target.
        target.nonTrialEligibleContent = null;
        target.titleView = null;
        target.monthlyHeader = null;
        target.yearlyHeader = null;
        target.manageButton = null;
        target.monthlyButton = null;
        target.yearlyButton = null;
        target.monthlyPriceText = null;
        target.monthlyPrice = null;
        target.yearlyPrice = null;
        target.trialEligibleContent = null;
        target.trialCallout = null;
        target.titleViewTrial = null;
        target.monthlyHeaderTrial = null;
        target.yearlyHeaderTrial = null;
        target.monthlyButtonTrial = null;
        target.yearlyButtonTrial = null;
        target.monthlyPriceTextTrial = null;
        target.monthlyPriceTrial = null;
        target.yearlyPriceTrial = null;

        // Listeners are removed through this class's own references, since the target's fields
        // were nulled above; this releases the anonymous listeners that hold the target.
        manageButtonView.setOnClickListener(null);
        manageButtonView = null;
        monthlyButtonView.setOnClickListener(null);
        monthlyButtonView = null;
        yearlyButtonView.setOnClickListener(null);
        yearlyButtonView = null;
        monthlyButtonTrialView.setOnClickListener(null);
        monthlyButtonTrialView = null;
        yearlyButtonTrialView.setOnClickListener(null);
        yearlyButtonTrialView = null;
    }
}
