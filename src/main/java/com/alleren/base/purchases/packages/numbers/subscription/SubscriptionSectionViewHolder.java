/*
 * Shows the single subscription row. On each bind it keeps the groups, handler, disclaimer and
 * package group, runs the groups and billing prices through SubscriptionGroupHelper, and fills the
 * price and promotion text from the result. Tapping the row sends the stored groups, disclaimer
 * and package group to the click handler.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.purchases.packages.numbers.NumberPackagesAdapter;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;

class SubscriptionSectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holder's own copy of the groups, replaced on every bind, so later changes to the section's
     * list do not alter what a click reports.
     */
    private final List<SubscriptionGroup> subscriptionGroups = new ArrayList<>();

    /**
     * Held weakly so the holder does not keep the handler alive.
     */
    private WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler;
    private String disclaimerText;
    private PackageGroup packageGroup;

    @BindView(R.id.buySub_Name)
    CustomFontTextView nameView;
    @BindView(R.id.buySub_Price)
    CustomFontTextView priceView;
    @BindView(R.id.buySub_promo)
    CustomFontTextView promo;
    @BindView(R.id.buySub_promoTag)
    CustomFontTextView promoTag;

    SubscriptionSectionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * May run many times on one recycled holder; the stored handler, disclaimer, package group and
     * groups are overwritten each time.
     */
    @SuppressLint("StringFormatInvalid")
    public void bind(List<SubscriptionGroup> subscriptionGroups, WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler, String disclaimerText, PackageGroup packageGroup, Map<SubscriptionPriceRequest, StorePrice> billingPrices) {
        this.clickHandler = clickHandler;
        this.packageGroup = packageGroup;
        this.disclaimerText = disclaimerText;

        // Cleared first so rebinding a recycled holder replaces the groups instead of appending to
        // them.
        this.subscriptionGroups.clear();
        if (subscriptionGroups != null) {
            this.subscriptionGroups.addAll(subscriptionGroups);
        }

        SubscriptionGroupHelper.SubscriptionGroupData data = SubscriptionGroupHelper.processSubscriptionGroups(this.subscriptionGroups, billingPrices);

        Context context = itemView.getContext();

        // With no minimum monthly price the price line is set blank, which also clears any text
        // left by an earlier bind.
        priceView.setText((data.billingMinMonthlyDisplay != null) ? context.getString(R.string.phonePackageInfoSubscriptionStartingFromDisplayPrice, data.billingMinMonthlyDisplay) : "");

        // The same percentage, finalPriceDiff, fills both the tag and the promo line.
        promoTag.setText(context.getString(R.string.packagePercentageOff, data.finalPriceDiff));
        // The promo wording follows the cheapest cycle: "monthly" and "yearly" each choose their
        // own string, and TextUtils.equals tolerates a null cycle.
        if (TextUtils.equals(data.cheapestCycle, "monthly")) {
            promo.setText(context.getString(R.string.phonePackageInfoSubscriptionPayMonthly, data.finalPriceDiff));
        } else if (TextUtils.equals(data.cheapestCycle, "yearly")) {
            promo.setText(context.getString(R.string.phonePackageInfoSubscriptionPayYearly, data.finalPriceDiff));
        }
    }

    @OnClick(R.id.subscriptionGroupHolder)
    void onViewHolderClick(View view) {
        // The handler may have been collected since bind; in that case the null check turns the
        // tap into a no-op.
        NumberPackagesAdapter.NumberPackageClickHandler handler = clickHandler.get();
        if (handler != null) {
            handler.onSubscriptionClicked(subscriptionGroups, disclaimerText, packageGroup);
        }
    }
}
