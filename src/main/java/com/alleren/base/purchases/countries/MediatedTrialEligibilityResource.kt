/*
 * Wraps trial eligibility in a fetch resource whose state setters return the resource itself, so
 * calls can be chained.
 */
package com.alleren.base.purchases.countries

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

class MediatedTrialEligibilityResource : FetchResource<MediatedTrialEligibility>() {
    /**
     * Reports data only after a success that holds a non-null value.
     */
    override fun hasData(): Boolean = state == State.SUCCESS && data != null

    fun error(): MediatedTrialEligibilityResource {
        // The error state gets a default-built ErrorResponse.
        setToError(ErrorResponse())
        return this
    }

    fun loading(): MediatedTrialEligibilityResource {
        setToLoading()
        return this
    }

    fun success(data: MediatedTrialEligibility) : MediatedTrialEligibilityResource {
        setToSuccess(data)
        return this
    }
}
