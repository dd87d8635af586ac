package com.alleren.base.registration.email

import authentication.AuthenticationType
import authentication.RegistrationType
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that submits the sign-in token for sign-up or log-in, depending on the
// registration type
internal class AuthSubmitCoroutine(
    private val type: RegistrationType,
    private val viewModel: EmailRegistrationViewModel,
    private val token: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the lambda only picks which view model call to make for the
     * given token.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Exhaustive over RegistrationType, so a new registration type will not compile here until
        // a branch is added.
        when (type) {
            RegistrationType.SIGNUP -> {
                // Both branches pass Social.Apple, the provider whose sign-in result reaches this
                // path.
                viewModel.performSignUp(token, AuthenticationType.Social.Apple)
            }
            RegistrationType.LOGIN -> {
                viewModel.performLogIn(token, AuthenticationType.Social.Apple)
            }
        }
    }
}
