package com.alleren.base.settings.account

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

class RestoreResource : FetchResource<Any>() {
    var isHandled = false
    /**
     * Only set by failWith; read it only after a failure, or it throws because it is lateinit.
     */
    lateinit var errorState: RestoreError
        private set

    /**
     * The response may be null, as when no purchases are found; errorState then tells the cause.
     */
    fun failWith(response: ErrorResponse?, errorState: RestoreError): RestoreResource {
        super.setToError(response)
        this.errorState = errorState
        return this
    }

    fun markLoading(): RestoreResource {
        super.setToLoading()
        return this
    }

    fun markSuccess(): RestoreResource {
        // Success carries no data, so hasData reports false.
        super.setToSuccess(null)
        return this
    }

    override fun hasData(): Boolean {
        return data != null
    }

    enum class RestoreError {
        NO_PURCHASES_FOUND,
        SUBSCRIPTION_RESTORATION_FAILED
    }
}
