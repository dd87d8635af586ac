/*
 * Represents the outcome of an account update as a fetch resource. Its mark and fail methods
 * change the state and return the same instance, so calls can be chained. A failure also records
 * which validation or update problem caused it.
 */
package com.alleren.base.settings.account

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

class AccountUpdateResource : FetchResource<Any>() {
    var isHandled = false
    /**
     * Only failWith assigns this, so reading it before a failure throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorState: AccountUpdateError
        private set

    fun failWith(
        errorResponse: ErrorResponse,
        reason: AccountUpdateError
    ): AccountUpdateResource {
        setToError(errorResponse)
        errorState = reason
        return this
    }

    fun markLoading(): AccountUpdateResource {
        setToLoading()
        return this
    }

    fun markSuccess(): AccountUpdateResource {
        setToSuccess(null)
        return this
    }

    override fun hasData(): Boolean {
        return data != null
    }

    fun isSuccess(): Boolean {
        return state == FetchResource.State.SUCCESS
    }

    enum class AccountUpdateError {
        INVALID_PASSWORD,
        UPDATE_FAILED,
        INCORRECT_PASSWORD_LENGTH,
        INVALID_EMAIL,
        EMAIL_ENTERED_MATCHES_CURRENT_EMAIL,
        EMAIL_MISMATCH,
        PASSWORD_MISMATCH
    }
}
