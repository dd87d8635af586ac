/*
 * Finds purchasable numbers for a chosen location through NumberPurchaseRepositoryV2. The location
 * is combined with the selection's country code and number group. A failed Result is returned
 * unchanged. On success, each number keeps its order and is mapped to an AvailableNumberItem with
 * a formatted display string and capabilities.
 */
package app.numbers.search

import app.analytics.PhoneNumberFormatter
import app.billing2.toNumberCapabilities
import numbersearch.LocationNumberSource
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem
import app.numbers.NumberSelectionData

class LocationNumberSearcher(
    private val repository: NumberPurchaseRepositoryV2,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : LocationNumberSource {
    override suspend fun searchByLocation(locationSelection: NumberSelectionData.Location2): Result<List<AvailableNumberItem>, ApiError> {
        return when (val result = repository.getAvailableNumbersByLocation(
            location = locationSelection.location,
            countryCode = locationSelection.countryInfo.countryCode,
            numberGroupId = locationSelection.numberGroupId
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
