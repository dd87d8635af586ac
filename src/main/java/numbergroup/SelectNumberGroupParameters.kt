package numbergroup

import app.numbers.CountryInfo
import app.trial.TrialEligibility2

/**
 * What the number-group screen is opened with: the chosen country and, when the account may claim
 * one, the free trial on offer.
 */
data class SelectNumberGroupParameters(
    val countryInfo: CountryInfo,
    val trialEligibility: TrialEligibility2?,
)
