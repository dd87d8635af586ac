/*
 * Carries the outcome of an authentication HTTP call, wrapping an HTTPHelper.HTTPResponse in the
 * inherited FetchResource state. The setters return the same object, so a caller can chain, for
 * example, setSuccess(response).setVersionDeprecated(true).
 */
package com.alleren.base.repository.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.entities.ErrorResponse;

/**
 * It is a simple class which provides a resource for the authentication APIs.
 */
public class AuthenticationManagerResource extends FetchResource<HTTPHelper.HTTPResponse> {

    /**
     * Kept separately from the inherited state, so a resource can be in an error or success state
     * and flagged as deprecated at once.
     */
    public boolean isVersionDeprecated;

    /**
     * Counts as having data only when a response is stored and its body is neither null nor empty.
     * A success whose response body is "" gives false.
     */
    @Override
    public boolean hasData() {
        return getData() != null &&
                !TextUtils.isEmpty(getData().getBody());
    }

    public boolean isSuccess() {
        return getState() == State.SUCCESS;
    }

    public AuthenticationManagerResource setError(ErrorResponse errorResponse) {
        setToError(errorResponse);
        return this;
    }

    public AuthenticationManagerResource setSuccess(@NonNull HTTPHelper.HTTPResponse body) {
        setToSuccess(body);
        return this;
    }

    public AuthenticationManagerResource setVersionDeprecated(boolean deprecated) {
        isVersionDeprecated = deprecated;
        return this;
    }
}
