/*
 * The suspending call must run in a coroutine, and hands back either the view data or an ApiError
 * wrapped in Result.
 */
package ui.country

import country.list.CountryListViewData
import network.result.ApiError
import network.result.Result

/** Loads the countries a number can be bought in (optionally around [country]), with their number groups. */
interface CountryListRepository {
    suspend fun getCountryList(country: String?): Result<CountryListViewData, ApiError>
}
