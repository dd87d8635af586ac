/*
 * Adds no behaviour to the sectioned adapter; it only defines the listener contract that
 * CountryGroupSection rows call on a tap, passing the tapped country and its group's list.
 */
package com.alleren.base.purchases.countries;

import com.alleren.base.repository.http.entities.CountryCode;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The country list of the number purchase flow: one CountryGroupSection per country group, each
 * with its group name as header.
 */
public class SelectCountriesSectionedRecyclerViewAdapter extends SectionedRecyclerViewAdapter {

    /** Told about a tapped country, together with the countries of its group. */
    public interface CountrySelectedListener {
        void onCountrySelected(CountryCode countryCode, List<CountryCode> countryCodes);
    }
}
