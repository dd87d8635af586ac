/*
 * Declares a submit operation that takes a token and a Continuation and returns an untyped Object.
 */
package app.auth.forgotpassword2;

import p00.Continuation;

public interface ForgotPasswordUseCase {

    Object submit(String token, Continuation continuation);
}
