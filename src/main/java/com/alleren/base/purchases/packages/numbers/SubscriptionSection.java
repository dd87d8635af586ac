/*
 * Describes one section of a sectioned RecyclerView list. It has a header row with title and
 * subtitle and, when there are any subscription groups, a single item row that summarizes all of
 * them. It creates HeaderViewHolder and SubscriptionSectionViewHolder for those rows. On each item
 * bind it passes its groups, click handler, disclaimer and package group to the item holder.
 */
package com.alleren.base.purchases.packages.numbers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.R;
import com.alleren.base.models.server.PackageGroup;
import com.alleren.base.models.server.SubscriptionGroup;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionSection extends BaseNumberPackageSection {

    /**
     * A private copy of the caller's list, filled in the constructor. A null list leaves it empty.
     */
    private final List<SubscriptionGroup> subscriptionGroups = new ArrayList<>();

    private final String title;
    private final String subtitle;
    private final String disclaimerText;
    private final PackageGroup packageGroup;

    public SubscriptionSection(List<SubscriptionGroup> subscriptionGroups,
                               NumberPackagesAdapter.NumberPackageClickHandler clickHandler,
                               String title,
                               String subtitle,
                               String disclaimerText,
                               PackageGroup packageGroup) {
        super(SectionParameters.builder()
                        .headerResourceId(R.layout.number_package_header)
                        .itemResourceId(R.layout.list_view_number_package_choices_subscription)
                        .build(),
                clickHandler);

        if (subscriptionGroups != null) {
            this.subscriptionGroups.addAll(subscriptionGroups);
        }

        this.title = title;
        this.subtitle = subtitle;
        this.disclaimerText = disclaimerText;
        this.packageGroup = packageGroup;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public int getContentItemsTotal() {
        // All groups collapse into one item row. The count is 1 for any non-empty list and 0 for
        // an empty one, which leaves only the header.
        return subscriptionGroups.size() > 0 ? 1 : 0;
    }

    @Override
    public SubscriptionSectionViewHolder getItemViewHolder(View view) {
        return new SubscriptionSectionViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips binding when the adapter hands over a holder of another type.
        if (holder instanceof SubscriptionSectionViewHolder) {
            ((SubscriptionSectionViewHolder) holder).bind(subscriptionGroups, clickHandler, disclaimerText, packageGroup);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).bind(title, subtitle);
    }
}
