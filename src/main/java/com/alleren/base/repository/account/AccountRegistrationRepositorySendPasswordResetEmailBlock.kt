/*
 * Asks the server to send a password-reset email for a username and reduces the outcome to success
 * or a RequestError.
 */
package com.alleren.base.repository.account

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlinx.coroutines.CoroutineScope
import app.analytics4.ErrorLogger
import network.result.Result
import request.RequestError

internal class AccountRegistrationRepositorySendPasswordResetEmailBlock(
    private val username: String,
    private val repository: AccountRegistrationRepository
) : suspend (CoroutineScope) -> Result<Unit, RequestError> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit, RequestError> {
        // The request body is a one-entry map with the username under the key "username".
        val data = hashMapOf("username" to username)
        return try {
            val response = repository.accountRegistrationService.forgotPassword(data)

            when {
                // Any 2xx response counts as success; the response body is never read.
                response.isSuccessful -> Result.Success(Unit)
                // A deprecated-version response is checked before the error body is parsed and
                // maps to RequestError.Unknown.
                HTTPHelper.isVersionDeprecatedError(HTTPHelper.HTTPResponse(response)) -> Result.Failure(RequestError.Unknown)
                else -> {
                    val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())
                    Result.Failure(RequestError.Response(errorResponse))
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and returned as a Response error carrying an empty
            // ErrorResponse. By type, callers cannot tell it apart from a server error reply.
            ErrorLogger.logError(e)
            Result.Failure(RequestError.Response(ErrorResponse()))
        }
    }
}
