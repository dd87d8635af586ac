/*
 * Bundles the screen state, optional country groups and trial days, which default to zero.
 */
package com.alleren.base.purchases.countries

import com.alleren.base.repository.http.entities.CountryCodesGroup

data class SelectCountryScreenData(
    val mediatedState: MediatedState,
    val countryCodesGroups: List<CountryCodesGroup>?,
    val numTrialDays: Int = 0
)
