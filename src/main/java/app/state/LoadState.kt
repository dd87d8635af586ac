package app.state

import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * Screen load outcome; Success carries an untyped payload the caller must cast.
 */
sealed class LoadState {
    data object Loading : LoadState()
    data object NoInternet : LoadState()
    data class Error(val errorResponse: ErrorResponse) : LoadState()
    data class Success(val data: Any?) : LoadState()
}
