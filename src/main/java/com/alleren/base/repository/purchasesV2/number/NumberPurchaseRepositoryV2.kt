/*
 * Declares suspend lookups used to buy a number: the country list, the number groups within a
 * country, and then area codes, available numbers or packages. Each of those last lookups takes a
 * country code and a number group id. Every call returns a Result holding either the data or an
 * ApiError.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.entities.AllerenAreaCode
import com.alleren.base.repository.http.entities.AvailableNumber
import com.alleren.base.repository.http.entities.CountryCodesGroup
import com.alleren.base.repository.http.entities.NumberGroup
import com.alleren.base.repository.http.entities.NumberPackages
import network.result.ApiError
import network.result.Result

interface NumberPurchaseRepositoryV2 {

    /**
     * subscriptionId is nullable here and in getNumberGroups, so callers may query without one.
     */
    suspend fun getCountryList(subscriptionId: String?): Result<List<CountryCodesGroup>, ApiError>

    suspend fun getNumberGroups(countryCode: String, subscriptionId: String?): Result<List<NumberGroup>, ApiError>

    suspend fun getAvailableNumbersByCountryCode(countryCode: String, numberGroupId: String): Result<List<AvailableNumber>, ApiError>

    suspend fun getCountryAreaCodes(countryCode: String, numberGroupId: String): Result<List<AllerenAreaCode>, ApiError>

    /**
     * Same country and group scope as getAvailableNumbersByCountryCode, with an extra areaCode
     * argument.
     */
    suspend fun getAvailableNumbersByAreaCode(areaCode: String, countryCode: String, numberGroupId: String) : Result<List<AvailableNumber>, ApiError>

    suspend fun getAvailableNumbersByLocation(location: String, countryCode: String, numberGroupId: String) : Result<List<AvailableNumber>, ApiError>

    /**
     * The only lookup that returns a single NumberPackages value rather than a list.
     */
    suspend fun getNumberPackages(countryCode: String, numberGroupId: String) : Result<NumberPackages, ApiError>
}
