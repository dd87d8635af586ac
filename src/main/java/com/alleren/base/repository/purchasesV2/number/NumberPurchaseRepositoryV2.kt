package com.alleren.base.repository.purchasesV2.number

import network.result.Result

/**
 * Every call suspends, so callers need a coroutine, and it returns a Result rather than throwing,
 * so callers must check it for failure.
 */
interface NumberPurchaseRepositoryV2 {

    /**
     * subscriptionId is nullable, so the country list can be requested without a subscription.
     */
    suspend fun getCountryList(subscriptionId: String?): Result

    suspend fun getNumberGroups(countryCode: String, subscriptionId: String?): Result

    suspend fun getAvailableNumbersByCountryCode(countryCode: String, numberGroupId: String): Result

    suspend fun getCountryAreaCodes(countryCode: String, numberGroupId: String): Result

    suspend fun getAvailableNumbersByAreaCode(areaCode: String, countryCode: String, numberGroupId: String) : Result

    suspend fun getAvailableNumbersByLocation(location: String, countryCode: String, numberGroupId: String) : Result

    suspend fun getNumberPackages(countryCode: String, numberGroupId: String) : Result
}
