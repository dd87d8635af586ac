/*
 * Holds the outcome of a free-number search; each builder sets the state and returns this same
 * instance, so creation and state change chain in one expression.
 */
package com.alleren.base.repository

import com.alleren.base.repository.http.entities.ErrorResponse

class TrialNumberSearchResource : FetchResource<List<AvailableTrialNumber>>() {
    /**
     * An empty success list or a loading state reports no data.
     */
    override fun hasData(): Boolean = state == State.SUCCESS && data?.isNotEmpty() == true

    fun success(response: List<AvailableTrialNumber>): TrialNumberSearchResource {
        setToSuccess(response)
        return this
    }

    fun error(response: ErrorResponse?): TrialNumberSearchResource {
        setToError(response)
        return this
    }

    fun loading(): TrialNumberSearchResource {
        setToLoading()
        return this
    }
}
