/*
 * Presents a LogInStateHandler as a plain function value, so each log-in resource and
 * authentication context it receives goes to the same held handler.
 */
package com.alleren.base.registration.email

import auth.AuthenticationContext
import com.alleren.base.repository.account.LogInResource
import app.auth.mapping.LogInStateHandler

// Function reference to LogInStateHandler::handle
internal class LogInHandlerReference(
    private val receiver: LogInStateHandler,
) : (LogInResource, AuthenticationContext) -> Unit {
    override fun invoke(p1: LogInResource, p2: AuthenticationContext) {
        receiver.handle(p1, p2)
    }
}
