/*
 * Holds the state of a request that claims a single phone number. Each state setter returns the
 * same instance, so a caller can set the state and pass the resource on in one expression.
 */
package com.alleren.base.repository;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SingleItemResponse;

import kotlin.jvm.internal.Intrinsics;

public final class TrialNumberClaimResource extends FetchResource<SingleItemResponse<PhoneNumber>> {

    /**
     * Reports data only when both the response and its inner PhoneNumber are non-null, so a
     * successful response with a null payload still counts as having no data.
     */
    @Override
    public boolean hasData() {
        SingleItemResponse<PhoneNumber> data = getData();
        PhoneNumber numberInfo = data  != null ? data.getData() : null;
        return numberInfo != null;
    }

    public final TrialNumberClaimResource loading() {
        setToLoading();
        return this;
    }

    public final TrialNumberClaimResource success(SingleItemResponse<PhoneNumber> successResponse) {
        // Throws at once on a null response, while error accepts its argument without any check.
        Intrinsics.checkNotNullParameter(successResponse, "successResponse");
        setToSuccess(successResponse);
        return this;
    }

    public final TrialNumberClaimResource error(ErrorResponse errorResponse) {
        setToError(errorResponse);
        return this;
    }
}
