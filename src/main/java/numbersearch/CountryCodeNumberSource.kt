/*
 * One suspending search for a country and number group; AvailableNumbersUseCaseImpl also sends
 * coordinate selections here, rebuilt in this form.
 */
package numbersearch

import app.numbers.NumberSelectionData
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem

/**
 * Searches the numbers on sale for a CountryCodeAndNumberGroup selection.
 */
interface CountryCodeNumberSource {
    suspend fun searchByCountryCode(countryCodeAndNumberGroup: NumberSelectionData.CountryCodeAndNumberGroup): Result<List<AvailableNumberItem>, ApiError>
}
