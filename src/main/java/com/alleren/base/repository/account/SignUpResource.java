/*
 * Holds the result of a sign up attempt as a State value and an optional ErrorResponse, and
 * implements AuthenticationResource. Compared with LogInResource it adds TOS_NOT_ACCEPTED. The
 * fields are fixed once the object is built.
 */
package com.alleren.base.repository.account;

import com.alleren.base.repository.account.ssoactions.AuthenticationResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class SignUpResource implements AuthenticationResource {

    public enum State {
        UNINITIALIZED,
        INVALID_EMAIL,
        INVALID_PASSWORD,
        TOS_NOT_ACCEPTED,
        PERMISSION_NOT_GRANTED,
        LOADING,
        SUCCESS,
        ERROR,
        VERSION_DEPRECATED,
        EMAIL_VERIFICATION_REQUIRED
    }

    private State state;
    private ErrorResponse errorResponse;

    public SignUpResource(State state) {
        this(state, null);
    }

    /**
     * Pass null or use the single argument constructor when the state carries no server error, in
     * which case getErrorResponse returns null.
     */
    public SignUpResource(State state, ErrorResponse errorResponse) {
        this.state = state;
        this.errorResponse = errorResponse;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public State getState() {
        return state;
    }
}
