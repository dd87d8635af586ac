/*
 * Loading names a message string resource; Idle holds the current greeting path, or null.
 */
package app.recording

sealed interface GreetingUiState {
    data class Loading(val messageResId: Int) : GreetingUiState
    data class Idle(val currentGreetingPath: String? = null) : GreetingUiState
}
