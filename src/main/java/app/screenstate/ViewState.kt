package app.screenstate

import app.error.ErrorViewData

/**
 * Every screen state is exactly one of success, loading or error.
 */
sealed interface ViewState {
    data class Success(val viewData: Any?) : ViewState

    data object Loading : ViewState

    data class Error(val viewData: ErrorViewData) : ViewState
}
