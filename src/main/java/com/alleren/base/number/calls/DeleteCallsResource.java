/*
 * Fetch result for deleting calls that never reports data. Chainable setters move it to loading,
 * success (null payload) or error. NumberCallsFragment shows, hides or toasts its loading overlay
 * on these states.
 */
package com.alleren.base.number.calls;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public final class DeleteCallsResource extends FetchResource {

    @Override
    public boolean hasData() {
        return false;
    }

    public DeleteCallsResource setSuccess() {
        setToSuccess(null);
        return this;
    }

    public DeleteCallsResource setError(ErrorResponse errorResponse) {
        setToError(errorResponse);
        return this;
    }

    public DeleteCallsResource setLoading() {
        setToLoading();
        return this;
    }
}
