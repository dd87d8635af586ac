/*
 * Renders one group of countries inside a sectioned RecyclerView: the section library asks for the
 * item count, view holders and bindings, and this section answers from its own copy of the country
 * list. The constructor passes the row and header layouts to SectionParameters, copies the given
 * list so later changes to the caller's list do not reach the section, and keeps the listener.
 * Binding a row fills the flag, name and prefix, and installs a click handler that reports the
 * country together with the whole group list.
 */
package com.alleren.base.purchases.countries;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One country group of the country list: the group name as header, then a row per country (flag,
 * name, dialling prefix); a tap on a row is passed to the listener.
 */
public class CountryGroupSection extends Section {
    private final String title;
    private final List<CountryCode> countries = new ArrayList<>();
    private final SelectCountriesSectionedRecyclerViewAdapter.CountrySelectedListener listener;

    public CountryGroupSection(String title, List<CountryCode> countries,
                               SelectCountriesSectionedRecyclerViewAdapter.CountrySelectedListener listener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_item_select_country)
                .headerResourceId(R.layout.list_header_select_country)
                .build());
        this.title = title;
        // A null list is treated as empty, giving a content count of 0.
        if (countries != null) {
            this.countries.addAll(countries);
        }
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes this section's own list, so it runs from 0 to getContentItemsTotal
        // minus 1.
        CountryCode countryCode = countries.get(position);
        CountryViewHolder countryHolder = (CountryViewHolder) holder;
        countryHolder.name.setText(countryCode.getName());
        // The prefix gets a leading plus, e.g. a prefix of 44 is shown as "+44".
        countryHolder.prefix.setText("+" + countryCode.getPrefix());
        // Flags are drawables named "flags_" plus the lower-cased country code; 0 when there is none.
        View itemView = countryHolder.itemView;
        // A code such as "GB" looks up the drawable flags_gb.
        countryHolder.flag.setImageResource(itemView.getResources().getIdentifier(
                "flags_" + countryCode.getCode().toLowerCase(), "drawable", itemView.getContext().getPackageName()));
        // A new click listener is set on every bind, replacing the one a recycled row kept from
        // its previous country.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The section's whole list is passed along with the tapped entry, not only the
                // entry itself.
                listener.onCountrySelected(countryCode, countries);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).title.setText(title);
    }

    /**
     * Header row holding only the group name.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final CustomFontTextView title;

        HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.selectCountry_tvGroupName);
        }
    }

    /**
     * Row views are looked up once per holder and reused on every bind.
     */
    static class CountryViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final CustomFontTextView name;
        final CustomFontTextView prefix;

        CountryViewHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.selectCountry_ivFlag);
            name = view.findViewById(R.id.selectCountry_tvName);
            prefix = view.findViewById(R.id.selectCountry_tvPrefix);
        }
    }
}
