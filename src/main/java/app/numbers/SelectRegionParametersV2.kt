package app.numbers

import app.trial.TrialEligibility2

/**
 * What the region (area code or location) step of the v2 purchase flow needs: the country and number
 * group chosen so far, whether searching by location is offered, and the trial and verification facts.
 */
data class SelectRegionParametersV2(
    val numberGroupId: String,
    val hasLocationSearch: Boolean,
    val trialEligibility: TrialEligibility2?,
    override val countryInfo: CountryInfo,
    override val isIdVerificationRequired: Boolean,
) : PackageSelection
