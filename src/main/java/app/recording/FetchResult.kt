/*
 * Outcome of a request: nullable string data on success, nullable error response on failure.
 */
package app.recording

import com.alleren.base.repository.http.entities.ErrorResponse

sealed interface FetchResult {
    data class Success(val data: String?) : FetchResult
    data class Error(val errorResponse: ErrorResponse?) : FetchResult
}
