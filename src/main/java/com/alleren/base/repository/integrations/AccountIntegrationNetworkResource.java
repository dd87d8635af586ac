/*
 * Wraps one account-integration request in a FetchResource. Its setters move it to loading,
 * success or error and return the same object, so a caller can change the state and post it in one
 * expression.
 */
package com.alleren.base.repository.integrations;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class AccountIntegrationNetworkResource extends FetchResource<AccountIntegration> {
    @Override
    public boolean hasData() {
        // Reports false in every state, even after success has stored an AccountIntegration.
        return false;
    }

    public AccountIntegrationNetworkResource loading() {
        super.setToLoading();
        return this;
    }

    public AccountIntegrationNetworkResource success(AccountIntegration accountIntegration) {
        super.setToSuccess(accountIntegration);
        return this;
    }

    /**
     * Records an empty ErrorResponse so the error state still carries an object when no server
     * codes are available.
     */
    public AccountIntegrationNetworkResource error() {
        super.setToError(new ErrorResponse());
        return this;
    }

    public AccountIntegrationNetworkResource error(ErrorResponse errorResponse) {
        super.setToError(errorResponse);
        return this;
    }
}
