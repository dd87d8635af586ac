/*
 * Finds purchasable numbers for a country and number group through NumberPurchaseRepositoryV2,
 * without narrowing by area or location. A failed Result is passed through as it came. On success,
 * each returned number, in its original order, becomes an AvailableNumberItem with a formatted
 * display string and the capabilities derived from the repository entry.
 */
package app.numbers.search

import app.analytics.PhoneNumberFormatter
import app.billing2.toNumberCapabilities
import numbersearch.CountryCodeNumberSource
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem
import app.numbers.NumberSelectionData

class CountryCodeNumberSearcher(
    private val repository: NumberPurchaseRepositoryV2,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : CountryCodeNumberSource {
    override suspend fun searchByCountryCode(countryCodeAndNumberGroup: NumberSelectionData.CountryCodeAndNumberGroup): Result<List<AvailableNumberItem>, ApiError> {
        return when (val result = repository.getAvailableNumbersByCountryCode(
            countryCode = countryCodeAndNumberGroup.countryInfo.countryCode,
            numberGroupId = countryCodeAndNumberGroup.numberGroupId
        )) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.map { phoneNumber ->
                AvailableNumberItem(
                    number = phoneNumber.number,
                    displayNumber = phoneNumberFormatter.format(phoneNumber.number),
                    capabilities = phoneNumber.toNumberCapabilities()
                )
            })
        }
    }
}
