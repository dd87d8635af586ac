/*
 * Turns a sign-up result into exactly one screen update or one AuthResult event, in the same way
 * the login handler does. It adds a terms-of-service branch. The formatter supplies every title
 * and message, and no state is kept between calls. Callers must pass the AuthenticationContext
 * that should receive the result, since that context is also asked about connectivity.
 */
package app.auth.mapping

import auth.AuthResult
import auth.AuthenticationContext
import app.callbacks2.Formatter2
import app.ui.common.ScreenState
import com.alleren.base.repository.account.SignUpResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R

class SignUpStateHandler(private val stringProvider: Formatter2) {

    fun handle(signUpResource: SignUpResource, context: AuthenticationContext) {
        when (signUpResource.state) {
            SignUpResource.State.SUCCESS -> {
                // A successful sign-up shows a loading state with the fetchingAccount text rather
                // than finishing the flow here.
                context.onStateUpdate(ScreenState.Loading(stringProvider.format(R.string.fetchingAccount)))
            }
            SignUpResource.State.ERROR -> {
                var errorMessage = ErrorResponse.getLocalizedErrorMessage(signUpResource.errorResponse)
                val errorTitle = stringProvider.format(R.string.error)

                // Checks run in order: with no connection the offline text replaces the response
                // message. With a connection, a non-empty localized message is kept; an empty one
                // falls back to the generic errorMessage string.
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
            SignUpResource.State.INVALID_EMAIL -> {
                context.onEvent(AuthResult.AuthErrorMessage(
                    title = stringProvider.format(R.string.error),
                    message = stringProvider.format(R.string.validateEmail)
                ))
            }
            SignUpResource.State.INVALID_PASSWORD -> {
                context.onEvent(AuthResult.AuthErrorMessage(
                    title = stringProvider.format(R.string.error),
                    message = stringProvider.format(R.string.validatePasswordLength)
                ))
            }
            SignUpResource.State.TOS_NOT_ACCEPTED -> {
                // A TOS_NOT_ACCEPTED result is passed on as its own event with no title or message
                // built here.
                context.onEvent(AuthResult.TosNotAcceptedResult)
            }
            SignUpResource.State.VERSION_DEPRECATED -> {
                context.onEvent(AuthResult.VersionDeprecatedResult)
            }
            else -> {
                // States with no branch of their own put the screen back to Idle.
                context.onStateUpdate(ScreenState.Idle)
            }
        }
    }
}
