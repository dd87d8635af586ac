/*
 * Tracks a subscription-restore attempt through loading, success or error on top of FetchResource.
 * Each setter returns the same instance, so a state can be built and emitted in one expression. A
 * failure keeps its Reason in errorState next to the optional ErrorResponse, and isHandled is a
 * plain flag that the class itself never reads.
 */
package com.alleren.base.settings.account

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

class RestoreSubscriptionState : FetchResource<Any>() {
    var isHandled = false
    /**
     * Only set by error; read it only after a failure, or it throws because it is lateinit.
     */
    lateinit var errorState: Reason
        private set

    /**
     * The response may be null, as when no purchases are found; errorState then tells the cause.
     */
    fun error(response: ErrorResponse?, errorState: Reason): RestoreSubscriptionState {
        super.setToError(response)
        this.errorState = errorState
        return this
    }

    fun loading(): RestoreSubscriptionState {
        super.setToLoading()
        return this
    }

    fun success(): RestoreSubscriptionState {
        // Success carries no data, so hasData reports false.
        super.setToSuccess(null)
        return this
    }

    override fun hasData(): Boolean {
        return data != null
    }

    enum class Reason {
        NO_PURCHASES_FOUND,
        SUBSCRIPTION_RESTORATION_FAILED
    }
}
