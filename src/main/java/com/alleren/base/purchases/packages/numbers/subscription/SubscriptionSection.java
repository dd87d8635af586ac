/*
 * Describes one section of the sectioned number-package list: a header with title and subtitle,
 * then a single row that summarizes all subscription groups together. The constructor copies the
 * groups and sets the header and row layouts. Each time the row's view holder is bound, it
 * receives the groups, the click handler, the disclaimer, the package group and the latest billing
 * prices. Prices arrive later through setBillingPrices.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.packages.numbers.BaseNumberPackageSection;
import com.alleren.base.purchases.packages.numbers.NumberPackagesAdapter;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.release.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;

public class SubscriptionSection extends BaseNumberPackageSection {
    /**
     * Own copy of the caller's list; a null argument leaves it empty rather than failing.
     */
    private final List<SubscriptionGroup> subscriptionGroups = new ArrayList<>();
    private final String title;
    private final String subtitle;
    private final String disclaimerText;
    private final PackageGroup packageGroup;
    /**
     * Null until setBillingPrices is called, and the row is bound with null in that case.
     */
    private Map<SubscriptionPriceRequest, StorePrice> billingPrices = null;

    public SubscriptionSection(List<SubscriptionGroup> subscriptionGroups, NumberPackagesAdapter.NumberPackageClickHandler clickHandler, String title, String subtitle, String disclaimerText, PackageGroup packageGroup) {
        super(SectionParameters.builder()
                        .headerResourceId(R.layout.number_package_header)
                        .itemResourceId(R.layout.list_view_number_package_choices_subscription)
                        .build()
                , clickHandler);

        if (subscriptionGroups != null) {
            this.subscriptionGroups.addAll(subscriptionGroups);
        }

        this.title = title;
        this.subtitle = subtitle;
        this.disclaimerText = disclaimerText;
        this.packageGroup = packageGroup;
    }

    @Override
    public int getContentItemsTotal() {
        // All groups share one row, so three groups give 1 item and an empty list gives 0.
        return (subscriptionGroups.size() > 0) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).bind(title, subtitle);
    }

    @Override
    public SubscriptionSectionViewHolder getItemViewHolder(View view) {
        return new SubscriptionSectionViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast in case the adapter hands over a holder of another type; such holders
        // are left untouched.
        if (holder instanceof SubscriptionSectionViewHolder) {
            SubscriptionSectionViewHolder viewHolder = (SubscriptionSectionViewHolder) holder;
            viewHolder.bind(subscriptionGroups, clickHandler, disclaimerText, packageGroup, billingPrices);
        }
    }

    /**
     * Only stores the map; the row picks up the new prices when the adapter next binds it.
     */
    public void setBillingPrices(Map<SubscriptionPriceRequest, StorePrice> billingPrices) {
        this.billingPrices = billingPrices;
    }
}
