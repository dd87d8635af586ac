package app.screenstate

import app.error.ErrorViewData

/**
 * Every screen state is exactly one of success (or content), loading or error. The untyped
 * [Success]/[Loading]/[Error] are used by the older list screens; the typed [SuccessState],
 * [ContentState], [LoadingState] and [ErrorState] by the screens that state their view data type.
 */
sealed interface ViewState<out T> {
    /** The older, untyped states; [untyped] maps any state to one of them. */
    sealed interface Untyped : ViewState<Nothing>

    data class Success(val viewData: Any?) : Untyped

    data object Loading : Untyped

    data class Error(val viewData: ErrorViewData) : Untyped

    data class SuccessState<out T>(val viewData: T) : ViewState<T>

    data class ContentState<out T>(val data: T) : ViewState<T>

    data object LoadingState : ViewState<Nothing>

    data class ErrorState(val viewData: ErrorViewData) : ViewState<Nothing>
}

/** The same state as one of the untyped states (typed success and content become [ViewState.Success]). */
fun ViewState<*>.untyped(): ViewState.Untyped = when (this) {
    is ViewState.Untyped -> this
    is ViewState.SuccessState -> ViewState.Success(viewData)
    is ViewState.ContentState -> ViewState.Success(data)
    ViewState.LoadingState -> ViewState.Loading
    is ViewState.ErrorState -> ViewState.Error(viewData)
}
