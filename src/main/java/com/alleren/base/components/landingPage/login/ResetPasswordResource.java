/*
 * Status of a password-reset request. Its chainable methods set loading, success or error on
 * FetchResource and return this. It never carries data, so success stores null and hasData is
 * always false.
 */
package com.alleren.base.components.landingPage.login;

import com.alleren.base.models.FetchResource;
import com.alleren.base.models.server.ErrorResponse;

public class ResetPasswordResource extends FetchResource {
    public ResetPasswordResource success() {
        super.setToSuccess(null);
        return this;
    }

    public ResetPasswordResource loading() {
        super.setToLoading();
        return this;
    }

    public ResetPasswordResource error(ErrorResponse errorResponse) {
        super.setToError(errorResponse);
        return this;
    }

    @Override
    public boolean hasData() {
        return false;
    }
}
