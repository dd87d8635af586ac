/*
 * Social groups the two providers, so code can handle both token-based logins in one branch.
 */
package authentication

/**
 * How the user authenticates: with email and password, or with a social provider's token.
 */
sealed interface AuthenticationType {
    data object Email : AuthenticationType

    sealed interface Social : AuthenticationType {
        data object Google : Social

        data object Apple : Social
    }
}
