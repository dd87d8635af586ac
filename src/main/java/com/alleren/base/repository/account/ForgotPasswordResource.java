/*
 * Holds the result of a forgot password attempt: one State value, plus an ErrorResponse that is
 * set only when one is passed to the two argument constructor. Neither field has a setter, so a
 * new object is needed for each change of state.
 */
package com.alleren.base.repository.account;

import com.alleren.base.repository.http.entities.ErrorResponse;

public class ForgotPasswordResource {

    public enum State {
        LOADING,
        SUCCESS,
        ERROR,
        INVALID_EMAIL,
        VERSION_DEPRECATED
    }

    private ErrorResponse errorResponse;
    private State state;

    /**
     * Leaves the error response null. This fits the states that carry no server error, such as
     * LOADING or SUCCESS.
     */
    public ForgotPasswordResource(State state) {
        this(state, null);
    }

    public ForgotPasswordResource(State state, ErrorResponse errorResponse) {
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
