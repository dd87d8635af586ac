package app.screenstate

import androidx.compose.runtime.Composable

@Composable
fun StatefulContent(
    state: ViewState<*>,
    loadingContent: @Composable () -> Unit,
    successContent: @Composable (state: Any?) -> Unit,
    errorContent: @Composable () -> Unit = {},
) {
    // Errors render errorContent without the ErrorViewData; the default draws nothing.
    when (val state = state.untyped()) {
        is ViewState.Success -> successContent(state.viewData)
        is ViewState.Loading -> loadingContent()
        is ViewState.Error -> errorContent()
    }
}
