/*
 * Coroutine block that fetches the number groups for one country as a Result built inside
 * NetworkErrorHandler.tryCatchNetworkError, whose value invoke returns. The country code is sent
 * on both calls; only the choice of the variant with a subscription id depends on the input.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.NetworkErrorHandler
import kotlinx.coroutines.CoroutineScope
import com.alleren.base.repository.http.entities.NumberGroup
import network.result.ApiError
import network.result.Result

/**
 * Same flow as the country-list request, with the country code always sent.
 */
internal class NumberPurchaseRepositoryV2ImplGetNumberGroupsBlock(
    private val subscriptionId: String?,
    private val repository: NumberPurchaseRepositoryV2Impl,
    private val countryCode: String
) : suspend (CoroutineScope) -> Result<List<NumberGroup>, ApiError> {

    /**
     * The scope is unused; execute() blocks the thread this coroutine runs on.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<List<NumberGroup>, ApiError> =
        NetworkErrorHandler.tryCatchNetworkError {
            // The subscription id is only sent when one is given
            val response = if (subscriptionId != null && subscriptionId.isNotEmpty()) {
                // Null and an empty string both pick the call without a subscription id below.
                repository.baseApiService.getNumberGroups(countryCode, subscriptionId).execute()
            } else {
                repository.baseApiService.getNumberGroups(countryCode).execute()
            }

            // Shared by the null-body branch and the branch for an error body without a code.
            val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"

            // For example, a 200 reply with a list gives Success, while a 500 reply goes to the
            // error-body branch below.
            if (response.isSuccessful) {
                val responseBody = response.body()

                // A 2xx response still fails when the body is missing.
                responseBody?.let {
                    Result.Success(it)
                } ?: Result.Failure(
                    ApiError.InvalidResponseError(expectedBodyError)
                )
            } else {
                // HTTPHelper parses the error body into an ErrorResponse; its message reaches
                // ServerError only when a code is present.
                val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())

                // The server error is used only when the error body carries a code; otherwise the
                // generic error is returned.
                errorResponse.errorCode?.let {
                    Result.Failure(
                        ApiError.ServerError(it, errorResponse.message)
                    )
                } ?: Result.Failure(ApiError.InvalidResponseError(expectedBodyError))
            }
        }
}
