/*
 * Converts a Retrofit response into a Result. A successful response with a body becomes Success.
 * An error body with an errorCode becomes ServerError. Anything else becomes InvalidResponseError.
 */
package com.alleren.base.repository.http

import com.alleren.base.repository.http.entities.ErrorResponse
import network.result.ApiError
import network.result.Result
import retrofit2.Response

fun <T> Response<T>.parseResponse(
    defaultErrorMessage: String = "Expected non-null response body for ${this.code()} ${this.message()}"
): Result<T, ApiError> {
    if (isSuccessful) {
        val body: T = body() ?: return Result.Failure(
            error = ApiError.InvalidResponseError(defaultErrorMessage)
        )
        return Result.Success(body)
    } else {
        val errorResponse: ErrorResponse = HTTPHelper.getErrorResponse(this.errorBody())
        errorResponse.errorCode?.let { error ->
            return Result.Failure(
                error = ApiError.ServerError(
                    errorCode = error,
                    errorMessage = errorResponse.message,
                )
            )
        } ?: return Result.Failure(
            error = ApiError.InvalidResponseError(defaultErrorMessage)
        )
    }
}
