/*
 * Shows one subscription group as a card with a monthly and a yearly option, in either a trial or
 * a non-trial variant taken from one inflated layout. setSubscriptionGroup picks the variant,
 * stores the price map and trial length, and passes each monthly or yearly package to
 * setSubscriptionInfo, which writes either store prices or the count of lines still available.
 * Option clicks send the stored package and trial length to a weakly held listener, and the manage
 * button sends the package recorded as active.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedConstraintLayout;
import com.alleren.release.R;

import packages.BillingPeriod;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;

public class SubscriptionGroupView extends LinearLayout {
    /**
     * True only when the user is eligible and the group's trial length is above zero; it selects
     * which layout variant gets filled.
     */
    private boolean bothUserAndGroupEligibleForTrial;
    @BindString(R.string.reviewPhonePackagePerMonthDisplayPrice)
    String pricePerMonthDisplay;
    @BindString(R.string.reviewPhonePackagePerYearDisplayPrice)
    String pricePerYearDisplay;
    @BindString(R.string.error)
    String priceUnavailable;
    @BindView(R.id.manageButton)
    CustomFontTextView manageButton;
    @BindView(R.id.monthlyButton)
    LinearLayout monthlyButton;
    @BindView(R.id.monthlyButton_trial)
    LinearLayout monthlyButtonTrial;
    @BindView(R.id.monthlyHeader)
    CustomFontTextView monthlyHeader;
    @BindView(R.id.monthlyHeader_trial)
    CustomFontTextView monthlyHeaderTrial;
    /**
     * Set from the group's packages; stays null when the group has no package with that cycle, and
     * a click then reports nothing.
     */
    private SubscriptionPackage monthlyPackage;
    @BindView(R.id.monthlyPrice)
    CustomFontTextView monthlyPrice;
    @BindView(R.id.monthlyPriceText)
    CustomFontTextView monthlyPriceText;
    @BindView(R.id.monthlyPriceText_trial)
    CustomFontTextView monthlyPriceTextTrial;
    @BindView(R.id.monthlyPrice_trial)
    CustomFontTextView monthlyPriceTrial;
    @BindView(R.id.subscription_group_content)
    LinearLayout nonTrialEligibleContent;
    /**
     * Recorded only for an active package with a known phone count; otherwise the manage click
     * passes null or whatever was stored before.
     */
    private SubscriptionPackage packageToManage;
    @BindString(R.string.subscriptionAddLine)
    String subscriptionAddLine;
    @BindView(R.id.subscriptionGroupTitle)
    CustomFontTextView titleView;
    @BindView(R.id.subscriptionGroupTitle_trial)
    CustomFontTextView titleViewTrial;
    @BindString(R.string.phonePackageInfoSubscriptionTrialIncluded)
    String trialCalloutText;
    private int trialPeriodDuration;
    @BindView(R.id.subscription_group_trial_callout)
    CustomFontTextView trialCallout;
    @BindView(R.id.container_cell_trial)
    RoundedConstraintLayout trialEligibleContent;
    @BindView(R.id.yearlyButton)
    LinearLayout yearlyButton;
    @BindView(R.id.yearlyButton_trial)
    LinearLayout yearlyButtonTrial;
    @BindView(R.id.yearlyHeader)
    CustomFontTextView yearlyHeader;
    @BindView(R.id.yearlyHeader_trial)
    CustomFontTextView yearlyHeaderTrial;
    private SubscriptionPackage yearlyPackage;
    @BindView(R.id.yearlyPrice)
    CustomFontTextView yearlyPrice;
    @BindView(R.id.yearlyPrice_trial)
    CustomFontTextView yearlyPriceTrial;
    /**
     * Weak, so the view does not keep its listener alive; once the listener is collected, clicks
     * are silently dropped.
     */
    private WeakReference<SubscriptionPackageSelectionListener> listener;
    private Map<SubscriptionPriceRequest, StorePrice> billingPrices = Collections.EMPTY_MAP;

    public SubscriptionGroupView(Context context) {
        super(context);
        this.bothUserAndGroupEligibleForTrial = false;
        this.trialPeriodDuration = 0;
        init();
    }

    public SubscriptionGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bothUserAndGroupEligibleForTrial = false;
        this.trialPeriodDuration = 0;
        init();
    }

    public SubscriptionGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bothUserAndGroupEligibleForTrial = false;
        this.trialPeriodDuration = 0;
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, because the bound fields are found among the
     * inflated children; binding first would throw for missing required views.
     */
    private void init() {
        View.inflate(getContext(), R.layout.number_subcription_group_view, this);
        ButterKnife.bind(this);
    }

    private void selectNumberPackage(SubscriptionPackage selected, int trialPeriodDay) {
        if (selected != null) {
            // this.listener is null until setListener runs, so a click before that throws
            // NullPointerException.
            SubscriptionPackageSelectionListener listener = this.listener.get();
            Log.d("subpkgs", "selectNumberPackage (sub pkg) is listener null: " + listener);
            if (listener != null) {
                listener.onSubscriptionPackageSelected(selected, trialPeriodDay);
            }
        }
    }

    /**
     * An active package with a non-null phone count shows how many lines can still be added; any
     * other package shows its store price. The row is chosen by reference comparison of header
     * with monthlyHeader, so callers must pass that field itself for the monthly row.
     */
    private void setSubscriptionInfo(SubscriptionPackage subscriptionPackage, CustomFontTextView header, LinearLayout button, boolean isEligibleForTrial) {
        StorePrice storePrice;
        if (subscriptionPackage.isActive()) {
            header.setText(R.string.subscriptionActive);
        }
        button.setBackground(subscriptionPackage.isActive() ? getResources().getDrawable(R.drawable.dark_button_with_radius) : getResources().getDrawable(R.drawable.red_button_with_radius));
        // Both price branches return early, so button enablement set by setSubscriptionGroup stays
        // as it was.
        if (!subscriptionPackage.isActive() || subscriptionPackage.getPhonesAvailable() == null) {
            storePrice = null;
            if (subscriptionPackage.getStoreId() != null)
                storePrice = billingPrices.get(new SubscriptionPriceRequest(subscriptionPackage.getStoreId(), subscriptionPackage.getPlanId()));
            if (header != this.monthlyHeader) {
                // Yearly row: the top line is the full yearly price, or the error text when no
                // store price matched.
                String topLine = storePrice != null ? String.format(pricePerYearDisplay, new Object[]{storePrice.getFormatted()}) : priceUnavailable;
                String yearly = null;
                if (storePrice != null) {
                    yearly = storePrice.formatPerMonth(BillingPeriod.YEARLY);
                }
                // The second line shows the yearly price per month and is empty when no price
                // matched; monthlyPrice is used here as the yearly row's second line.
                String subLine = yearly != null ? String.format(pricePerMonthDisplay, new Object[]{yearly}) : "";
                if (isEligibleForTrial) {
                    this.yearlyPriceTrial.setText(topLine);
                    this.monthlyPriceTrial.setVisibility(VISIBLE);
                    this.monthlyPriceTrial.setText(subLine);
                    return;
                }
                this.yearlyPrice.setText(topLine);
                this.monthlyPrice.setVisibility(VISIBLE);
                this.monthlyPrice.setText(subLine);
                return;
            }
            String priceDisplay = storePrice != null ? String.format(pricePerMonthDisplay, new Object[]{storePrice.getFormatted()}) : priceUnavailable;
            if (isEligibleForTrial) {
                this.monthlyPriceTextTrial.setText(priceDisplay);
                return;
            } else {
                this.monthlyPriceText.setText(priceDisplay);
                return;
            }
        }
        // Remembered so the manage button can report this package.
        this.packageToManage = subscriptionPackage;
        if (header != this.monthlyHeader) {
            if (isEligibleForTrial) {
                this.yearlyPriceTrial.setText(String.format(this.subscriptionAddLine, new Object[]{subscriptionPackage.getPhonesAvailable()}));
                // Hidden because the add-line text replaces the price; a later price update for
                // the yearly row makes it visible again.
                this.monthlyPriceTrial.setVisibility(GONE);
            } else {
                this.yearlyPrice.setText(String.format(this.subscriptionAddLine, new Object[]{subscriptionPackage.getPhonesAvailable()}));
                this.monthlyPrice.setVisibility(GONE);
            }
        } else if (isEligibleForTrial) {
            this.monthlyPriceTextTrial.setText(String.format(this.subscriptionAddLine, new Object[]{subscriptionPackage.getPhonesAvailable()}));
        } else {
            this.monthlyPriceText.setText(String.format(this.subscriptionAddLine, new Object[]{subscriptionPackage.getPhonesAvailable()}));
        }
        // Example: 2 phones available enables the button, 0 disables it; phonesAvailable is
        // non-null here because the first branch took the null case.
        button.setEnabled(subscriptionPackage.getPhonesAvailable().intValue() > 0);
    }

    @OnClick
    public void onManageButtonClick(View view) {
        SubscriptionPackageSelectionListener listener = this.listener.get();
        if (listener != null) {
            listener.onManageSubscription(this.packageToManage);
        }
    }

    @OnClick
    public void onMonthlyButtonClick(View view) {
        selectNumberPackage(this.monthlyPackage, this.trialPeriodDuration);
    }

    @OnClick
    public void onYearlyButtonClick(View view) {
        selectNumberPackage(this.yearlyPackage, this.trialPeriodDuration);
    }

    public void setListener(SubscriptionPackageSelectionListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setSubscriptionGroup(@NonNull SubscriptionGroup subscriptionGroup, boolean isUserEligibleForTrial, Map<SubscriptionPriceRequest, StorePrice> prices) {
        // Stored first because setSubscriptionInfo reads billingPrices for every package in the
        // loop below; a null map becomes empty, so every price shows as unavailable.
        this.billingPrices = prices != null ? prices : Collections.emptyMap();
        this.trialPeriodDuration = subscriptionGroup.getTrialPeriodDuration();
        // Example: an eligible user and trial length 7 fill the trial variant and show 7 in the
        // callout; trial length 0 or an ineligible user fills the non-trial variant.
        this.bothUserAndGroupEligibleForTrial = isUserEligibleForTrial && this.trialPeriodDuration > 0;
        if (this.bothUserAndGroupEligibleForTrial) {
            this.nonTrialEligibleContent.setVisibility(GONE);
            this.titleViewTrial.setText(subscriptionGroup.getName());
            this.trialCallout.setText(String.format(this.trialCalloutText, new Object[]{Integer.valueOf(subscriptionGroup.getTrialPeriodDuration())}));
        } else {
            this.trialEligibleContent.setVisibility(GONE);
            this.titleView.setText(subscriptionGroup.getName());
        }
        if (subscriptionGroup.isAvailable()) {
            this.manageButton.setVisibility(GONE);
        } else {
            // Only the non-trial buttons are disabled for an unavailable group; the manage button
            // is offered instead.
            this.monthlyButton.setEnabled(false);
            this.yearlyButton.setEnabled(false);
            this.manageButton.setVisibility(VISIBLE);
        }
        // getPackages must be non-null. Cycles other than monthly and yearly are ignored, and a
        // second package with the same cycle overwrites the first one's field and views.
        for (SubscriptionPackage subscriptionPackage : subscriptionGroup.getPackages()) {
            if (TextUtils.equals(subscriptionPackage.getBillingCycle(), "monthly")) {
                this.monthlyPackage = subscriptionPackage;
                // setSubscriptionInfo always receives the non-trial header and button; the trial
                // flag only decides which price views it writes.
                setSubscriptionInfo(subscriptionPackage, this.monthlyHeader, this.monthlyButton, this.bothUserAndGroupEligibleForTrial);
            } else if (TextUtils.equals(subscriptionPackage.getBillingCycle(), "yearly")) {
                this.yearlyPackage = subscriptionPackage;
                setSubscriptionInfo(subscriptionPackage, this.yearlyHeader, this.yearlyButton, this.bothUserAndGroupEligibleForTrial);
            }
        }
    }
}
