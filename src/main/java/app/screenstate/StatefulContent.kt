/*
 * Picks a composable slot for a view state after folding it to the untyped form; success data is
 * cast unchecked to T, and errors render nothing by default.
 */
package app.screenstate

import androidx.compose.runtime.Composable

@Composable
@Suppress("UNCHECKED_CAST")
fun <T> StatefulContent(
    state: ViewState<T>,
    loadingContent: @Composable () -> Unit,
    successContent: @Composable (state: T) -> Unit,
    errorContent: @Composable () -> Unit = {},
) {
    when (val state = state.untyped()) {
        is ViewState.Success -> successContent(state.viewData as T)
        is ViewState.Loading -> loadingContent()
        is ViewState.Error -> errorContent()
    }
}
