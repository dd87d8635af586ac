package app.auth.mapping

import authentication.AuthenticationType
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.landing.signup.SignUpUseCase
import com.alleren.base.repository.account.SignUpResource

/**
 * Signs up with a social provider's token through the view model's sign-up use case; the terms are
 * accepted by then, and the marketing consent is passed as given.
 */
interface SignUpService {
    val signUpUseCase: SignUpUseCase

    suspend fun signUp(
        token: String,
        authenticationType: AuthenticationType.Social,
        isMarketingEnabled: Boolean,
    ): SignUpResource =
        signUpUseCase.doSignUp(
            SignUpQueryParams(
                isTosAccepted = true,
                isPermissionAsked = false,
                isMarketingEnabled = isMarketingEnabled,
                socialToken = token,
                authenticationType = authenticationType,
            ),
        )
}
