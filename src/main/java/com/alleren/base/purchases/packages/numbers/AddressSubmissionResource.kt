/*
 * Wraps the result of submitting an address in a FetchResource. Its chainable setters return this
 * same instance.
 */
package com.alleren.base.purchases.packages.numbers

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.CustomerAddress
import com.alleren.base.repository.http.entities.ErrorResponse

class AddressSubmissionResource : FetchResource<CustomerAddress>() {

    fun success(address: CustomerAddress): AddressSubmissionResource {
        setToSuccess(address)
        return this
    }

    fun error(response: ErrorResponse?): AddressSubmissionResource {
        setToError(response)
        return this
    }

    fun loading(): AddressSubmissionResource {
        setToLoading()
        return this
    }

    /**
     * A success that carries a null address still counts as having no data.
     */
    override fun hasData(): Boolean {
        return state == State.SUCCESS && data != null
    }

}
