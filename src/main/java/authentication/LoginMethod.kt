/*
 * An email login carries both fields; a social login carries only the provider.
 */
package authentication

/**
 * The credentials one registration attempt is made with.
 */
sealed class LoginMethod {
    data class EmailLogin(val email: String, val password: String) : LoginMethod()

    data class SocialLogin(val socialType: AuthenticationType.Social) : LoginMethod()
}
