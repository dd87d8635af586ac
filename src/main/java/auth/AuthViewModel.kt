/*
 * Lets an auth view model pass data to a callback together with an AuthenticationContext whose
 * functions read connectivity, replace the screen state or send a result event. Implementers
 * supply the scope, event flow and state flow. Events reach the flow through a coroutine started
 * in that scope.
 */
package auth

import app.ui.common.ScreenState
import app.alerts.NetworkChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

interface AuthViewModel {
    val scope: CoroutineScope
    val events: MutableSharedFlow<AuthResult>
    val state: MutableStateFlow<ScreenState>

    fun <T> handleResource(
        data: T,
        block: (data: T, context: AuthenticationContext) -> Unit
    ) {
        // A new context is built on each call, bound to this instance's private helpers.
        block.invoke(
            data,
            AuthenticationContext(
                hasInternetConnection = ::isNetworkAvailable,
                onStateUpdate = ::refreshState,
                onEvent = ::handleEvent
            )
        )
    }

    private fun refreshState(screenState: ScreenState) {
        state.update { screenState }
    }

    // Resets the screen to idle before delivering the event
    private fun sendEvent(event: AuthResult) {
        state.update { ScreenState.Idle }
        // emit can suspend, so it runs in a coroutine in scope rather than in the caller, while
        // the Idle update above takes effect at once.
        scope.launch {
            events.emit(event)
        }
    }

    /**
     * Reads NetworkChecker at call time, so each check reflects the current connection.
     */
    private fun isNetworkAvailable(): Boolean {
        return NetworkChecker.isConnected()
    }

    private fun handleEvent(event: AuthResult) {
        sendEvent(event)
    }
}
