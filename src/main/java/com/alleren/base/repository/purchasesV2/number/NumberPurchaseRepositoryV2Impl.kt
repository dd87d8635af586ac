/*
 * Loads the number-purchase catalogue (countries, number groups, packages, area codes and
 * available numbers) through BaseApiService, always switching to dispatchers.io() first. The first
 * four methods pass their arguments to separate block objects, and the last three build their
 * Result inline with one shared pattern. In that pattern, a blocking execute() call runs inside
 * NetworkErrorHandler.tryCatchNetworkError. The response then becomes Success, ServerError or
 * InvalidResponseError.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.apis.BaseApiService
import kotlinx.coroutines.withContext
import network.result.ApiError.InvalidResponseError
import network.result.ApiError.ServerError
import network.result.Result
import app.analytics3.DispatchersProvider

/**
 * baseApiService is internal rather than private, and the block objects are handed this repository
 * instance.
 */
class NumberPurchaseRepositoryV2Impl(internal val baseApiService: BaseApiService, private val dispatchers: DispatchersProvider) : NumberPurchaseRepositoryV2 {
    /**
     * subscriptionId may be null and is passed to the block unchanged.
     */
    override suspend fun getCountryList(subscriptionId: String?) = withContext(dispatchers.io(), NumberPurchaseRepositoryV2ImplGetCountryListBlock(subscriptionId, this))

    override suspend fun getNumberGroups(countryCode: String, subscriptionId: String?) = withContext(dispatchers.io(), NumberPurchaseRepositoryV2ImplGetNumberGroupsBlock(subscriptionId, this, countryCode))

    /**
     * Unlike the first two methods, the block here is wrapped in tryCatchNetworkError before
     * running on the IO dispatcher.
     */
    override suspend fun getNumberPackages(countryCode: String, numberGroupId: String) = withContext(dispatchers.io()) {
        com.alleren.base.repository.http.NetworkErrorHandler.tryCatchNetworkError(
            NumberPurchaseRepositoryV2ImplGetNumberPackagesBlock(this@NumberPurchaseRepositoryV2Impl, countryCode, numberGroupId)
        )
    }

    override suspend fun getCountryAreaCodes(countryCode: String, numberGroupId: String) = withContext(dispatchers.io()) {
        com.alleren.base.repository.http.NetworkErrorHandler.tryCatchNetworkError(
            NumberPurchaseRepositoryV2ImplGetCountryAreaCodesBlock(this@NumberPurchaseRepositoryV2Impl, countryCode, numberGroupId)
        )
    }

    override suspend fun getAvailableNumbersByCountryCode(countryCode: String, numberGroupId: String) = withContext(dispatchers.io()) {
        com.alleren.base.repository.http.NetworkErrorHandler.tryCatchNetworkError {
            // execute() blocks the calling thread, so this body relies on the surrounding
            // withContext(dispatchers.io()).
            val response = baseApiService.getAvailableNumbersByCountryCodeAndNumberGroupId(countryCode, numberGroupId).execute()
            // The message is built once and shared by both fallback branches. For example, a 204
            // with status text "No Content" gives "Expected non-null response body for 204 No
            // Content".
            val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"
            when {
                // A successful status with a null body becomes a Failure, so Success never carries
                // null.
                response.isSuccessful -> response.body()?.let { Result.Success(it) }
                    ?: Result.Failure(InvalidResponseError(expectedBodyError))
                else -> {
                    // A parsed errorCode yields ServerError(errorCode, message). If there is no
                    // errorCode, the result falls back to InvalidResponseError with the status
                    // text.
                    com.alleren.base.repository.http.HTTPHelper.getErrorResponse(response.errorBody()).run {
                        errorCode?.let { Result.Failure(ServerError(it, message)) }
                            ?: Result.Failure(InvalidResponseError(expectedBodyError))
                    }
                }
            }
        }
    }

    override suspend fun getAvailableNumbersByAreaCode(areaCode: String, countryCode: String, numberGroupId: String) =
        withContext(dispatchers.io()) {
            com.alleren.base.repository.http.NetworkErrorHandler.tryCatchNetworkError {
                // The service takes areaCode last, which differs from this method's parameter
                // order.
                val response = baseApiService.getAvailableNumbersByAreaCode(countryCode, numberGroupId, areaCode).execute()
                val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"
                when {
                    response.isSuccessful -> response.body()?.let { Result.Success(it) }
                        ?: Result.Failure(InvalidResponseError(expectedBodyError))
                    else -> {
                        com.alleren.base.repository.http.HTTPHelper.getErrorResponse(response.errorBody()).run {
                            errorCode?.let { Result.Failure(ServerError(it, message)) }
                                ?: Result.Failure(InvalidResponseError(expectedBodyError))
                        }
                    }
                }
            }
        }

    override suspend fun getAvailableNumbersByLocation(location: String, countryCode: String, numberGroupId: String) =
        withContext(dispatchers.io()) {
            com.alleren.base.repository.http.NetworkErrorHandler.tryCatchNetworkError {
                // The service takes location last, after countryCode and numberGroupId.
                val response = baseApiService.getAvailableNumbersByLocation(countryCode, numberGroupId, location).execute()
                val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"
                when {
                    response.isSuccessful -> response.body()?.let { Result.Success(it) }
                        ?: Result.Failure(InvalidResponseError(expectedBodyError))
                    else -> {
                        com.alleren.base.repository.http.HTTPHelper.getErrorResponse(response.errorBody()).run {
                            errorCode?.let { Result.Failure(ServerError(it, message)) }
                                ?: Result.Failure(InvalidResponseError(expectedBodyError))
                        }
                    }
                }
            }
        }
}
