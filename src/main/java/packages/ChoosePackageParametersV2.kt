/*
 * Inputs for choosing a package for one number: list type, country capabilities, group id and
 * optional trial eligibility, plus the country and ID-verification fields that PackageSelection
 * requires.
 */
package packages

import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility2
import app.numbers.CountryInfo
import app.numbers.PackageSelection

data class ChoosePackageParametersV2(
    val selectionType: PackageListType,
    val number: String,
    val capabilities: CountryCapabilities,
    val numberGroupId: String,
    val trialEligibility: TrialEligibility2?,
    override val countryInfo: CountryInfo,
    override val isIdVerificationRequired: Boolean,
) : PackageSelection
