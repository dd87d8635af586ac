package app.state

import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * Screen load outcome; Success carries the loaded payload.
 */
sealed class LoadState<out T> {
    data object Loading : LoadState<Nothing>()
    data object NoInternet : LoadState<Nothing>()
    data class Error(val errorResponse: ErrorResponse) : LoadState<Nothing>()
    data class Success<out T>(val data: T) : LoadState<T>()
}
