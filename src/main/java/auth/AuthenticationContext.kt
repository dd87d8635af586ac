/*
 * Callbacks an auth step uses for connectivity, screen state and results.
 */
package auth

import app.ui.common.ScreenState

data class AuthenticationContext(
    val hasInternetConnection: () -> Boolean,
    val onStateUpdate: (ScreenState) -> Unit,
    val onEvent: (AuthResult) -> Unit
)
