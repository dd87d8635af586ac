/*
 * Tracks one block-number request through loading, error and success on top of FetchResource,
 * keyed by the number being blocked. Each transition method returns the same instance, so calls
 * can be chained or returned directly.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.BlockedNumber
import com.alleren.base.repository.http.entities.ErrorResponse

/** The result of blocking [number]: the server's stored record on success. */
open class BlockedNumberResource(val number: String) : FetchResource<BlockedNumber>() {
    override fun hasData(): Boolean = data != null

    fun loading(): BlockedNumberResource {
        setToLoading()
        return this
    }

    fun error(errorResponse: ErrorResponse?): BlockedNumberResource {
        setToError(errorResponse)
        return this
    }

    fun success(blockedNumber: BlockedNumber?): BlockedNumberResource {
        setToSuccess(blockedNumber)
        return this
    }
}
