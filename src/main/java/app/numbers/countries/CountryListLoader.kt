/*
 * Builds the country list for number purchase by fetching the countries and the trial eligibility
 * at the same time, then merging them. Only the group with id "all" becomes list items. Each item
 * carries a flag, capabilities, whether verification is needed and, when a trial applies, the
 * trial length. A failed country fetch fails the whole result, while a failed or unavailable trial
 * only drops the trial data.
 */
package app.numbers.countries

import app.purchases.capability.CountryCapabilities
import app.text.TextFormatter
import app.trial.TrialEligibility
import app.trial.TrialEligibilityDto
import com.alleren.base.repository.http.entities.CountryCode
import com.alleren.base.repository.http.entities.CountryCodesGroup
import com.alleren.base.repository.http.entities.extensions.asSingleNumberGroupViewData
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import country.list.CountryListItemViewData
import country.list.CountryListViewData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import network.result.ApiError
import network.result.Result
import numbersearch.GetTrialEligibilityUseCase2
import ui.country.CountryListRepository

internal class CountryListLoader(
    private val repository: NumberPurchaseRepositoryV2,
    private val flagEmojiProvider: TextFormatter,
    private val getTrialEligibilityUseCase: GetTrialEligibilityUseCase2,
) : CountryListRepository {
    /**
     * coroutineScope makes both async loads its children, so if either one throws, the other is
     * cancelled and the exception reaches the caller.
     */
    override suspend fun getCountryList(country: String?): Result<CountryListViewData, ApiError> = coroutineScope {
        val viewData = async {
            repository.getCountryList(country)
        }
        val trial = async {
            getTrialEligibilityUseCase.getTrialEligibility()
        }
        // Both results are awaited before branching, so a slow trial check delays even a failed
        // country result.
        val loadedCountries = viewData.await()
        val loadedTrial = trial.await()
        when (loadedCountries) {
            is Result.Success<List<CountryCodesGroup>> -> {
                // Trial data is passed on only when the check succeeded and reports a trial as
                // available. Otherwise every item gets null trial info.
                val countryList = if (loadedTrial is Result.Success && loadedTrial.data.trialAvailable) {
                    loadedCountries.data.toCountryViewDataList(loadedTrial.data)
                } else {
                    loadedCountries.data.toCountryViewDataList(null)
                }
                Result.Success(CountryListViewData(countryList))
            }
            is Result.Failure -> {
                Result.Failure(loadedCountries.error)
            }
        }
    }

    private fun List<CountryCodesGroup>.toCountryViewDataList(trialEligibility: TrialEligibilityDto?): List<CountryListItemViewData> {
        val values = mutableListOf<CountryListItemViewData>()
        this.forEach {
            // Groups other than "all" are skipped. If several groups are "all", their countries
            // are appended in order, so a country listed in both appears twice.
            if (it.id == "all") {
                val countries = it.countries.map { country -> country.toCountryViewData(trialEligibility) }
                values.addAll(countries)
            }
        }
        return values
    }

    private fun CountryCode.toCountryViewData(trialEligibility: TrialEligibilityDto?): CountryListItemViewData =
        CountryListItemViewData(
            countryName = this.name,
            countryCode = this.code,
            numberGroupViewData = this.numberGroups?.asSingleNumberGroupViewData(),
            flagEmoji = flagEmojiProvider.format(this.code),
            capabilities = CountryCapabilities(
                sms = this.isHasSMS,
                mms = this.isHasMMS,
                voice = this.isHasVoice
            ),
            isIdVerificationRequired = this.isRequiresVerification,
            trialEligibility = findFilterInfo(this, trialEligibility)
        )

    // Trial info only applies to countries listed as trial-eligible.
    private fun findFilterInfo(countryCode: CountryCode, trialEligibility: TrialEligibilityDto?): TrialEligibility? {
        if (trialEligibility == null) {
            return null
        } else {
            // For example, with availableCountries [US, CA] and trialDays 7, US gets a seven-day
            // TrialEligibility and GB gets null. A null list counts as empty.
            return if(trialEligibility.availableCountries.orEmpty().contains(countryCode.code)) {
                return TrialEligibility(trialEligibility.trialDays)
            } else {
                return null
            }
        }
    }
}
