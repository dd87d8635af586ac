/*
 * Log-in contract whose default logIn delegates to logInSuspend. That method wraps the caller's
 * string and social type into a LogInQueryParam and hands it, with the continuation, to the use
 * case's doLogIn.
 */
package app.auth.mapping;

import authentication.AuthenticationType;

import com.alleren.base.landing.login.LogInQueryParam;
import com.alleren.base.landing.login.LogInUseCase;

import p00.b_2;

public interface LogInService {
    LogInUseCase getLogInUseCase();

    static Object logInSuspend(final LogInService logInService, String str, AuthenticationType.Social social, b_2 continuation) {
        // Only str and social come from the caller; every other constructor argument is fixed.
        return logInService.getLogInUseCase().doLogIn(new LogInQueryParam(null, null, false, str, social, 3, null), continuation);
    }

    default Object logIn(String str, AuthenticationType.Social social, b_2 continuation) {
        return logInSuspend(this, str, social, continuation);
    }
}
