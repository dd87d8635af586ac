/*
 * Turns a login result into exactly one update for the authentication screen. Each resource state
 * either pushes a new ScreenState through onStateUpdate or emits an AuthResult through onEvent.
 * All user-visible text comes from the injected formatter. The handler keeps no state of its own,
 * so one instance can serve every result.
 */
package app.auth.mapping

import auth.AuthResult
import auth.AuthenticationContext
import app.callbacks2.Formatter2
import app.ui.common.ScreenState
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R

class LogInStateHandler(private val stringProvider: Formatter2) {

    fun handle(logInResource: LogInResource, context: AuthenticationContext) {
        when (logInResource.state) {
            LogInResource.State.SUCCESS -> {
                // SUCCESS does not emit an event; it moves the screen into a loading state
                // labelled with the fetchingAccount string.
                context.onStateUpdate(ScreenState.Loading(stringProvider.format(R.string.fetchingAccount)))
            }
            LogInResource.State.ERROR -> {
                var errorMessage = ErrorResponse.getLocalizedErrorMessage(logInResource.errorResponse)
                val errorTitle = stringProvider.format(R.string.error)

                // Message precedence: a missing connection overrides whatever the response said,
                // then a non-empty response message is kept, and otherwise the generic
                // errorMessage string is used. For example, a response carrying a server message
                // while offline still shows errorNoInternetConnection.
                when {
                    !context.hasInternetConnection() -> {
                        errorMessage = stringProvider.format(R.string.errorNoInternetConnection)
                    }
                    errorMessage.isNotEmpty() -> {
                        // Keep the error message from the response (already set above)
                    }
                    else -> {
                        errorMessage = stringProvider.format(R.string.errorMessage)
                    }
                }

                context.onEvent(AuthResult.AuthErrorMessage(
                    title = errorTitle,
                    message = errorMessage
                ))
            }
            LogInResource.State.INVALID_EMAIL -> {
                // Validation failures use fixed strings and ignore any response body.
                context.onEvent(AuthResult.AuthErrorMessage(
                    title = stringProvider.format(R.string.error),
                    message = stringProvider.format(R.string.validateEmail)
                ))
            }
            LogInResource.State.INVALID_PASSWORD -> {
                context.onEvent(AuthResult.AuthErrorMessage(
                    title = stringProvider.format(R.string.error),
                    message = stringProvider.format(R.string.validatePasswordLength)
                ))
            }
            LogInResource.State.VERSION_DEPRECATED -> {
                context.onEvent(AuthResult.VersionDeprecatedResult)
            }
            else -> {
                // Any state without its own branch resets the screen to Idle instead of emitting
                // an event.
                context.onStateUpdate(ScreenState.Idle)
            }
        }
    }
}
