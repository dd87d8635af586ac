/*
 * One section of a sectioned RecyclerView adapter, listing the number packages of a single package
 * group with a shared list-item layout. It keeps its own copy of the packages together with the
 * number context and the group. For each row it hands these, with the current billing prices, to
 * NumberPackageViewHolder. Prices start as null, so rows show no price until setBillingPrices is
 * called and the rows are bound again.
 */
package com.alleren.base.purchases.packages.numbers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.release.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing2.StorePrice;

public class NumberPackageSection extends BaseNumberPackageSection
{
    private final List<NumberPackage> numberPackages = new ArrayList<>();
    private AvailableNumber availableNumber;
    private PhoneNumber number;
    private PackageGroup packageGroup;
    private Map<String, StorePrice> billingPrices = null;

    public NumberPackageSection(List<NumberPackage> numberPackages, NumberPackagesAdapter.NumberPackageClickHandler clickHandler, AvailableNumber availableNumber, PhoneNumber number, PackageGroup packageGroup) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_view_number_package_choices_packages)
                .build(), clickHandler);
        // A null list yields an empty section; a given list is copied, so later changes to the
        // caller's list are not seen here.
        if (numberPackages != null) {
            this.numberPackages.addAll(numberPackages);
        }
        this.availableNumber = availableNumber;
        this.number = number;
        this.packageGroup = packageGroup;
    }

    @Override
    public int getContentItemsTotal() {
        return numberPackages.size();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is the index within this section's packages; holders of any other type are left
        // unbound.
        if (holder instanceof NumberPackageViewHolder) {
            ((NumberPackageViewHolder) holder).bind(numberPackages.get(position), availableNumber, clickHandler, number, packageGroup, billingPrices);
        }
    }

    /**
     * Only stores the map; rows bound earlier keep their old price until they are rebound.
     */
    public void setBillingPrices(Map<String, StorePrice> billingPrices) {
        this.billingPrices = billingPrices;
    }

    @Override
    public NumberPackageViewHolder getItemViewHolder(View view) {
        return new NumberPackageViewHolder(view);
    }


}
