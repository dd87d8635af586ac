/*
 * Tracks the state of fetching one phone's address response. Each setter returns this same
 * instance, so calls can chain.
 */
package com.alleren.base.purchases.packages.numbers

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

class PhoneAddressResource : FetchResource<AddressResponse>() {

    fun success(addressResponse: AddressResponse): PhoneAddressResource {
        setToSuccess(addressResponse)
        return this
    }

    fun error(response: ErrorResponse?): PhoneAddressResource {
        setToError(response)
        return this
    }

    fun loading(): PhoneAddressResource {
        setToLoading()
        return this
    }

    /**
     * True only on success with a non-null response, so loading and error states never report
     * data.
     */
    override fun hasData(): Boolean {
        return state == State.SUCCESS && data != null
    }

}
