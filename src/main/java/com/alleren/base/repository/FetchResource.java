/*
 * Tracks the state of one fetch together with either its data or its error. Each setToX method
 * sets the state and clears whichever of data and error does not belong to it. A resource in ERROR
 * therefore has no data, and one in SUCCESS has no error. Subclasses decide what hasData means.
 */
package com.alleren.base.repository;

import com.alleren.base.repository.http.entities.ErrorResponse;

@Deprecated
public abstract class FetchResource<T> {
    public enum State { UNINITIALIZED, LOADING, SUCCESS, ERROR };

    /**
     * Starts UNINITIALIZED, with neither data nor error, until a setter runs.
     */
    protected State state =  State.UNINITIALIZED;
    protected ErrorResponse errorResponse = null;
    protected T data = null;

    public abstract boolean hasData();

    public T getData() {
        return data;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }
    
    public String getLocalizedErrorMessage() {
        // Passes the stored error to ErrorResponse, and that error is null in every state except
        // ERROR.
        return ErrorResponse.getLocalizedErrorMessage(errorResponse);
    }

    public State getState() {
        return state;
    }

    public void setToError(ErrorResponse errorResponse) {
        state = State.ERROR;
        this.errorResponse = errorResponse;
        this.data = null;
    }

    public void setToLoading() {
        state = State.LOADING;
        errorResponse = null;
        data = null;
    }

    public void setToSuccess(T data) {
        state = State.SUCCESS;
        errorResponse = null;
        this.data = data;
    }
}
