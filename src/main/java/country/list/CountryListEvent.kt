/*
 * Carries a country selection out of the country list as an event. CountryClicked holds the
 * country's name, code and verification flag, plus optional number group and trial data. Its
 * equality, hashing and printing work field by field, as a data class's would.
 */
package country.list

import app.trial.TrialEligibility

sealed class CountryListEvent {
    class CountryClicked(
        val countryName: String,
        val countryCode: String,
        val isIdVerificationRequired: Boolean,
        val numberGroupViewData: NumberGroupViewData?,
        val trialEligibility: TrialEligibility?
    ) : CountryListEvent() {
        /**
         * Two events are equal only when all five fields match; the nullable fields use Kotlin's
         * null-safe !=, so two nulls count as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountryClicked) return false

            if (countryName != other.countryName) return false
            if (countryCode != other.countryCode) return false
            if (isIdVerificationRequired != other.isIdVerificationRequired) return false
            if (numberGroupViewData != other.numberGroupViewData) return false
            if (trialEligibility != other.trialEligibility) return false

            return true
        }

        /**
         * Folds the fields into the hash in the same order as equals, multiplying by 31 at each
         * step, with 0 for a null field, so equal events always hash alike.
         */
        override fun hashCode(): Int {
            var result = countryName.hashCode()
            result = 31 * result + countryCode.hashCode()
            result = 31 * result + isIdVerificationRequired.hashCode()
            result = 31 * result + (numberGroupViewData?.hashCode() ?: 0)
            result = 31 * result + (trialEligibility?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String {
            return "CountryClicked(countryName=$countryName, countryCode=$countryCode, isIdVerificationRequired=$isIdVerificationRequired, numberGroupViewData=$numberGroupViewData, trialEligibility=$trialEligibility)"
        }


    }
}
