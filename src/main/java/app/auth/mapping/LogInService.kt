package app.auth.mapping

import authentication.AuthenticationType
import com.alleren.base.landing.login.LogInQueryParam
import com.alleren.base.landing.login.LogInUseCase
import com.alleren.base.repository.account.LogInResource

/**
 * Logs in with a social provider's token through the view model's log-in use case.
 */
interface LogInService {
    val logInUseCase: LogInUseCase

    suspend fun logIn(token: String, authenticationType: AuthenticationType.Social): LogInResource =
        logInUseCase.doLogIn(
            LogInQueryParam(permissionAsked = false, socialToken = token, authenticationType = authenticationType),
        )
}
