/*
 * Models the four ways of picking a number's search area as one sealed type, so a when expression
 * over it must handle every case. Each case repeats the shared fields as constructor properties.
 * That one declaration satisfies both the abstract members here and PackageSelection.
 */
package app.numbers

import app.trial.TrialEligibility2

/**
 * How the user chose where to search for a number: by area code, by country and number group, by a
 * typed location, or by coordinates. Each carries the country, number group, trial and verification
 * facts the later steps need.
 */
sealed class NumberSelectionData : PackageSelection {
    abstract val numberGroupId: String
    abstract val trialEligibility: TrialEligibility2?

    data class AreaCode(
        val areaCode: String,
        val areaName: String,
        override val numberGroupId: String,
        override val countryInfo: CountryInfo,
        override val trialEligibility: TrialEligibility2?,
        override val isIdVerificationRequired: Boolean,
    ) : NumberSelectionData()

    /**
     * The case with no search term of its own: it holds only the country, the number group and the
     * shared facts.
     */
    data class CountryCodeAndNumberGroup(
        override val numberGroupId: String,
        override val countryInfo: CountryInfo,
        override val trialEligibility: TrialEligibility2?,
        override val isIdVerificationRequired: Boolean,
    ) : NumberSelectionData()

    /**
     * location keeps the place text exactly as entered.
     */
    data class Location2(
        val location: String,
        override val numberGroupId: String,
        override val countryInfo: CountryInfo,
        override val trialEligibility: TrialEligibility2?,
        override val isIdVerificationRequired: Boolean,
    ) : NumberSelectionData()

    /**
     * The coordinates are plain doubles; no range is checked here.
     */
    data class LatLon(
        val latitude: Double,
        val longitude: Double,
        override val numberGroupId: String,
        override val countryInfo: CountryInfo,
        override val trialEligibility: TrialEligibility2?,
        override val isIdVerificationRequired: Boolean,
    ) : NumberSelectionData()
}
