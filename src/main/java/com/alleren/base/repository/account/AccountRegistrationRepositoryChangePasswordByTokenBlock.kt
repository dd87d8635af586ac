/*
 * Calls changePasswordByToken with the payload and turns the HTTP outcome into a Result holding
 * either the auth response or an ApiError. Server errors keep their errorCode and message, and
 * every other malformed outcome becomes InvalidResponseError. After mapping, a success that signs
 * the user in directly also writes the access and refresh tokens to the token repository.
 */
package com.alleren.base.repository.account

import com.alleren.base.repository.http.HTTPHelper
import network.result.ApiError
import network.result.Result

internal class AccountRegistrationRepositoryChangePasswordByTokenBlock(
    private val repository: AccountRegistrationRepository,
    private val payload: ResetPasswordPayload
) : suspend () -> Result<AllerenAuthResponse, ApiError> {

    /**
     * The message is built before branching so that both the empty-body case and the
     * error-without-code case report the same HTTP status and reason.
     */
    override suspend fun invoke(): Result<AllerenAuthResponse, ApiError> {
        // Exceptions thrown by this call are not caught here and reach whoever invokes the block.
        val response = repository.accountRegistrationService.changePasswordByToken(payload)
        val message = "Expected non-null response body for ${response.code()} ${response.message()}"

        // An HTTP success with a null body, or an error body without an error code, both become
        // InvalidResponseError.
        val result: Result<AllerenAuthResponse, ApiError> = if (response.isSuccessful) {
            response.body()?.let {
                Result.Success(it)
            } ?: Result.Failure(ApiError.InvalidResponseError(errorMessage = message))
        } else {
            val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())
            errorResponse.errorCode?.let {
                Result.Failure(ApiError.ServerError(errorCode = it, errorMessage = errorResponse.message))
            } ?: Result.Failure(ApiError.InvalidResponseError(errorMessage = message))
        }

        // Tokens are stored only when the reset succeeded and no email verification is pending; a
        // success lacking either token becomes a failure and nothing is saved.
        if (result is Result.Success && !result.data.emailVerificationRequired) {
            // isNullOrBlank also rejects empty or whitespace-only tokens; for example, an
            // accessToken of " " fails this check.
            if (result.data.accessToken.isNullOrBlank() || result.data.refreshToken.isNullOrBlank()) {
                return Result.Failure(ApiError.InvalidResponseError("Missing tokens in response"))
            }

            repository.tokenRepository.saveTokens(
                result.data.accessToken,
                result.data.refreshToken
            )
        }

        // A failure, or a success that still needs email verification, is returned unchanged and
        // leaves stored tokens untouched.
        return result
    }
}
