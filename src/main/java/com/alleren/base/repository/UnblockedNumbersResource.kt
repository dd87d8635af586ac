/*
 * Carries a fixed list of unblocked numbers next to a fetch state; each builder changes that state
 * and returns the same instance for chaining.
 */
package com.alleren.base.repository

import com.alleren.base.repository.http.entities.ErrorResponse

open class UnblockedNumbersResource(val numbers: List<String>) : FetchResource<List<String>>() {
    /**
     * Any non-null data counts, so an empty success list still reports data.
     */
    override fun hasData(): Boolean = data != null

    fun loading(): UnblockedNumbersResource {
        setToLoading()
        return this
    }

    fun error(errorResponse: ErrorResponse?): UnblockedNumbersResource {
        setToError(errorResponse)
        return this
    }

    fun success(numbers: List<String>): UnblockedNumbersResource {
        setToSuccess(numbers)
        return this
    }
}
