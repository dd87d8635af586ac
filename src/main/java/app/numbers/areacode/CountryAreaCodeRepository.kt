/*
 * Adapts the number purchase repository to CountryCodeApi by mapping fetched area codes to
 * CountryAreaCode name and prefix pairs, with alphabetical initials for long lists.
 */
package app.numbers.areacode

import app.countrycodes.CountryCodeApi
import com.alleren.base.repository.http.entities.AllerenAreaCode
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import network.result.ApiError
import network.result.Result
import model.CountryAreaCode
import model.CountryAreaCodes

class CountryAreaCodeRepository(
    private val repository: NumberPurchaseRepositoryV2
) : CountryCodeApi {
    /**
     * Takes the first character of each name, skipping empty names, then removes duplicates and
     * sorts; Boston, Austin and Buffalo give A and B.
     */
    private fun List<CountryAreaCode>.distinctInitials() = mapNotNull { it.name.firstOrNull() }.distinct().sorted()

    override suspend fun getCountryAreaCodes(countryCode: String, numberGroupId: String): Result<CountryAreaCodes, ApiError> {
        return when (val result = repository.getCountryAreaCodes(countryCode, numberGroupId)) {
            is Result.Success -> {
                val areaCodes = result.data.map { code -> CountryAreaCode(code.name, code.prefix) }
                // Initials are built only for more than 30 entries; with 30 or fewer, an empty
                // list is returned.
                val initials = if (areaCodes.size > 30) areaCodes.distinctInitials() else emptyList()
                Result.Success(CountryAreaCodes(areaCodes, initials))
            }
            is Result.Failure -> result
        }
    }
}
