/*
 * Tracks a token lookup through the inherited FetchResource states, holding a
 * TokenLookupSuccessResponse on success. loading, success and error return this so calls can be
 * chained.
 */
package com.alleren.base.repository.account;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class TokenInfoResource extends FetchResource<TokenLookupSuccessResponse> {

    public TokenInfoResource() {}

    public TokenInfoResource error(ErrorResponse errorResponse) {
        super.setToError(errorResponse);
        return this;
    }

    /**
     * Depends only on the state, so after success(null) hasData is still true while the stored
     * response is null. Callers should check the value as well as hasData.
     */
    @Override
    public boolean hasData() {
        return getState() == State.SUCCESS;
    }

    public TokenInfoResource loading() {
        super.setToLoading();
        return this;
    }
    public TokenInfoResource success(TokenLookupSuccessResponse successResponse) {

        super.setToSuccess(successResponse);
        return this;
    }
}
