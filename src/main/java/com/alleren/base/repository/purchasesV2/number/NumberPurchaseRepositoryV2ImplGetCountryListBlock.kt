/*
 * Coroutine block that fetches the country groups, passing the subscription id when there is one.
 * It returns the Result built inside NetworkErrorHandler.tryCatchNetworkError, whose value invoke
 * returns. The mapping is the same three-way choice as in the other number-purchase requests: the
 * body on success, a ServerError when the error body has a code, and an InvalidResponseError
 * otherwise.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.NetworkErrorHandler
import kotlinx.coroutines.CoroutineScope
import com.alleren.base.repository.http.entities.CountryCodesGroup
import network.result.ApiError
import network.result.Result

/**
 * Runs one country-list request and maps every outcome into a Result, so callers never see a raw
 * HTTP response.
 */
internal class NumberPurchaseRepositoryV2ImplGetCountryListBlock(
    private val subscriptionId: String?,
    private val repository: NumberPurchaseRepositoryV2Impl
) : suspend (CoroutineScope) -> Result<List<CountryCodesGroup>, ApiError> {

    /**
     * The scope is unused; execute() blocks the thread this coroutine runs on until the reply
     * arrives.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<List<CountryCodesGroup>, ApiError> =
        NetworkErrorHandler.tryCatchNetworkError {
            // The subscription id is only sent when one is given
            val response = if (subscriptionId != null && subscriptionId.isNotEmpty()) {
                // Null and an empty string both take the call without a subscription id below.
                repository.baseApiService.getCountries(subscriptionId).execute()
            } else {
                repository.baseApiService.getCountries().execute()
            }

            // Built before the branch because both the empty-body and the unreadable-error cases
            // report it.
            val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"

            // isSuccessful covers 2xx codes. For example, a 204 reply is successful but Retrofit
            // gives it a null body, so it ends as InvalidResponseError.
            if (response.isSuccessful) {
                val responseBody = response.body()

                // A successful response with no body is reported as a failure, not as success with
                // null.
                responseBody?.let {
                    Result.Success(it)
                } ?: Result.Failure(
                    ApiError.InvalidResponseError(expectedBodyError)
                )
            } else {
                // HTTPHelper turns the error body into an ErrorResponse, whose message is passed
                // on only together with a code.
                val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())

                // Without an error code in the error body, the failure falls back to the generic
                // invalid-response error.
                errorResponse.errorCode?.let {
                    Result.Failure(
                        ApiError.ServerError(it, errorResponse.message)
                    )
                } ?: Result.Failure(ApiError.InvalidResponseError(expectedBodyError))
            }
        }
}
