/*
 * Holds the result of a log in attempt as a State value and an optional ErrorResponse, and
 * implements AuthenticationResource. Both fields are set only by the constructors, so each change
 * of state means creating a new LogInResource.
 */
package com.alleren.base.repository.account;

import com.alleren.base.repository.account.ssoactions.AuthenticationResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class LogInResource implements AuthenticationResource {

    public enum State {
        UNINITIALIZED,
        INVALID_EMAIL,
        INVALID_PASSWORD,
        PERMISSION_NOT_GRANTED,
        LOADING,
        SUCCESS,
        ERROR,
        VERSION_DEPRECATED,
        EMAIL_VERIFICATION_REQUIRED
    }

    private State state;
    private ErrorResponse errorResponse;

    public LogInResource(State state) {
        this(state, null);
    }

    /**
     * errorResponse may be null. The single argument constructor always passes null, so
     * getErrorResponse returns null unless this constructor was given one.
     */
    public LogInResource(State state, ErrorResponse errorResponse) {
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
