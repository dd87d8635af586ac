/*
 * The Result carries either the CountryAreaCodes or an ApiError, so callers branch on it.
 */
package app.countrycodes

import model.CountryAreaCodes
import network.result.ApiError
import network.result.Result

/**
 * The area codes on sale in a country for a number group.
 */
interface CountryCodeApi {
    suspend fun getCountryAreaCodes(countryCode: String, numberGroupId: String): Result<CountryAreaCodes, ApiError>
}
