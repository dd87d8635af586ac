/*
 * Each variant fixes its own registration type, so a sign-up or login config is built from just
 * the two social-button flags and reports the matching RegistrationType.
 */
package authentication

/**
 * What the onboarding authentication sheet offers for sign-up or for login: which social buttons it shows.
 */
sealed class AuthenticationConfig {
    abstract val registrationType: RegistrationType
    abstract val showApple: Boolean
    abstract val showGoogle: Boolean

    data class SignupConfig(override val showApple: Boolean, override val showGoogle: Boolean) : AuthenticationConfig() {
        override val registrationType = RegistrationType.SIGNUP
    }

    data class LoginConfig(override val showApple: Boolean, override val showGoogle: Boolean) : AuthenticationConfig() {
        override val registrationType = RegistrationType.LOGIN
    }
}
