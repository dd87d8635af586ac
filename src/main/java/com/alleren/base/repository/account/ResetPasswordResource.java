/*
 * Tracks a reset password request through the inherited FetchResource states. loading, success and
 * error each set the state and return this for chaining. No response body is ever stored, because
 * success passes null.
 */
package com.alleren.base.repository.account;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class ResetPasswordResource extends FetchResource<AllerenAuthResponse> {
    public ResetPasswordResource (){

    }

    public ResetPasswordResource error(ErrorResponse errorResponse) {
        
        super.setToError(errorResponse);
        return this;
    }

    /**
     * Always false, even after success, because this resource never holds a response object.
     * Callers must check the state, not hasData.
     */
    @Override
    public boolean hasData() {
        return false;
    }

    public ResetPasswordResource loading() {
        super.setToLoading();
        return this;
    }
    public ResetPasswordResource success() {

        super.setToSuccess(null);
        return this;
    }
}
