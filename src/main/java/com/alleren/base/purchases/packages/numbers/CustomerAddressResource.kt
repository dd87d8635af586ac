/*
 * Tracks the loading, success or error state of fetching a list of customer addresses. Each setter
 * returns the same instance, so calls can chain.
 */
package com.alleren.base.purchases.packages.numbers

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.CustomerAddress
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.ListItemResponse

class CustomerAddressResource : FetchResource<ListItemResponse<CustomerAddress>>() {

    fun success(response: ListItemResponse<CustomerAddress>): CustomerAddressResource {
        setToSuccess(response)
        return this
    }

    fun error(response: ErrorResponse?): CustomerAddressResource {
        setToError(response)
        return this
    }

    fun loading(): CustomerAddressResource {
        setToLoading()
        return this
    }

    /**
     * An empty list counts as no data even on success, as does a missing response or a missing
     * inner list.
     */
    override fun hasData(): Boolean {
        return state == State.SUCCESS && data?.data?.isNotEmpty() == true
    }

}
