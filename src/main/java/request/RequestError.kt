/*
 * Sealed into exactly two cases, so a when over RequestError is exhaustive without an else branch.
 */
package request

import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * Why an account request failed: the server's error response, or an unknown failure (a deprecated
 * app version answers so).
 */
sealed class RequestError {
    data class Response(val error: ErrorResponse) : RequestError()

    data object Unknown : RequestError()
}
