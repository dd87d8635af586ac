/*
 * Describes the labels, button style, SSO options and forgot-password visibility that differ
 * between the login and signup screens. Each subclass fixes every field except the SSO options,
 * which come from outside. The companion maps a view-data object to its RegistrationType and back;
 * the view model uses these mappings for its initial state and to decide how authentication
 * proceeds.
 */
package registration3

import authentication.RegistrationType
import authentication.RegistrationType.LOGIN
import authentication.RegistrationType.SIGNUP
import org.jetbrains.compose.resources.StringResource
import app.resources.Res
import app.resources.loginBottomInfo
import app.resources.loginText
import app.resources.password
import app.resources.signupBottomInfo
import app.resources.signupPassword
import app.resources.signupText
import app.resources.ssoLoginWith
import app.resources.ssoSignupWith
import app.buttons.style.ButtonStyle
import app.buttons.style.PrimaryButtonStyle
import app.buttons.style.SecondaryButtonStyle

sealed class RegistrationViewData(
    val passwordLabel: StringResource,
    val primaryButtonText: StringResource,
    val primaryButtonState: ButtonStyle,
    val ssoTitle: StringResource,
    val ssoOptions: SSOConfig,
    val footerText: StringResource,
    val footerLinkText: StringResource,
    val isForgotPasswordVisible: Boolean,
) {
    /**
     * Both providers default to off, so view data built from a default config has every SSO option
     * disabled.
     */
    data class SSOConfig(
        val isGoogleEnabled: Boolean = false,
        val isAppleEnabled: Boolean = false,
    )

    companion object {
        /**
         * The when is exhaustive over the sealed subclasses, so adding a subclass stops this
         * compiling until it is mapped.
         */
        fun getRegistrationType(viewData: RegistrationViewData) = when (viewData) {
            is LoginViewData -> LOGIN
            is SignupViewData -> SIGNUP
        }

        fun createViewData(registrationType: RegistrationType) = when (registrationType) {
            // Uses the all-disabled SSOConfig; the view model shows this value until feature flags
            // arrive.
            LOGIN -> LoginViewData(SSOConfig())
            SIGNUP -> SignupViewData(SSOConfig())
        }
    }

    class LoginViewData(ssoConfig: SSOConfig) : RegistrationViewData(
        passwordLabel = Res.string.password,
        primaryButtonText = Res.string.loginText,
        primaryButtonState = PrimaryButtonStyle,
        ssoTitle = Res.string.ssoLoginWith,
        ssoOptions = ssoConfig,
        footerText = Res.string.loginBottomInfo,
        footerLinkText = Res.string.signupText,
        isForgotPasswordVisible = true,
    )

    /**
     * Signup's button says signupText and its footer links to loginText, the reverse of login.
     */
    class SignupViewData(ssoConfig: SSOConfig) : RegistrationViewData(
        passwordLabel = Res.string.signupPassword,
        primaryButtonText = Res.string.signupText,
        primaryButtonState = SecondaryButtonStyle,
        ssoTitle = Res.string.ssoSignupWith,
        ssoOptions = ssoConfig,
        footerText = Res.string.signupBottomInfo,
        footerLinkText = Res.string.loginText,
        isForgotPasswordVisible = false,
    )
}
