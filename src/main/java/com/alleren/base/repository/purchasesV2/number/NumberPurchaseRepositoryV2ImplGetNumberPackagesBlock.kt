/*
 * Plain suspend function with no scope. It fetches the number packages for a country and number
 * group in one blocking call and maps the reply to a Result: the body on success, a ServerError
 * when the error body has a code, and an InvalidResponseError otherwise.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.entities.NumberPackages
import network.result.ApiError
import network.result.Result

/**
 * No network-error wrapper here: exceptions from execute reach the caller unchanged.
 */
internal class NumberPurchaseRepositoryV2ImplGetNumberPackagesBlock(
    private val repository: NumberPurchaseRepositoryV2Impl,
    private val countryCode: String,
    private val numberGroupId: String
) : suspend () -> Result<NumberPackages, ApiError> {

    override suspend fun invoke(): Result<NumberPackages, ApiError> {
        // This call is blocking, so the caller chooses the thread it runs on.
        val response = repository.baseApiService.getNumberPackages(countryCode, numberGroupId).execute()

        // Shared by both failure branches. For example, a 404 reply with the message Not Found and
        // an error body without a code yields "Expected non-null response body for 404 Not Found".
        val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"

        return if (response.isSuccessful) {
            val responseBody = response.body()

            // A 2xx response without a body becomes an invalid-response failure.
            responseBody?.let {
                Result.Success(it)
            } ?: Result.Failure(
                ApiError.InvalidResponseError(expectedBodyError)
            )
        } else {
            // HTTPHelper parses the error body into an ErrorResponse, whose message is used only
            // together with its code.
            val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())

            // The server error needs a code from the error body; without one the generic failure
            // is used.
            errorResponse.errorCode?.let {
                Result.Failure(
                    ApiError.ServerError(it, errorResponse.message)
                )
            } ?: Result.Failure(ApiError.InvalidResponseError(expectedBodyError))
        }
    }
}
