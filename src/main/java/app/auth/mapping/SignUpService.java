/*
 * Sign-up contract whose default signUp forwards to signUpSuspend. That method builds
 * SignUpQueryParams from the caller's string, social type and flag, then runs the use case's
 * doSignUp with the continuation.
 */
package app.auth.mapping;

import authentication.AuthenticationType;

import com.alleren.base.landing.signup.SignUpQueryParams;
import com.alleren.base.landing.signup.SignUpUseCase;

import p00.b_2;

public interface SignUpService {
    SignUpUseCase getSignUpUseCase();

    static Object signUpSuspend(final SignUpService signUpService, String str, AuthenticationType.Social social, boolean z, b_2 continuation) {
        // z is passed as the fifth constructor argument; the remaining arguments are constants.
        return signUpService.getSignUpUseCase().doSignUp(new SignUpQueryParams(null, null, true, false, z, str, social, 3, null), continuation);
    }

    default Object signUp(String str, AuthenticationType.Social social, boolean z, b_2 continuation) {
        return signUpSuspend(this, str, social, z, continuation);
    }
}
