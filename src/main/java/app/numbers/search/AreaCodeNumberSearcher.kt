/*
 * Finds purchasable numbers for an area code through NumberPurchaseRepositoryV2 and turns them
 * into display items. The area code, country code and number group all come from the caller's
 * selection. A failed Result is handed back unchanged. On success, each number keeps its order and
 * gains a formatted display string and capabilities taken from the repository entry.
 */
package app.numbers.search

import app.analytics.PhoneNumberFormatter
import app.billing2.toNumberCapabilities
import numbersearch.AreaCodeNumberSource
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem
import app.numbers.NumberSelectionData

class AreaCodeNumberSearcher(
    private val repository: NumberPurchaseRepositoryV2,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : AreaCodeNumberSource {
    override suspend fun searchByAreaCode(areaCode: NumberSelectionData.AreaCode): Result<List<AvailableNumberItem>, ApiError> {
        return when (val result = repository.getAvailableNumbersByAreaCode(
            areaCode = areaCode.areaCode,
            countryCode = areaCode.countryInfo.countryCode,
            numberGroupId = areaCode.numberGroupId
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
