/*
 * Fetch result for clearing calls that never reports data. Its chainable setters mark success with
 * a null payload, or error with the given response.
 */
package com.alleren.base.number.calls;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public final class ClearCallsResource extends FetchResource {

    @Override
    public boolean hasData() {
        return false;
    }

    public ClearCallsResource setSuccess() {
        setToSuccess(null);
        return this;
    }

    public ClearCallsResource setError(ErrorResponse errorResponse) {
        setToError(errorResponse);
        return this;
    }
}
