/*
 * Looks up the account a password-reset token belongs to and maps the HTTP response into a Result
 * holding either a TokenLookupSuccessResponse or an ApiError.
 */
package com.alleren.base.repository.account

import com.alleren.base.repository.http.HTTPHelper
import network.result.ApiError
import network.result.Result

internal class AccountRegistrationRepositoryGetTokenInfoBlock(
    private val repository: AccountRegistrationRepository,
    private val token: String
) : suspend () -> Result<TokenLookupSuccessResponse, ApiError> {

    /**
     * This has the same mapping as the password-change call but stores nothing, so a successful
     * result leaves saved tokens untouched.
     */
    override suspend fun invoke(): Result<TokenLookupSuccessResponse, ApiError> {
        // Exceptions thrown by this call are not caught here and reach the caller.
        val response = repository.accountRegistrationService.getTokenInfo(token)
        // This string is built from the status code and reason phrase. For example, a 200 response
        // with no body reports "Expected non-null response body for 200 OK".
        val message = "Expected non-null response body for ${response.code()} ${response.message()}"

        return if (response.isSuccessful) {
            // A 2xx response with a null body is a failure, not a success with empty data.
            response.body()?.let {
                Result.Success(it)
            } ?: Result.Failure(ApiError.InvalidResponseError(errorMessage = message))
        } else {
            // A non-2xx response whose error body yields no errorCode is reported as
            // InvalidResponseError, not ServerError.
            val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())
            errorResponse.errorCode?.let {
                Result.Failure(ApiError.ServerError(errorCode = it, errorMessage = errorResponse.message))
            } ?: Result.Failure(ApiError.InvalidResponseError(errorMessage = message))
        }
    }
}
