/*
 * Status of a reset-token lookup, carrying a TokenLookupSuccessResponse on success. Its chainable
 * methods update the FetchResource state and return this. hasData is true only in SUCCESS, which
 * is the only state in which the fragment reads getData.
 */
package com.alleren.base.components.landingPage.login;

import com.alleren.base.models.FetchResource;
import com.alleren.base.models.server.ErrorResponse;

public class TokenInfoResource extends FetchResource<TokenLookupSuccessResponse> {

    @Override
    public boolean hasData() {
        return this.getState() == State.SUCCESS;
    }

    public TokenInfoResource success(TokenLookupSuccessResponse data) {
        super.setToSuccess(data);
        return this;
    }

    public TokenInfoResource loading() {
        super.setToLoading();
        return this;
    }

    public TokenInfoResource error(ErrorResponse errorResponse) {
        super.setToError(errorResponse);
        return this;
    }
}
