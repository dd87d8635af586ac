/*
 * Runs a suspending API call and turns any thrown exception into a logged Result.Failure. A
 * caller-supplied factory maps the resulting ApiError into the caller's error type.
 * tryCatchNetworkError is the case where that type is ApiError itself, with an identity factory.
 */
package com.alleren.base.repository.http

import app.analytics4.ErrorLogger
import network.result.ApiError
import network.result.Result
import java.io.IOException
import java.net.SocketTimeoutException

object NetworkErrorHandler {
    suspend fun <T, E> tryCatchNetworkCall(
        errorFactory: (ApiError) -> E,
        apiCall: suspend () -> Result<T, E>,
    ): Result<T, E> {
        // SocketTimeoutException is a subclass of IOException, so its clause must come first or
        // timeouts would be reported as IoError or NoInternetError.
        return try {
            apiCall()
        } catch (e: SocketTimeoutException) {
            ErrorLogger.logException(e)
            Result.Failure(
                error = errorFactory(ApiError.TimeoutError)
            )
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            val error = if (e.isNetworkRelated()) ApiError.NoInternetError else ApiError.IoError(e)
            Result.Failure(
                error = errorFactory(error)
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Result.Failure(
                error = errorFactory(ApiError.UnknownError(e))
            )
        }
    }

    suspend fun <T> tryCatchNetworkError(
        networkCall: suspend () -> Result<T, ApiError>,
    ): Result<T, ApiError> {
        return tryCatchNetworkCall<T, ApiError>(
            errorFactory = { it },
            apiCall = networkCall
        )
    }
}
