/*
 * Plain suspend function with no scope. It fetches the area codes for a country and number group
 * in one blocking call and maps the reply to a Result: the body on success, a ServerError when the
 * error body has a code, and an InvalidResponseError otherwise.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.entities.AllerenAreaCode
import network.result.ApiError
import network.result.Result

/**
 * Unlike the closures that take a scope, this request is not wrapped in a network-error handler,
 * so exceptions from execute propagate to the caller.
 */
internal class NumberPurchaseRepositoryV2ImplGetCountryAreaCodesBlock(
    private val repository: NumberPurchaseRepositoryV2Impl,
    private val countryCode: String,
    private val numberGroupId: String
) : suspend () -> Result<List<AllerenAreaCode>, ApiError> {

    override suspend fun invoke(): Result<List<AllerenAreaCode>, ApiError> {
        // execute blocks the calling thread until the response arrives.
        val response = repository.baseApiService.getAreaCodes(countryCode, numberGroupId).execute()
        // Built once from the status code and message and reused by both failure branches. For
        // example, a 500 reply with the message Server Error gives "Expected non-null response
        // body for 500 Server Error".
        val expectedBodyError = "Expected non-null response body for ${response.code()} ${response.message()}"
        return if (response.isSuccessful) {
            // A 204 reply counts as successful, but Retrofit gives it a null body, so it ends as
            // InvalidResponseError.
            val responseBody = response.body()
            // A successful response with a null body still yields a failure.
            responseBody?.let {
                Result.Success(it)
            } ?: Result.Failure(
                ApiError.InvalidResponseError(expectedBodyError)
            )
        } else {
            // HTTPHelper parses the error body into an ErrorResponse; its message is passed on
            // only together with a code.
            val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())
            // A missing error code leads to the generic invalid-response failure.
            errorResponse.errorCode?.let {
                Result.Failure(
                    ApiError.ServerError(it, errorResponse.message)
                )
            } ?: Result.Failure(ApiError.InvalidResponseError(expectedBodyError))
        }
    }
}
