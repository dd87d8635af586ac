package registration3

import authentication.RegistrationType
import authentication.RegistrationType.LOGIN
import authentication.RegistrationType.SIGNUP
import org.jetbrains.compose.resources.StringResource
import resources.ResourcesHolder
import resources.loginBottomInfo
import resources.loginText
import resources.password
import resources.signupBottomInfo
import resources.signupPassword
import resources.signupText
import resources.ssoLoginWith
import resources.ssoSignupWith
import app.buttons.style.ButtonStyle
import app.buttons.style.PrimaryButtonStyle
import app.buttons.style.SecondaryButtonStyle

sealed class RegistrationViewData(
    val title: StringResource,
    val subtitle: StringResource,
    val layoutStyle: ButtonStyle,
    val primaryButtonText: StringResource,
    val ssoConfig: SSOConfig,
    val secondaryText: StringResource,
    val linkText: StringResource,
    val isLogin: Boolean,
) {
    /**
     * Each flag defaults to false, so a missing configuration hides that provider.
     */
    data class SSOConfig(
        val isGoogleEnabled: Boolean = false,
        val isAppleEnabled: Boolean = false,
    )

    companion object {
        /**
         * Recovers the type from the concrete subclass, so a new subclass must be added here or
         * the when stops compiling.
         */
        fun getRegistrationType(viewData: RegistrationViewData) = when (viewData) {
            is LoginViewData -> LOGIN
            is SignupViewData -> SIGNUP
        }

        /**
         * Both SSO options start disabled, so no SSO button shows until the remote configuration
         * has been mapped.
         */
        fun createViewData(registrationType: RegistrationType) = when (registrationType) {
            LOGIN -> LoginViewData(SSOConfig())
            SIGNUP -> SignupViewData(SSOConfig())
        }
    }

    /**
     * Login and signup use different button styles, and each links to the other flow's text.
     */
    class LoginViewData(ssoConfig: SSOConfig) : RegistrationViewData(
        title = ResourcesHolder.password,
        subtitle = ResourcesHolder.loginText,
        layoutStyle = PrimaryButtonStyle,
        primaryButtonText = ResourcesHolder.ssoLoginWith,
        ssoConfig = ssoConfig,
        secondaryText = ResourcesHolder.loginBottomInfo,
        linkText = ResourcesHolder.signupText,
        isLogin = true,
    )

    /**
     * Signup reuses signupText as its subtitle and loginText as its link, the reverse of login.
     */
    class SignupViewData(ssoConfig: SSOConfig) : RegistrationViewData(
        title = ResourcesHolder.signupPassword,
        subtitle = ResourcesHolder.signupText,
        layoutStyle = SecondaryButtonStyle,
        primaryButtonText = ResourcesHolder.ssoSignupWith,
        ssoConfig = ssoConfig,
        secondaryText = ResourcesHolder.signupBottomInfo,
        linkText = ResourcesHolder.loginText,
        isLogin = false,
    )
}
