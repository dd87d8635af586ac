/*
 * Describes one row of the country list for display, adding a flag emoji and country capabilities
 * to the fields a CountryClicked event carries. Value-based equals and hashCode cover all seven
 * fields, so CountryListViewData, which compares lists of these rows, treats two rows with the
 * same content as equal.
 */
package country.list

import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility

class CountryListItemViewData(
    val countryName: String,
    val countryCode: String,
    val numberGroupViewData: NumberGroupViewData?,
    val flagEmoji: String,
    val capabilities: CountryCapabilities,
    val isIdVerificationRequired: Boolean,
    val trialEligibility: TrialEligibility?
) {
    /**
     * Whether capabilities and trialEligibility match depends on the equals their own types
     * define; the other fields compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryListItemViewData) return false

        if (countryName != other.countryName) return false
        if (countryCode != other.countryCode) return false
        if (numberGroupViewData != other.numberGroupViewData) return false
        if (flagEmoji != other.flagEmoji) return false
        if (capabilities != other.capabilities) return false
        if (isIdVerificationRequired != other.isIdVerificationRequired) return false
        if (trialEligibility != other.trialEligibility) return false

        return true
    }

    /**
     * Hashes in the same field order as equals, taking 31 times the running result plus each
     * field's hash, and adding 0 for a null numberGroupViewData or trialEligibility.
     */
    override fun hashCode(): Int {
        var result = countryName.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (numberGroupViewData?.hashCode() ?: 0)
        result = 31 * result + flagEmoji.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + isIdVerificationRequired.hashCode()
        result = 31 * result + (trialEligibility?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "CountryListItemViewData(countryName=$countryName, countryCode=$countryCode, numberGroupViewData=$numberGroupViewData, flagEmoji=$flagEmoji, capabilities=$capabilities, isIdVerificationRequired=$isIdVerificationRequired, trialEligibility=$trialEligibility)"
    }
}
