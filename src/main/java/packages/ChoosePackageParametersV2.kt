package packages

import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility2
import registration2.CountryInfo
import registration2.PackageSelection

/**
 * Parameters for choosing a package, covering number, group, capabilities and trial eligibility.
 */
data class ChoosePackageParametersV2(
    val selectionType: ConversationViewModel,
    val number: String,
    val capabilities: CountryCapabilities,
    val numberGroupId: String,
    val trialEligibility: TrialEligibility2?,
    override val countryInfo: CountryInfo,
    override val isIdVerificationRequired: Boolean,
) : PackageSelection
