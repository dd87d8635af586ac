/*
 * Presents a SignUpStateHandler as a plain function value, so each sign-up resource and
 * authentication context it receives goes to the same held handler.
 */
package com.alleren.base.registration.email

import auth.AuthenticationContext
import com.alleren.base.repository.account.SignUpResource
import app.auth.mapping.SignUpStateHandler

// Function reference to SignUpStateHandler::handle
internal class SignUpHandlerReference(
    private val receiver: SignUpStateHandler,
) : (SignUpResource, AuthenticationContext) -> Unit {
    override fun invoke(p1: SignUpResource, p2: AuthenticationContext) {
        receiver.handle(p1, p2)
    }
}
