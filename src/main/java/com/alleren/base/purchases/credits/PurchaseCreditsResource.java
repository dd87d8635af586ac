/*
 * Tracks the fetch state of the credit packages response, with fluent setters that return this
 * same instance so a state change can be chained into a publish.
 */
package com.alleren.base.purchases.credits;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.CreditPackagesResponse;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class PurchaseCreditsResource extends FetchResource<CreditPackagesResponse> {
    public PurchaseCreditsResource error(ErrorResponse error) {
        super.setToError(error);
        return this;
    }

    @Override
    public boolean hasData() {
        // A SUCCESS state whose data is null still reports no data.
        return getState() == FetchResource.State.SUCCESS
                && getData() != null;
    }

    public PurchaseCreditsResource loading() {
        super.setToLoading();
        return this;
    }

    public PurchaseCreditsResource success(CreditPackagesResponse data) {
        super.setToSuccess(data);
        return this;
    }
}
