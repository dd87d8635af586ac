/*
 * Tracks the status of one contact-detail load as a State, together with either an error response
 * or an AddressBookContact. Each setter moves to a new state. Only setErrorResponse and setSuccess
 * store a payload, and earlier payloads are never cleared.
 */
package com.alleren.base.repository.contacts;

import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class ContactDetailResource {

    private State state;
    private ErrorResponse errorResponse;
    private AddressBookContact data;

    public ContactDetailResource() {
        state = State.NONE;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public State getState() {
        return state;
    }

    /**
     * Both checks are needed, because setSuccess accepts null and data from an earlier success
     * stays after later state changes.
     */
    public boolean hasData() {
        return getState() == State.SUCCESS && data != null;
    }

    public void setErrorResponse(ErrorResponse errorResponse) {
        this.state = State.ERROR;
        this.errorResponse = errorResponse;
    }

    public void setImageUploaded() {
        this.state = State.IMAGE_UPLOADED;
    }

    public void setLoading() {
        state = State.LOADING;
    }

    public void setSuccess(AddressBookContact contact) {
        state = State.SUCCESS;
        data = contact;
    }

    public enum State {
        LOADING,
        SUCCESS,
        ERROR,
        IMAGE_UPLOADED,
        NONE
    }

}
