package app.ui.common

/**
 * Common UI state handling to be used by viewModels. Sealed types define the state of the screen.
 * ScreenState.Idle - state where no operations are happening
 * ScreenState.Loading - state where progress activity is shown
 */

sealed interface ScreenState {
    data object Idle : ScreenState
    /**
     * An empty title is the default, so Loading can be shown without any text.
     */
    data class Loading(val title: String = "") : ScreenState
}
